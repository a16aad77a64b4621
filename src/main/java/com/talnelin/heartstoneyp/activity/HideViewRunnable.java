/*
 * Runnable that hides the activity's loadingMask; because it touches a view, it must run on the UI
 * thread.
 */
package com.talnelin.heartstoneyp.activity;

class HideViewRunnable implements Runnable {
    final PlayerActivity activity;

    HideViewRunnable(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public final void run() {
        activity.loadingMask.setVisibility(android.view.View.GONE);
    }
}
