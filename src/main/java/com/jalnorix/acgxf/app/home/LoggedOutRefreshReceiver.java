/*
 * When a broadcast arrives, resets the person center header to its logged-out look: it shows the
 * login prompt, hides the logged-in area and nickname, and restores the default avatar.
 */
package com.jalnorix.acgxf.app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalnorix.acgxf.R;
import com.jalnorix.bbs.http.callback.ReceiveCallback;
import com.jalnorix.bbs.util.ReceiverUtil;

class LoggedOutRefreshReceiver implements ReceiveCallback {

    final PersonCenterActivity activity;

    LoggedOutRefreshReceiver(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loginPrompt.setVisibility(View.VISIBLE);
        activity.loggedInLayout.setVisibility(View.GONE);
        activity.nicknameView.setVisibility(View.GONE);
        activity.avatarView.setImageResource(R.drawable.icon_default_avatar);
        // Then broadcasts the GroupsRefresh action through the receiving context, as both
        // login-state receivers also do.
        ReceiverUtil.sendBroadcast(context, "com.jalnorix.cxf.action.GroupsRefresh");
    }
}
