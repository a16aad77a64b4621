package com.talnelin.heartstoneyp.activity;

class ControlHideThread extends Thread {
    final PlayerActivity activity;

    ControlHideThread(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public final void run() {
        // Ticks once per second until activityClosing is set. The count drops only when not
        // seeking and the post view is closed, and 0 is sent once, on reaching zero.
        do
        {
            if(activity.activityClosing) {
                break;
            }
            if(activity.hideCountdown > 0 && !activity.seekingFlag && !activity.postViewOpen) {
                activity.hideCountdown = activity.hideCountdown - 1;
                if(activity.hideCountdown == 0) {
                    activity.controlHideHandler.sendEmptyMessage(0);
                }
            }
            // Interrupts are ignored; only activityClosing ends the loop.
            try {
                sleep(1000L);
            }
            catch(InterruptedException interruptedexception) {
            }
        } while(true);
    }
}
