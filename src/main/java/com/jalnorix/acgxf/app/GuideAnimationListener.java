/*
 * Closes the first-run guide when its slide-out ends: it hides the guide pager and stores false
 * for "isFirstIn", so initGuide skips the guide on the next start.
 */
package com.jalnorix.acgxf.app;

import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.Animation;

class GuideAnimationListener implements Animation.AnimationListener {
    final GuideClickListener slideListener;

    GuideAnimationListener(GuideClickListener listener) {
        slideListener = listener;
    }

    @Override
    public void onAnimationEnd(Animation ta) {
        slideListener.helper.scrollLayout.setVisibility(View.GONE);
        SharedPreferences.Editor e = slideListener.helper.prefs.edit();
        e.putBoolean("isFirstIn", false);
        e.commit();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
