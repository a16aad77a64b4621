/*
 * Handles a pick in the moshiPopup list: the label at the clicked position maps LD to playMode 0,
 * HD to 1 and SD to 2. Picking the mode that is already active changes nothing. Another mode tears
 * down videoView and restarts it with currentClips(). The popup is dismissed in every case except
 * a null moshiNames.
 */
package com.talnelin.heartstoneyp.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valrerel.app.R;

class RatioItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PlayerActivity activity;

    RatioItemClickListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // With no label list the popup stays open, because this return comes before the dismiss.
        if (activity.moshiNames == null) {
            return;
        }
        // Labels are matched by value, so the index only selects from moshiNames; a label other
        // than LD, HD or SD only dismisses the popup.
        if("LD".equals(activity.moshiNames.get(i))) {
            // The restart order matters: the view is hidden and released first, playMode is set
            // before setup so that isSeekingTo receives the new mode, and the segments are set
            // before openVideo and start.
            if(activity.playMode != 0){
                // unusedFlag stays true until the next onPlay resets it.
                activity.unusedFlag = true;
                activity.videoView.setVisibility(View.GONE);
                activity.showControlView();
                long currentTimeMillis = System.currentTimeMillis();
                activity.videoView.release();
                // The printed value is how long release took, in milliseconds.
                System.out.println("spend time:" + (System.currentTimeMillis() - currentTimeMillis));
                activity.playMode = 0;
                activity.modeText.setText(activity.getResources().getString(R.string.play_mode_standard));
                activity.closePostView();
                activity.resetViews();
                activity.videoView.setup(activity, activity.isSeekingTo(activity.playMode));
                activity.videoView.setDataSegments(activity.currentClips());
                activity.videoView.openVideo();
                activity.videoView.setVisibility(View.VISIBLE);
                activity.videoView.start();
            }
        }
        if("HD".equals(activity.moshiNames.get(i))) {
            if(activity.playMode != 1){
                activity.unusedFlag = true;
                activity.videoView.setVisibility(View.GONE);
                activity.showControlView();
                long currentTimeMillis = System.currentTimeMillis();
                activity.videoView.release();
                System.out.println("spend time:" + (System.currentTimeMillis() - currentTimeMillis));
                activity.playMode = 1;
                activity.modeText.setText(activity.getResources().getString(R.string.play_mode_advance));
                activity.closePostView();
                activity.resetViews();
                activity.videoView.setup(activity, activity.isSeekingTo(activity.playMode));
                activity.videoView.setDataSegments(activity.currentClips());
                activity.videoView.openVideo();
                activity.videoView.setVisibility(View.VISIBLE);
                activity.videoView.start();
            }
        }
        if("SD".equals(activity.moshiNames.get(i))) {
            if(activity.playMode != 2){
                activity.unusedFlag = true;
                activity.videoView.setVisibility(View.GONE);
                activity.showControlView();
                long currentTimeMillis = System.currentTimeMillis();
                activity.videoView.release();
                System.out.println("spend time:" + (System.currentTimeMillis() - currentTimeMillis));
                activity.playMode = 2;
                activity.modeText.setText(activity.getResources().getString(R.string.play_mode_super));
                activity.closePostView();
                activity.resetViews();
                activity.videoView.setup(activity, activity.isSeekingTo(activity.playMode));
                activity.videoView.setDataSegments(activity.currentClips());
                activity.videoView.openVideo();
                activity.videoView.setVisibility(View.VISIBLE);
                activity.videoView.start();
            }
        }
        activity.moshiPopup.dismiss();
    }
}
