/*
 * When the splash hold ends, sets splashDone before calling slideUpGuide, since slideUpGuide only
 * animates once that flag is set.
 */
package com.jalnorix.acgxf.app;

import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final NetworkCheckTask task;

    SplashAnimationListener(NetworkCheckTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        StartupHelper.splashDone = true;
        task.startup.slideUpGuide();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
