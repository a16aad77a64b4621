/*
 * Uploads through the inherited execute. The Request's perform sends all the paths in one
 * multipart call via HttpHelper.postFiles and parses the reply, and execute hands perform's value
 * to the callback. A failed post yields null, so the callback receives null.
 */
package com.jalnorix.bbs.http.request;

import android.content.Context;

import com.jalnorix.bbs.http.callback.ResultCallback;
import com.jalnorix.bbs.http.connector.HttpConnector;
import com.jalnorix.bbs.http.response.UploadImageResponse;
import com.jalnorix.lib.util.CacheUtil;
import com.jalnorix.lib.util.HttpHelper;

/**
 * Uploads local pictures to the forum (multipart, one "file" part each) and hands back the
 * UploadImageResponse with their new ids, or null, on the UI thread.
 */
public class ImageUploader extends HttpConnector {

    public ImageUploader(Context context) {
        super(context);
    }

    public void upload(String key, final String[] imagePaths, ResultCallback callback) {
        // Built before execute, so buildUrl runs on the calling thread and perform only uses the
        // finished string.
        final String url = buildUrl("/Upload?key=%s", key);
        execute(new Request() {
            @Override
            public Object perform() {
                byte[] data = new HttpHelper().postFiles(url, imagePaths);
                return data == null ? null : CacheUtil.parseJson(data, UploadImageResponse.class);
            }
        }, callback);
    }
}
