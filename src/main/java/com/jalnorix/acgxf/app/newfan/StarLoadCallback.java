/*
 * Reads the user's own rating for the topic from a JSON reply and sets the detail screen to match.
 * It also sets the rated flag that RatingResponseCallback uses when counting raters.
 */
package com.jalnorix.acgxf.app.newfan;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalnorix.bbs.http.callback.ResponseCallback;

class StarLoadCallback implements ResponseCallback {
    final NewFanDetailActivity activity;

    StarLoadCallback(NewFanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object result) {
        // A null result leaves the views and the rated flag as they were.
        if (result != null) {
            try {
                JSONObject resultObj = new JSONObject(result.toString());
                int star = resultObj.getInt("star");
                System.out.println("NewFanDetail star:" + star);

                // Zero means this user has not rated yet: the prompt label shows and the info row
                // hides.
                if (star == 0) {
                    activity.starsLabel.setVisibility(View.VISIBLE);
                    activity.infoLayout.setVisibility(View.GONE);
                    activity.rated = false;
                } else {
                    activity.starsLabel.setVisibility(View.GONE);
                    activity.infoLayout.setVisibility(View.VISIBLE);
                    activity.rated = true;
                    // E.g. star 4 fills four stars and the label reads 我的评分(4)：.
                    activity.userRatingBar.setRating(star);
                    activity.ratingLabel.setText(String.format("我的评分(%d)：", star));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
