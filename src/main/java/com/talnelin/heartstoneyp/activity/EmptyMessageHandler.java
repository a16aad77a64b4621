/*
 * Handler holding the player activity; after the base Handler processing, its switch sends every
 * what value to the default branch, so messages change no state.
 */
package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.os.Message;

class EmptyMessageHandler extends Handler {

    final PlayerActivity activity;
    
    EmptyMessageHandler(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what)
        {
            default:
                break;
        }
    }
}
