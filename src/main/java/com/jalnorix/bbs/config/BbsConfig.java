/*
 * The forum's app key pair, API root and site address, kept as mutable public statics; BaseConfig
 * copies the key pair when it loads.
 */
package com.jalnorix.bbs.config;

/**
 * 论坛接口配置
 */
public class BbsConfig {
    public static String appKey = "acgxf";
    public static String appSecret = "acgxf-secret";
    /** Root of the forum's relative endpoints ("/Forum", "/Post/%d", "/Topic/%d"). */
    public static String apiBaseUrl = "http://bbs.example/api";
    public static String wechatAppId;
    public static String siteUrl = "http://bbs.example/";
}
