/*
 * Answers a detail page with one app's id and its status computed by AppStatusHelper.
 */
package com.norvania.dianjinweb.action;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowDetailAction extends BaseAction<AppStatusParams> {

    @Override
    protected void handle(Context context, JsRequest request, JsResultListener listener, AppStatusParams params) {
        // A JSONException is only logged, and the object built so far is still sent. In the normal
        // case the reply looks like {"id":7,"status":3}.
        JSONObject result = new JSONObject();
        try {
            result.put("id", params.id);

            int status = AppStatusHelper.getStatus(context, params.identify, params.versionCode, params.isOpen);

            result.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (listener != null)
            listener.onResult(request, result.toString());
    }

}
