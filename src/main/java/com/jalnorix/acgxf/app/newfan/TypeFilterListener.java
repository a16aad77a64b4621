/*
 * Applies one video category on click. It recolors the category labels so the matching one is
 * highlighted, filters the entity's videos to that type, and stores the result and its count on
 * the activity. It then fills the episode grid, paging through the more button when the list is
 * long.
 */
package com.jalnorix.acgxf.app.newfan;

import android.view.View;
import android.widget.TextView;

import com.jalnorix.acgxf.R;
import com.jalnorix.acgxf.app.entity.NewFanDetailEntity;

import java.util.ArrayList;
import java.util.List;

class TypeFilterListener implements View.OnClickListener {
    final NewFanDetailActivity activity;
    final TextView label;
    final NewFanDetailEntity entity;
    final String type;

    TypeFilterListener(NewFanDetailActivity activity, TextView label, NewFanDetailEntity entity, String type) {
        this.activity = activity;
        this.label = label;
        this.entity = entity;
        this.type = type;
    }

    @Override
    public void onClick(View clickedView) {
        // 改变颜色
        for (int i = 1; i < activity.sortLayout.getChildCount(); i++) {
            // Child 0 is skipped; any TextView child whose text contains this label's tag gets the
            // selected color, and every other TextView gets the normal one.
            if (activity.sortLayout.getChildAt(i) instanceof TextView) {
                TextView tv = (TextView) activity.sortLayout.getChildAt(i);
                if (tv.getText().toString().contains(label.getTag().toString())) {
                    tv.setTextColor(activity.context.getResources().getColor(R.color.sort_tab_selected));
                } else {
                    tv.setTextColor(activity.context.getResources().getColor(R.color.sort_tab_normal));
                }
            }
        }

        // 选择出某一个分类的视频
        List<NewFanDetailEntity.NewFanVideo> currentSortVideoList = new ArrayList<>();
        // Keeps only videos whose type exactly equals this listener's type, in entity.videos
        // order.
        for (int i = 0; i < entity.videos.size(); i++) {
            NewFanDetailEntity.NewFanVideo newFanVideo = entity.videos.get(i);
            if (newFanVideo.type.equals(type)) {
                currentSortVideoList.add(newFanVideo);
            }
        }

        // 分类中是否超过30集
        activity.currentSortVideos = currentSortVideoList;
        // currentSortCount is what ShowPopupListener passes to its EpisodeDialog.
        activity.currentSortCount = currentSortVideoList.size();

        // E.g. 45 videos: the more button appears and only episodes 1 to 30 load; exactly 30 shows
        // all of them with no button.
        if (currentSortVideoList.size() > 30) {
            activity.moreButton.setVisibility(View.VISIBLE);
            activity.moreButton.setOnClickListener(activity.clikListener);
            activity.loadEpisodeRange(1, 30);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
            activity.moreButton.setVisibility(View.INVISIBLE);
            activity.videoAdapter.setItems(currentSortVideoList);
            activity.videoAdapter.notifyDataSetChanged();
        }
    }
}
