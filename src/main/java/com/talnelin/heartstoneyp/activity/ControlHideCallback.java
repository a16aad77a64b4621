/*
 * Handler callback that hides the overlay and the video info view on what 0, which
 * ControlHideThread sends at zero; returning false lets the Handler process it too.
 */
package com.talnelin.heartstoneyp.activity;

import android.os.Message;

class ControlHideCallback implements android.os.Handler.Callback {
    final PlayerActivity activity;

    ControlHideCallback(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public boolean handleMessage(Message message) {
        if(message.what == 0) {
            activity.hideControlView();
            activity.videoInfoView.setVisibility(android.view.View.GONE);
        }
        return false;
    }
}
