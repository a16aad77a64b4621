/*
 * App-wide settings and login state kept as mutable public statics that any code reads and writes
 * directly.
 */
package com.jalnorix.bbs.config;

import com.jalnorix.bbs.db.entity.User;

/**
 * 全局配置，AppConfig 继承它
 */
public class BaseConfig {
    public static boolean debug = false;
    public static String wechatAppId;
    /** The login flag; the sign-in screen sets it together with userInfo. */
    public static boolean isLoggedIn = false;
    public static User userInfo;
    /** The keys sent as dk/ak: the same values as BbsConfig.appKey/appSecret. */
    public static String dk = BbsConfig.appKey;
    public static String ak = BbsConfig.appSecret;
    /** null keeps the WebView's own user agent. */
    public static String userAgent;
    public static boolean showRating = true;
    public static int pageState;
}
