// Stands in for Umeng share's service: keeps the share text and media; openShare shows the platforms left in a plain list dialog, and nothing is sent.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.media.BaseShareContent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
    private final SocializeConfig config = new SocializeConfig();
    String shareContent;
    /** The last media given of each kind. */
    final Map<Class<?>, BaseShareContent> shareMedia = new LinkedHashMap<Class<?>, BaseShareContent>();

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareContent(String content) {
        shareContent = content;
    }

    public void setShareMedia(BaseShareContent media) {
        shareMedia.put(media.getClass(), media);
    }

    /** Shows the share board: the share text as its title and the platforms as a list. */
    public void openShare(Activity activity, boolean directShare) {
        List<SHARE_MEDIA> platforms = config.getPlatforms();
        CharSequence[] names = new CharSequence[platforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = platforms.get(i).toString();
        }
        // The items have no listener, so a tap only closes the dialog, where Umeng's board goes on
        // to share to the chosen platform.
        new AlertDialog.Builder(activity)
                .setTitle(shareContent == null ? "分享" : shareContent)
                .setItems(names, null)
                .show();
    }
}
