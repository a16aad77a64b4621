/*
 * Response callback for banner data, created by MainActivity, which passes itself in as the
 * activity field.
 */
package com.jalnorix.acgxf.app;

import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.BannerDataResponse;

/**
 * 获取Banner后回调
 */
class BannerCallback implements ResponseCallback<BannerDataResponse> {

    final MainActivity activity;

    BannerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BannerDataResponse obj) {

    }
}
