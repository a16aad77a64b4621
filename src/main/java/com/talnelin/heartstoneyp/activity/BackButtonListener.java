/*
 * Click handler for a back control in PlayerActivity: it first sends the exit notice with the
 * activity's videoUrl through ReceiverUtil, then runs the activity's normal back handling.
 */
package com.talnelin.heartstoneyp.activity;

import android.view.View;

import com.jalnorix.bbs.util.ReceiverUtil;

class BackButtonListener implements android.view.View.OnClickListener {
    final PlayerActivity activity;
    
    BackButtonListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void onClick(View view) {
        ReceiverUtil.notifyExit(activity, activity.videoUrl);
        activity.onBackPressed();
    }
}
