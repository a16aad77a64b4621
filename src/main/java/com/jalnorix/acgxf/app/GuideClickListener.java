/*
 * Handles clicks on the last guide page by sliding the guide pager left by one screen width over
 * one second. GuideAnimationListener then hides the pager and clears the first-run flag.
 */
package com.jalnorix.acgxf.app;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.jalnorix.lib.util.ScreenUtil;

class GuideClickListener implements View.OnClickListener {
    final StartupHelper helper;

    GuideClickListener(StartupHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {

        TranslateAnimation ta = new TranslateAnimation(0, -ScreenUtil.getScreenWidth(helper.activity), 0, 0);
        ta.setDuration(1000);
        ta.setAnimationListener(new GuideAnimationListener(this));
        helper.scrollLayout.startAnimation(ta);
    }
}
