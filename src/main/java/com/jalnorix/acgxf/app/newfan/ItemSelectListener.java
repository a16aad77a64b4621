/*
 * Records the tapped episode position in the video adapter and redraws the list, so each row is
 * rendered against the new selected index; no request is made here.
 */
package com.jalnorix.acgxf.app.newfan;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemClickListener {
    final NewFanDetailActivity activity;

    ItemSelectListener(NewFanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int selectedIndex, long id) {
        activity.videoAdapter.selectedIndex = selectedIndex;
        activity.videoAdapter.notifyDataSetChanged();
    }
}
