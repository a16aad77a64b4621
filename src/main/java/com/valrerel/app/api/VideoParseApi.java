package com.valrerel.app.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.lib.util.HttpHelper;
import com.talnelin.heartstoneyp.bean.ClipsFromSo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Asks the parse server for the clips of a video page URL.
 */
public class VideoParseApi {

    static final String PARSE_URL = "http://api.example/index.php?c=acg&a=parseVideo&url=%s&ts=%d&sign=%s";

    private final Handler handler;

    public VideoParseApi(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    /**
     * Fetches on a worker thread and calls cb.onResponse once on the main thread with the
     * ClipsFromSo, or null when the request or the parse fails.
     */
    public void parse(final String url, final long timestamp, final String sign,
                      final ResponseCallback cb) {
        new Thread() {
            @Override
            public void run() {
                ClipsFromSo clips = null;
                try {
                    byte[] body = new HttpHelper().get(String.format(PARSE_URL,
                            URLEncoder.encode(url, "utf-8"), timestamp, sign));
                    if (body != null) {
                        clips = new Gson().fromJson(new String(body, "utf-8"), ClipsFromSo.class);
                    }
                } catch (UnsupportedEncodingException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
                final ClipsFromSo result = clips;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onResponse(result);
                    }
                });
            }
        }.start();
    }
}
