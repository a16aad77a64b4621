/*
 * Click listener that finishes the given AboutActivity whichever view was clicked, closing the
 * about screen.
 */
package com.jalnorix.acgxf.app.home;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutCloseListener(AboutActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

}
