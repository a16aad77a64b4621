/*
 * Tracks the splash slide-out: animationIdle is false while it runs and true afterwards. At the
 * end the splash view is hidden so it no longer covers the screen.
 */
package com.jalnorix.acgxf.app;

import android.view.View;
import android.view.animation.Animation;

class SlideOutListener implements Animation.AnimationListener {
    final StartupHelper startup;

    SlideOutListener(StartupHelper startup) {
        this.startup = startup;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        StartupHelper.animationIdle = true;
        if (startup.guideView != null)
            startup.guideView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        StartupHelper.animationIdle = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
