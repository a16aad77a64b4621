/*
 * Shows the about screen from its layout and wires its clickable views: the close image gets an
 * AboutCloseListener that finishes the activity, while the version, disclaimers and two other
 * entries send their clicks to this activity's own onClick.
 */
package com.jalnorix.acgxf.app.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.valrerel.app.BaseActivity;
import com.jalnorix.acgxf.app.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acgxf_home_about_activity);

		// The cast assumes this id names an ImageView in the layout; any other view type throws
		// ClassCastException here.
		ImageView close = (ImageView) findViewById(R.id.acgxf_home_about_close);
		close.setOnClickListener(new AboutCloseListener(this));

		findViewById(R.id.acgxf_home_about_version).setOnClickListener(this);
		findViewById(R.id.acgxf_home_about_disclaimers).setOnClickListener(this);
		findViewById(R.id.acgxf_home_about_qq).setOnClickListener(this);
		findViewById(R.id.acgxf_home_about_weibo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
