package com.jalnorix.lib.share;

/**
 * 分享配置
 */
public class ShareConfig {
    /** The WeChat app id that sharing uses (set by MainActivity). */
    public static String WEIXIN_APP_ID;
}
