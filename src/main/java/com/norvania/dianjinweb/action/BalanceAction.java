/*
 * Replies with the current balance at once, then keeps the page updated by registering a
 * BalanceListener on DownloadService.
 */
package com.norvania.dianjinweb.action;

import android.content.Context;

/**
 * 获取积分/余额
 */
public class BalanceAction extends BaseAction<BaseParams> {

    /** 页面的余额监听：每次请求换上新的，旧的移除 */
    private static ProgressListener balanceListener;

    @Override
    protected void handle(final Context context, final JsRequest request,
                          final JsResultListener listener, BaseParams obj) {

        if (listener != null)
            listener.onResult(request, String.valueOf(BalanceProvider.getInstance().getBalance(context)));

        // The listener from the previous request is removed before the new one is added, so only
        // the newest request receives balance pushes. On the first call balanceListener is still
        // null.
        DownloadService.getInstance().removeProgressListener(balanceListener);
        balanceListener = new BalanceListener(this, listener, request, context);
        DownloadService.getInstance().addProgressListener(balanceListener);
    }

}
