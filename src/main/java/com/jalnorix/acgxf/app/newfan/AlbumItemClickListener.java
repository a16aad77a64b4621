/*
 * Reacts to taps on the comment screen's image grid. Only the entry with Id -200 acts: it resets
 * the shared selectedImages list from the grid and opens the album picker, whose result
 * NewFanCommentActivity.onActivityResult reads.
 */
package com.jalnorix.acgxf.app.newfan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalnorix.bbs.db.entity.ImageInfo;
import com.jalnorix.bbs.ui.AlbumListActivity;
import com.jalnorix.bbs.util.ReceiverUtil;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

	NewFanCommentActivity activity;

	AlbumItemClickListener(NewFanCommentActivity act) {
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {

		ImageInfo item = (ImageInfo) activity.imageGrid.getItemAtPosition(position);
		ReceiverUtil.log("\u70b9\u51fbitem:id:" + item.Id);
		if (item.Id == -200) {
			// 添加图片
			activity.imageAdapter.prepareForSelection();
			// Clearing before addAll makes selectedImages mirror the grid exactly, so photos
			// appended on return land after the images already shown and not after a stale copy.
			activity.selectedImages.clear();
			activity.selectedImages.addAll(activity.imageAdapter.getData());
			// 跳转到选择页面
			Intent i = new Intent(activity.context, AlbumListActivity.class);
			activity.startActivityForResult(i, activity.albumRequestCode);
		}
	}

}
