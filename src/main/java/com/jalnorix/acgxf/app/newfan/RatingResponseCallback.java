/*
 * Handles the server's answer to a rating. On success it swaps the rating prompt for the user's
 * rating info, bumps the rater count on a first rating and shows the new personal score. It then
 * reloads the detail so DetailRefreshCallback can refresh the overall score.
 */
package com.jalnorix.acgxf.app.newfan;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.util.ReceiverUtil;
import com.jalnorix.lib.util.HashUtil;

class RatingResponseCallback implements ResponseCallback {
    final RatingSubmitListener owner;

    RatingResponseCallback(RatingSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object response) {
        // Null means the request failed; a reply that parses but whose Ok value is not "true"
        // changes nothing and shows no toast.
        if (response == null) {
            ReceiverUtil.showToast(owner.activity.getApplication(), "评分失败");
        } else {
            try {
                JSONObject object = new JSONObject(response.toString());
                String ok = object.getString("Ok");
                if ("true".equals(ok)) {
                    owner.activity.starsLabel.setVisibility(View.GONE);
                    owner.activity.infoLayout.setVisibility(View.VISIBLE);

                    ReceiverUtil.showToast(owner.activity.getApplication(), "评分成功");
                    // The rated flag keeps a re-rating from counting the same user twice.
                    if (!owner.activity.rated) {
                        owner.activity.rated = true;
                        String text = owner.activity.countView.getText().toString();
                        // Drops the 人 suffix and adds one, e.g. "12人" becomes 13 and is shown as
                        // "13人".
                        int count = Integer.valueOf(text.replace("人", "")) + 1;
                        owner.activity.countView.setText(count + "人");
                    }

                    owner.activity.userRatingBar.setRating(owner.ratingBar.getRating());
                    // The cast truncates, so a 3.5 rating shows as 3, matching the integer sent
                    // with the request.
                    owner.activity.ratingLabel.setText(String.format("我的评分(%d)：", (int) owner.ratingBar.getRating()));

                    // The second argument is the first 8 characters of the url's hash.
                    owner.activity.service.requestNewFanDetail(owner.activity.url, HashUtil.hash(owner.activity.url).substring(0, 8), new DetailRefreshCallback(this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
