/*
 * Checks connectivity off the main thread, then back on the main thread shows a toast if offline.
 * It runs a two-second alpha animation from 1 to 1, which only holds the splash view on screen.
 * Its listener then starts the slide-out.
 */
package com.jalnorix.acgxf.app;

import android.os.AsyncTask;
import android.view.animation.AlphaAnimation;

import com.valrerel.app.util.AppUtil;

/**
 * 网络检测异步任务
 */
class NetworkCheckTask extends AsyncTask<Void, Void, Boolean> {
    final StartupHelper startup;

    NetworkCheckTask(StartupHelper startup) {
        this.startup = startup;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return startup.hasNetwork();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (!result) {
            AppUtil.showToast(startup.activity, startup.activity.getString(R.string.network_fail));
        }
        AlphaAnimation aa = new AlphaAnimation(1, 1);
        aa.setDuration(2000);
        aa.setAnimationListener(new SplashAnimationListener(this));
        startup.guideView.startAnimation(aa);
    }

}
