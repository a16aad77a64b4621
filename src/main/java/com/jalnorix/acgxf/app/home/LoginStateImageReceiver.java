package com.jalnorix.acgxf.app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.d.a.b.g_2;
import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.bbs.http.callback.ReceiveCallback;
import com.jalnorix.bbs.util.ReceiverUtil;

class LoginStateImageReceiver implements ReceiveCallback {

    final PersonCenterActivity activity;

    LoginStateImageReceiver(PersonCenterActivity personCenterActivity) {
        activity = personCenterActivity;
    }

    @Override
    public void onReceive(Context ctx, Intent data) {
        if (AppConfig.isLoggedIn) {
            activity.loginPrompt.setVisibility(View.GONE);
            activity.loggedInLayout.setVisibility(View.VISIBLE);
            activity.nicknameView.setVisibility(View.VISIBLE);
            if (AppConfig.userInfo != null) {
                activity.nicknameView.setText(AppConfig.userInfo.Nickname);
                activity.levelView.setText(AppConfig.userInfo.Level);
                g_2 loader = g_2.a();
                String s = AppConfig.userInfo.Avatar;
                ImageView avatarView = activity.avatarView;
                loader.a(s, avatarView);
            }
        } else {
            activity.loginPrompt.setVisibility(View.VISIBLE);
            activity.loggedInLayout.setVisibility(View.GONE);
            activity.nicknameView.setVisibility(View.GONE);
        }
        ReceiverUtil.sendBroadcast(ctx, "com.jalnorix.cxf.action.GroupsRefresh");
    }
}
