/*
 * Receives the detail response for NewFanDetailActivity and ignores it unless it has a non-null
 * videos list. It then stores the entity as detailEntity and fills playHistoryEntity from the
 * screen's title, bbsid and url plus the thumbnail and episode count. Finally it hands the entity
 * to bindDetail.
 */
package com.jalnorix.acgxf.app.newfan;

import com.jalnorix.acgxf.app.entity.NewFanDetailEntity;
import com.jalnorix.bbs.http.callback.ResultCallback;

class DetailLoadCallback implements ResultCallback {

	NewFanDetailActivity activity;

	DetailLoadCallback(NewFanDetailActivity act) {
		activity = act;
	}

	@Override
	public void onResult(Object obj) {
		NewFanDetailEntity result = (NewFanDetailEntity) obj;
		if (result != null && result.videos != null) {
			activity.detailEntity = result;
			// 初始化为了播放历史
			activity.playHistoryEntity.title = activity.title;
			activity.playHistoryEntity.img = activity.detailEntity.thumb;
			activity.playHistoryEntity.bbsid = activity.bbsid;
			activity.playHistoryEntity.url = activity.url;
			activity.playHistoryEntity.video = String.valueOf(activity.detailEntity.videos.size());
			// A non-null videoInfo already held by the activity is used as is; otherwise a label
			// is built around the videos count.
			if (activity.videoInfo != null) {
				activity.playHistoryEntity.video_info = activity.videoInfo;
			} else {
				activity.playHistoryEntity.video_info = "\u66f4\u65b0\u81f3" + activity.detailEntity.videos.size() + "\u96c6";
			}

			activity.bindDetail(result);
		}
	}

}
