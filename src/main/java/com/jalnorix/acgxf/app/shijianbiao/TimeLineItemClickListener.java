/*
 * Opens the detail screen for a tapped grid cell through the TimeLineViewHolder that
 * TimeLineAdapter stored as the view's tag, so the entry comes from the holder's latest bind
 * rather than the click arguments.
 */
package com.jalnorix.acgxf.app.shijianbiao;

import android.view.View;
import android.widget.AdapterView;

class TimeLineItemClickListener implements AdapterView.OnItemClickListener {
    final TimeTableActivity activity;

    TimeLineItemClickListener(TimeTableActivity host){
        activity = host;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        TimeLineViewHolder holder = (TimeLineViewHolder)view.getTag();
        holder.openDetail();
    }
}
