package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.os.Message;

class ProgressHideHandler extends Handler {
    final PlayerActivity activity;
    ProgressHideHandler(PlayerActivity playeractivity) {
        activity = playeractivity;
    }
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
            case 0:
                // Message 0 hides the volume overlay. 4 is View.INVISIBLE, so the overlay keeps
                // its layout space.
                activity.volumeGestureLayout.setVisibility(4);
                break;

            default:
                break;
        }
    }
}
