/*
 * Answers with an empty result, so JsResponder reloads the page for a REFRESH act that has no
 * callback.
 */
package com.norvania.dianjinweb.action;

import android.content.Context;

/**
 * 刷新广告列表
 */
public class RefreshAction extends BaseAction<BaseParams> {

    @Override
    protected void handle(Context context, JsRequest request, JsResultListener listener, BaseParams obj) {
        if (listener != null)
            listener.onResult(request, "");
    }

}
