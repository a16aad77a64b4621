/*
 * Stand-in for the forum's sign-in service, which is not rebuilt here. Signed out, it is a login
 * screen that signs any non-empty name in on this device only (no server, no password): it sets
 * the login flag and the user, and sends com.jalnorix.bbs.action.LoginSuccess. Signed in, it is
 * the user centre: it shows the user and signs out with com.jalnorix.bbs.action.LoginOutSuccess.
 */
package com.jalnorix.bbs.login;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnorix.bbs.config.BaseConfig;
import com.jalnorix.bbs.config.BbsConfig;
import com.jalnorix.bbs.db.entity.User;
import com.jalnorix.bbs.util.ReceiverUtil;

public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = ReceiverUtil.dipToPx(this, 16);
        root.setPadding(pad, pad, pad, pad);
        Button button = new Button(this);
        if (BaseConfig.isLoggedIn && BaseConfig.userInfo != null) {
            TextView user = new TextView(this);
            user.setText(BaseConfig.userInfo.Nickname + "  " + BaseConfig.userInfo.Level);
            root.addView(user);
            button.setText("退出登录");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseConfig.isLoggedIn = false;
                    BaseConfig.userInfo = null;
                    ReceiverUtil.sendBroadcast(SignInActivity.this, "com.jalnorix.bbs.action.LoginOutSuccess");
                    finish();
                }
            });
        } else {
            final EditText name = new EditText(this);
            name.setHint("用户名");
            name.setSingleLine(true);
            root.addView(name);
            button.setText("登录");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String nickname = name.getText().toString().trim();
                    if (nickname.length() == 0) {
                        ReceiverUtil.showToast(SignInActivity.this, "请输入用户名");
                        return;
                    }
                    User user = new User();
                    user.Nickname = nickname;
                    user.Level = "Lv.1";
                    user.Avatar = BbsConfig.siteUrl + "avatar/" + Uri.encode(nickname) + ".png";
                    BaseConfig.userInfo = user;
                    BaseConfig.isLoggedIn = true;
                    ReceiverUtil.sendBroadcast(SignInActivity.this, "com.jalnorix.bbs.action.LoginSuccess");
                    finish();
                }
            });
        }
        root.addView(button);
        setContentView(root);
    }
}
