/*
 * Opens the result screen for a tapped tag after the base tag-click handling runs. It reaches the
 * search activity through the callback that created this listener.
 */
package com.jalnorix.acgxf.app.search;

import com.jalnorix.acgxf.app.widget.TagCloudView;
import com.jalnorix.acgxf.app.widget.TagClickListener;

class SearchTagClickListener extends
        TagClickListener {
    final SearchTagCallback tagCallback;

    SearchTagClickListener(SearchTagCallback tagCallback, TagCloudView tagCloudView) {
        super(tagCloudView);
        this.tagCallback = tagCallback;
    }

    @Override
    public void onTagClick(String tag) {
        super.onTagClick(tag);
        tagCallback.activity.openResult(tag);
    }
}
