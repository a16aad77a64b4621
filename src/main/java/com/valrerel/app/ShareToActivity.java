/*
 * Builds share data from the intent's share_title, share_content, share_image and share_url extras
 * and hands it to ShareHelper, after titling the screen with the target's name.
 */
package com.valrerel.app;

import android.app.Activity;
import android.os.Bundle;

import com.jalnorix.acgxf.app.util.ShareHelper;
import com.jalnorix.lib.share.entity.ShareInfoEntity;

/**
 * Shares one article to the target ShareDialog picked ("share_type" 1 to 5), through the app's
 * share panel.
 */
public class ShareToActivity extends Activity {

    private static final String[] TARGETS = {"新浪微博", "腾讯微博", "微信好友", "微信朋友圈", "QQ空间"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 1 when the extra is missing; types 1 to 5 map to TARGETS[type - 1], so 3
        // picks the third name.
        int type = getIntent().getIntExtra("share_type", 1);
        // An out-of-range type keeps the default title but still shares.
        if (type >= 1 && type <= TARGETS.length) {
            setTitle("分享到" + TARGETS[type - 1]);
        }
        ShareInfoEntity info = new ShareInfoEntity();
        info.Title = getIntent().getStringExtra("share_title");
        info.Text = getIntent().getStringExtra("share_content");
        info.Image = getIntent().getStringExtra("share_image");
        info.Url = getIntent().getStringExtra("share_url");
        ShareHelper.share(this, info, info);
    }
}
