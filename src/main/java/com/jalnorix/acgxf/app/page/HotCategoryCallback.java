/*
 * Takes the hot category response for HotCategoryPage and swaps in the new items only when the
 * data list is non-empty. It then calls the page's updateView on every response, null included.
 */
package com.jalnorix.acgxf.app.page;

import com.jalnorix.acgxf.app.entity.HotCategoryJson;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.util.ReceiverUtil;

/**
 * 加载热门分类数据的回调类
 *
 */
class HotCategoryCallback implements ResponseCallback<HotCategoryJson> {
    final HotCategoryPage owner;

    HotCategoryCallback(HotCategoryPage owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(HotCategoryJson result) {
        if (result != null && result.data != null) {
            ReceiverUtil.log("" + result.data.size());
            // An empty list leaves the old items in place, so updateView can still fall back to
            // the cache.
            if (result.data.size() > 0) {
                owner.categories.clear();
                owner.categories.addAll(result.data);
            }
        }
        owner.updateView();
    }
}
