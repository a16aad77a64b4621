/*
 * Animation listener for a hiding TextView: when the animation ends, the view is set to GONE, and
 * every view in danmakuViews is hidden and the list cleared, but only when the list is non-empty
 * and its first entry is non-null; start and repeat do nothing.
 */
package com.talnelin.heartstoneyp.activity;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

class ViewHideAnimationListener implements android.view.animation.Animation.AnimationListener {
    final PlayerActivity activity;
    final TextView view;

    ViewHideAnimationListener(PlayerActivity playeractivity, TextView textview) {
        activity = playeractivity;
        view = textview;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
        if(activity.danmakuViews.size() != 0 && activity.danmakuViews.get(0) != null)
        {
            for(int i = 0; i < activity.danmakuViews.size(); i++)
            {
                activity.danmakuViews.get(i).setVisibility(View.GONE);
            }

            activity.danmakuViews.clear();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
