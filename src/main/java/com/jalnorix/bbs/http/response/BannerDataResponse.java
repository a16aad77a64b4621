package com.jalnorix.bbs.http.response;

/**
 * The banner reply; nothing reads its contents.
 */
public class BannerDataResponse {
}
