/*
 * Sends the rating chosen in the dialog's bar. A logged-out user is sent to login with the dialog
 * left open. Otherwise the dialog closes and the rating goes to the server, with
 * RatingResponseCallback handling the reply.
 */
package com.jalnorix.acgxf.app.newfan;

import android.view.View;
import android.widget.RatingBar;

import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.bbs.util.ReceiverUtil;

class RatingSubmitListener implements View.OnClickListener {
    final NewFanDetailActivity activity;
    final RatingBar ratingBar;

    RatingSubmitListener(NewFanDetailActivity activity, RatingBar ratingBar) {
        this.activity = activity;
        this.ratingBar = ratingBar;
    }

    @Override
    public void onClick(View view) {
        if (!AppConfig.isLoggedIn) {
            ReceiverUtil.startLogin(activity);
        } else {
            activity.dialog.dismiss();
            // The float rating is truncated to int, so 4.5 is sent as 4.
            activity.service.requestTopicStar(activity.bbsid, (int) ratingBar.getRating(), new RatingResponseCallback(this));
        }
    }
}
