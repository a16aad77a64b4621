/*
 * Answers the list page with the current status of every app in the request, as a JSON array of id
 * and status objects.
 */
package com.norvania.dianjinweb.action;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示广告列表
 */
public class ShowListAction extends BaseAction<List<AppStatusParams>> {

    @Override
    protected void handle(Context context, JsRequest request, JsResultListener listener, List<AppStatusParams> params) {
        JSONArray data = new JSONArray();
        // Output order follows the request list. An entry whose put fails is logged and left out,
        // so the reply may be shorter than the input, and an empty list gives [].
        for (AppStatusParams adp : params) {
            JSONObject result = new JSONObject();
            try {

                result.put("id", adp.id);

                int status = AppStatusHelper.getStatus(context, adp.identify, adp.versionCode, adp.isOpen);

                result.put("status", status);

                data.put(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } // end for

        if (listener != null)
            listener.onResult(request, data.toString());
    }

}
