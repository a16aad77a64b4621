/*
 * Same hiding as VolumeHideHandler's message 0, as a Runnable; it touches a view, so it must run
 * on the UI thread.
 */
package com.talnelin.heartstoneyp.activity;

import android.view.View;

/**
 * Hides the volume overlay; posted 3 s after the finger lifts.
 */
class VolumeHideRunnable implements Runnable {
    final PlayerActivity activity;

    VolumeHideRunnable(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public final void run() {
        activity.volumeGestureLayout.setVisibility(View.INVISIBLE);
    }
}
