/*
 * Measures cache use off the main thread and shows it on the person center screen. doInBackground
 * adds up the sizes of the app files directory and the FileUtil.cachePath directory. onPostExecute
 * then writes the text to the activity's cacheSizeView, which initViews must already have set.
 */
package com.jalnorix.acgxf.app.home;

import android.os.AsyncTask;

import com.valrerel.app.MainApp;
import com.valrerel.app.util.FileUtil;

import java.io.File;

class CacheSizeTask extends AsyncTask<Void, Void, String> {

	final PersonCenterActivity activity;

	CacheSizeTask(PersonCenterActivity activity) {
		this.activity = activity;
	}

	protected String computeCacheSize(Void... params) {
		File cacheDir = MainApp.getContext().getFilesDir();
		File imageDir = new File(FileUtil.cachePath);
		long cacheSize = 0;
		cacheSize += FileUtil.getDirSize(cacheDir);
		cacheSize += FileUtil.getDirSize(imageDir);
		// A total of zero, for example two empty directories, skips formatSize and shows the fixed
		// text 0KB.
		if (cacheSize > 0) {
			return FileUtil.formatSize(cacheSize);
		} else {
			return "0KB";
		}
	}

	protected void showCacheSize(String cacheSize) {
		activity.cacheSizeView.setText(cacheSize);
	}

	@Override
	protected String doInBackground(Void[] params) {
		return computeCacheSize(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showCacheSize(result);
	}

}
