package com.jalnorix.acgxf.app.adapter;

import android.view.View;

import com.jalnorix.bbs.db.entity.TopicSlider;

/**
 * Captures one slider at bind time and, on a tap, hands it to the holder, which picks the screen
 * to open.
 */
class BannerClickListener implements View.OnClickListener {
	
	final BannerItemHolder holder;
	final TopicSlider slider;
	
	BannerClickListener(BannerItemHolder holder, TopicSlider slider) {
		this.holder = holder;
		this.slider = slider;
	}

	@Override
	public void onClick(View v) {
		holder.openSlider(slider);
	}

}
