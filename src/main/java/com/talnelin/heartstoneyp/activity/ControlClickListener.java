/*
 * Single click handler for the player's controls, dispatching on the clicked view's id. Every
 * click first refills PlayerActivity.hideCountdown, which ControlHideThread lowers once per
 * second, so the controls stay up about ten more seconds after any tap. The branches toggle the
 * control overlay, cycle brightness and ratio, swap the paired pause/play and danmaku on/off
 * buttons, open the post view, and show moshiPopup, which a delayed PopupDismissTask closes.
 */
package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.view.View;

import com.valrerel.app.R;

class ControlClickListener implements android.view.View.OnClickListener {
    final PlayerActivity activity;
    
    ControlClickListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }
    
    @Override
    public final void onClick(View view) {
        activity.hideCountdown = 10;
        if (view.getId() == R.id.controlView) {
            // While seekingFlag is set, a tap on controlView does not toggle the overlay.
            if (!activity.seekingFlag) {
                activity.toggleControlView();
            }
        } else if (view.getId() != R.id.videoView
                && view.getId() != R.id.danmakuView
                && view.getId() != R.id.contentLayer) {          
            if (view.getId() == R.id.button_Back) {
                activity.onBackPressed();
            } else if (view.getId() != R.id.text_Video_Name) {          
                if (view.getId() == R.id.button_Video_Brightness) {
                    // brightnessLevel cycles through 0 to 3: at 3 a click gives 4, which wraps to
                    // 0 before setScreenBrightness.
                    activity.brightnessLevel++;
                    if (activity.brightnessLevel > 3) {
                        activity.brightnessLevel = 0;
                    }
                    activity.setScreenBrightness(activity.brightnessLevel);
                } else if (view.getId() == R.id.text_Video_Position || 
                           view.getId() == R.id.seekBar || 
                           view.getId() == R.id.text_Video_Duration) {
                    // Position, seek bar and duration clicks do nothing beyond the countdown
                    // refill.
                    ;
                } else if (view.getId() == R.id.button_Video_Info) {
                    if (activity.videoInfoView.getVisibility() == View.VISIBLE) {
                        activity.videoInfoView.setVisibility(View.GONE);
                    } else {
                        activity.videoInfoView.setVisibility(View.VISIBLE);
                    }
                } else if (view.getId() == R.id.button_Danmaku_Post) {
                    activity.showPlayButton();
                    activity.openPostView();
                } else if (view.getId() == R.id.button_Video_Pause) {
                    // The pause and play branches swap which of pauseView and playView is visible,
                    // so after either click only one of the two is shown.
                    activity.setVideoMuted(true);
                    activity.pauseView.setVisibility(View.INVISIBLE);
                    activity.playView.setVisibility(View.VISIBLE);
                } else if (view.getId() == R.id.button_Video_Play) {
                    // An open post view is closed before playback resumes.
                    if (activity.postViewHelper.isPostViewVisible()) {
                        activity.closePostView();
                    }
                    activity.resumeVideo();
                    activity.pauseView.setVisibility(View.VISIBLE);
                    activity.playView.setVisibility(View.INVISIBLE);
                } else if (view.getId() == R.id.button_Video_Ratio) {
                    // ratioMode alternates between 0 and 1: from 1 it becomes 2, which wraps to 0,
                    // and the result goes to videoView.setRatio.
                    activity.ratioMode++;
                    if (activity.ratioMode > 1) {
                        activity.ratioMode = 0;
                    }
                    activity.videoView.setRatio(activity.ratioMode);
                } else if (view.getId() == R.id.button_Danmaku_Off) {
                    activity.danmakuOffView.setVisibility(View.GONE);
                    activity.danmakuOnView.setVisibility(View.VISIBLE);
                } else if (view.getId() == R.id.button_Danmaku_On) {
                    activity.danmakuOffView.setVisibility(View.VISIBLE);
                    activity.danmakuOnView.setVisibility(View.GONE);
                } else if (view.getId() == R.id.button_Video__Moshi) {
                    activity.toggleMoshiPopup();
                    View view2 = activity.findViewById(R.id.button_Video__Moshi);
                    view2.getLocationOnScreen(new int[2]);
                    // The popup drops below the button_Video__Moshi view, offset 45 px right and
                    // 20 px down.
                    activity.moshiPopup.showAsDropDown(view2, 45, 20);
                    // A new Handler on the click's thread runs PopupDismissTask, a TimerTask and
                    // so a Runnable, after 5000 ms, so the popup closes itself after five seconds
                    // unless it was dismissed sooner.
                    activity.handler = new Handler();
                    activity.handler.postDelayed(new PopupDismissTask(this), 5000L);
                }
            }
        }
    }
}
