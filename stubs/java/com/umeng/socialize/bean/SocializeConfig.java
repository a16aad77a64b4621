// Stands in for Umeng share's platform settings: which platforms the share board shows, and in what order.
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socialize.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SocializeConfig {
    /** The board's platforms; WeChat, WeChat moments and QQ join when their support call is made. */
    final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(Arrays.asList(SHARE_MEDIA.RENREN,
            SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SMS, SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT,
            SHARE_MEDIA.EMAIL, SHARE_MEDIA.SINA));

    public UMWXHandler supportWXPlatform(Context context, String appId, String url) {
        add(SHARE_MEDIA.WEIXIN);
        return new UMWXHandler(appId, url);
    }

    public UMWXHandler supportWXCirclePlatform(Context context, String appId, String url) {
        add(SHARE_MEDIA.WEIXIN_CIRCLE);
        return new UMWXHandler(appId, url);
    }

    public void supportQQPlatform(Context context, String url) {
        add(SHARE_MEDIA.QQ);
    }

    public void removePlatform(SHARE_MEDIA... medias) {
        platforms.removeAll(Arrays.asList(medias));
    }

    /** The given platforms come first, in this order; the rest follow. */
    public void setPlatformOrder(SHARE_MEDIA... medias) {
        for (int i = medias.length - 1; i >= 0; i--) {
            if (platforms.remove(medias[i])) {
                platforms.add(0, medias[i]);
            }
        }
    }

    /** The platforms the board shows, in order. */
    public List<SHARE_MEDIA> getPlatforms() {
        return platforms;
    }

    private void add(SHARE_MEDIA media) {
        if (!platforms.contains(media)) {
            platforms.add(media);
        }
    }
}
