/*
 * Keeps the rating bar from resting at zero: a zero value is raised to one, and the change that
 * re-fires with value one is left alone, so there is no loop.
 */
package com.jalnorix.acgxf.app.newfan;

import android.widget.RatingBar;

class MinRatingListener implements RatingBar.OnRatingBarChangeListener {
    final NewFanDetailActivity activity;

    MinRatingListener(NewFanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float value, boolean fromUser) {
        if (value == 0) {
            ratingBar.setRating(1);
        }
    }
}
