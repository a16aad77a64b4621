/*
 * Answers a back request with an empty result. JsResponder then finishes the activity for a BACK
 * act that has no callback.
 */
package com.norvania.dianjinweb.action;

import android.content.Context;

public class BackAction extends BaseAction<BaseParams> {

    @Override
    protected void handle(Context context, JsRequest request, JsResultListener listener, BaseParams obj) {
        if (listener != null)
            listener.onResult(request, "");
    }

}
