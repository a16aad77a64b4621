/*
 * Replies with an empty result. When the request has no callback, JsResponder then reloads the
 * last detail URL for the REFRESH_DETAIL act.
 */
package com.norvania.dianjinweb.action;

import android.content.Context;

/**
 * 详情刷新={@link com.norvania.dianjinweb.action.ActionType#REFRESH_DETAIL}
 */
public class RefreshDetailAction extends BaseAction<BaseParams> {

    @Override
    protected void handle(Context context, JsRequest request, JsResultListener listener, BaseParams obj) {
        if (listener != null)
            listener.onResult(request, "");
    }

}
