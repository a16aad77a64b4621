package com.norvania.dianjinweb.action;

import android.content.Context;

/**
 * 获取积分/余额
 */
public class BalanceAction extends BaseAction<BaseParams> {

    @Override
    protected void handle(final Context context, final JsRequest request,
                          final JsResultListener listener, BaseParams obj) {

        if (listener != null)
            listener.onResult(request, String.valueOf(BalanceProvider.getInstance().getBalance(context)));

        DownloadService.getInstance().addProgressListener(new BalanceListener(this, listener, request, context));
    }

}
