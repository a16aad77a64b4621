package com.jalnorix.acgxf.app;

import com.jalnorix.acgxf.app.entity.NewFanEntity;
import com.jalnorix.bbs.http.callback.ResponseCallback;

@SuppressWarnings({"unchecked", "unused"})
class NewFanCallback implements ResponseCallback {
    final MainActivity activity;

    NewFanCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        // The callback is raw, so the cast throws if the response is not a NewFanEntity. A null
        // entity or null posts keeps the list; otherwise the posts replace it.
        NewFanEntity newFanEntity = (NewFanEntity) obj;
        if (newFanEntity != null && newFanEntity.posts != null) {
            activity.newFans.clear();
            activity.newFans.addAll(newFanEntity.posts);
        }
    }
}
