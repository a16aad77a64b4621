/*
 * Handles taps on the empty-data area of TimeTableActivity by showing the loading dialog over that
 * activity and then requesting the timetable data again.
 */
package com.jalnorix.acgxf.app.shijianbiao;

import android.view.View;

import com.jalnorix.bbs.widget.LoadingDialog;

class RefreshClickListener implements View.OnClickListener {
    final TimeTableActivity activity;

    RefreshClickListener(TimeTableActivity host){
        activity = host;
    }

    @Override
    public void onClick(View v) {
        LoadingDialog.show(activity.hostActivity, true);
        //点击刷新按钮重新加载数据
        activity.loadData();

    }
}
