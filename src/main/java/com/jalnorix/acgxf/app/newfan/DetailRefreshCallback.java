/*
 * After a rating succeeds, receives the reloaded topic detail and rewrites the detail screen's
 * overall score label and rating bar. It reaches that screen through the rating callback and its
 * submit listener.
 */
package com.jalnorix.acgxf.app.newfan;

import com.jalnorix.acgxf.app.entity.NewFanDetailEntity;
import com.jalnorix.bbs.http.callback.ResponseCallback;

class DetailRefreshCallback implements ResponseCallback {
    final RatingResponseCallback owner;

    DetailRefreshCallback(RatingResponseCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object data) {
        NewFanDetailEntity result = (NewFanDetailEntity) data;
        // A null result, or one without videos, leaves the old score shown.
        if (result != null && result.videos != null) {
            owner.owner.activity.scoreView.setText(String.format("总评分(%s)：", result.stars));
            owner.owner.activity.ratingBar.setRating(result.stars);
        }
    }
}
