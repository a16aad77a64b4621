/*
 * Receives the parsed timetable response for TimeTableActivity. A non-null result hides the empty
 * layout and builds the week rows, while a null result shows the empty layout, which can be tapped
 * to load again. The loading dialog is dismissed in both cases.
 */
package com.jalnorix.acgxf.app.shijianbiao;

import android.view.View;

import com.jalnorix.acgxf.app.entity.TimeLineListJson;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.widget.LoadingDialog;

class TimeLineDataCallback implements ResponseCallback<TimeLineListJson> {
    final TimeTableActivity activity;

    TimeLineDataCallback(TimeTableActivity host){
        activity = host;
    }

    @Override
    public void onResponse(TimeLineListJson timeLineListJson) {
        if (timeLineListJson != null) {
            activity.emptyLayout.setVisibility(View.GONE);
            activity.showTimeTable(timeLineListJson);
        } else {
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }
        LoadingDialog.dismiss();
    }
}
