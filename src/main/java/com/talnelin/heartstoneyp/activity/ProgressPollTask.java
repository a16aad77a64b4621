/*
 * Timer task that polls playback while the activity is open and playing. If the position is
 * unchanged since the last poll, it sends 1 to uiHandler unless loading is shown, e.g. readings of
 * 4000 then 4000. A new position is recorded and sends 3, plus 2 when loading is shown.
 */
package com.talnelin.heartstoneyp.activity;

import java.util.TimerTask;

class ProgressPollTask extends TimerTask {
    final PlayerActivity activity;

    ProgressPollTask(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public final void run() {
        try {
            if(!activity.activityClosing && activity.videoView.isPlaying()) {
                activity.currentPosition = activity.videoView.getVideoPosition();
                if(activity.currentPosition == activity.lastSeekTime) {
                    if(!activity.isLoading()) {
                        activity.uiHandler.sendEmptyMessage(1);
                    }
                } else {
                    activity.lastSeekTime = activity.currentPosition;
                    activity.uiHandler.sendEmptyMessage(3);
                    if(activity.isLoading()) {
                        activity.uiHandler.sendEmptyMessage(2);
                    }
                }
            }
        }
        catch(Exception exception) {
            // Catching here keeps an exception from ending the Timer, since an uncaught throw in a
            // TimerTask cancels its Timer.
            exception.printStackTrace();
        }
    }
}
