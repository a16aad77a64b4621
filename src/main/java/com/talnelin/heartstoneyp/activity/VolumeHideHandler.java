/*
 * Handler that hides the player's volume overlay on message 0 and ignores every other code.
 */
package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VolumeHideHandler extends Handler {
    final PlayerActivity activity;
    /**
     * Uses the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates it.
     */
    VolumeHideHandler(PlayerActivity playeractivity) {
        activity = playeractivity;
    }
    @Override
    public void handleMessage(Message message) {
        // Handler's default handleMessage does nothing, so this call has no effect on the switch
        // below.
        super.handleMessage(message);
        switch(message.what) {
            case 0:
                // Message 0 hides the volume overlay. INVISIBLE keeps its layout space.
                activity.volumeGestureLayout.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
        }
    }
}
