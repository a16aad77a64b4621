/*
 * Opens the comment screen for the current topic, passing its title and bbsid as extras. It starts
 * that screen for a result with request code 0, so the detail activity's onActivityResult receives
 * it when it closes.
 */
package com.jalnorix.acgxf.app.newfan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class OpenCommentListener implements View.OnClickListener {
    final NewFanDetailActivity activity;

    OpenCommentListener(NewFanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, NewFanCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", activity.title);
        bundle.putString("bbsid", activity.bbsid);
        System.out.println("bbsid:" + activity.bbsid);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 0);
    }
}
