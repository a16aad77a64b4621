/*
 * Clears the app's cache and temporary files off the UI thread, then shows 0KB in the person
 * center's cache size label once the work is done.
 */
package com.jalnorix.acgxf.app.home;

import android.os.AsyncTask;
import android.view.View;

import com.valrerel.app.util.FileUtil;

import java.io.File;

class CacheClearTask extends AsyncTask<Void, Void, Void> {

    final PersonCenterActivity activity;

    CacheClearTask(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Void doInBackground(Void... params) {
        return clearCache(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showCacheSize(result);
    }

    protected Void clearCache(Void... param) {
        FileUtil.clearCache();
        FileUtil.clearTempCache();
        // This runs on the background thread, so it only touches files; the label is changed
        // afterwards in showCacheSize on the UI thread.
        FileUtil.deleteFiles(new File[] { activity.activity.getFilesDir(),
                new File(FileUtil.cacheDir) }, "");
        return null;
    }

    protected void showCacheSize(Void param) {
        // The size is set to a fixed 0KB rather than measured after deleting.
        activity.cacheSizeView.setText("0KB");
        activity.cacheSizeView.setVisibility(View.VISIBLE);
    }
}
