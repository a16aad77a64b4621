/*
 * Builds a TagInfo with name and colour for each hot keyword, replaces the activity's tags with
 * them, and starts the tag cloud over that list.
 */
package com.jalnorix.acgxf.app.search;

import com.jalnorix.acgxf.app.entity.SearchTagJson;
import com.jalnorix.acgxf.app.entity.TagInfo;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.widget.LoadingDialog;

import java.util.Random;

class SearchTagCallback implements ResponseCallback<SearchTagJson> {
    final SearchActivity activity;

    SearchTagCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(SearchTagJson t) {
        if (t != null && t.data != null) {
            // A null response or data list leaves the previous tags on screen, but the dialog is
            // still dismissed below.
            activity.tags.clear();
            for (int i = 0; i < t.data.size(); i++) {
                TagInfo info = new TagInfo();
                info.setTag(t.data.get(i).name);
                info.setColor(t.data.get(i).color);
                activity.tags.add(info);
            }
            Random r = new Random();
            // nextInt(2) gives 0 or 1, so mode is 1 or 2 and one of two animation values is picked
            // at random.
            int mode = r.nextInt(2) + 1;

            activity.tagCloud.setTags(activity.tags);
            activity.tagCloud.setShowTagCount(activity.tags.size());
            activity.tagCloud.setDuration(800L);
            activity.tagCloud.startAnimation(mode == 1 ? 1 : 2);
            // The activity's onTouch feeds the cloud's touches to its gesture detector, so a swipe
            // refreshes the tags.
            activity.tagCloud.setOnTouchListener(activity);
            activity.tagCloud.setOnTagClickListener(new SearchTagClickListener(this,
                    activity.tagCloud));
        }
        LoadingDialog.dismiss();
    }

}
