/*
 * Builds the parse request URL from a page URL, a timestamp and a sign, and hands it to
 * HttpConnector with ClipsFromSo as the result type.
 */
package com.valrerel.app.api;

import android.content.Context;

import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.connector.HttpConnector;
import com.talnelin.heartstoneyp.bean.ClipsFromSo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Asks the parse server for the clips of a video page URL.
 */
public class VideoParseApi extends HttpConnector {

    static final String PARSE_URL = "http://api.example/index.php?c=acg&a=parseVideo&url=%s&ts=%d&sign=%s";

    public VideoParseApi(Context context) {
        super(context);
    }

    /**
     * Calls cb.onResponse once on the main thread with the ClipsFromSo, or null when the request
     * or the parse fails.
     */
    @SuppressWarnings("unchecked")
    public void parse(String url, long timestamp, String sign, ResponseCallback cb) {
        try {
            // Only the page URL is encoded, since its own ? and & would otherwise split the query;
            // the timestamp goes in as a decimal number and the sign as given.
            request(String.format(PARSE_URL, URLEncoder.encode(url, "utf-8"), timestamp, sign), ClipsFromSo.class, cb);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this cannot happen in practice; it is
            // rethrown unchecked to keep the method's signature free of it.
            throw new IllegalStateException(e);
        }
    }
}
