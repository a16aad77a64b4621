/*
 * Updates the person center header from AppConfig's login state each time a broadcast arrives,
 * then sends a GroupsRefresh broadcast. When logged in it shows the user area and fills in
 * nickname, level and avatar, loading the avatar through Universal Image Loader; when logged out
 * it shows the login prompt.
 */
package com.jalnorix.acgxf.app.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.bbs.http.callback.ReceiveCallback;
import com.jalnorix.bbs.util.ReceiverUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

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
            // Visibility is switched even when userInfo is null, so the logged-in area can appear
            // with whatever nickname, level and avatar it held before.
            if (AppConfig.userInfo != null) {
                activity.nicknameView.setText(AppConfig.userInfo.Nickname);
                activity.levelView.setText(AppConfig.userInfo.Level);
                ImageLoader.getInstance().displayImage(AppConfig.userInfo.Avatar, activity.avatarView);
            }
        } else {
            // Unlike LoggedOutRefreshReceiver, this branch leaves the avatar image as it was.
            activity.loginPrompt.setVisibility(View.VISIBLE);
            activity.loggedInLayout.setVisibility(View.GONE);
            activity.nicknameView.setVisibility(View.GONE);
        }
        ReceiverUtil.sendBroadcast(ctx, "com.jalnorix.cxf.action.GroupsRefresh");
    }
}
