/*
 * Click handler for one episode cell. It asks the hosting NewFanDetailActivity to play the video,
 * so the adapter's context must be that activity. It then records the index as selected and
 * highlights the marker and label whose tags match the views at that index.
 */
package com.jalnorix.acgxf.app.adapter;

import android.view.View;

import com.jalnorix.acgxf.app.entity.NewFanDetailEntity;
import com.jalnorix.acgxf.app.newfan.NewFanDetailActivity;

class EpisodeClickListener implements View.OnClickListener {
	final NewFanEpisodeAdapter owner;
	final NewFanDetailEntity.NewFanVideo video;
	final int index;
	
	EpisodeClickListener(NewFanEpisodeAdapter owner, NewFanDetailEntity.NewFanVideo video, int index) {
		this.owner = owner;
		this.video = video;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		((NewFanDetailActivity) owner.context).playVideo(video);
		owner.selectedIndex = index;
		owner.updateMarkerVisibility(owner.markers.get(index).getTag());
		owner.updateSelection(owner.labels.get(index).getTag());
	}
}
