/*
 * Launches the installed app named by identify. Any exception is logged and swallowed, and no
 * result is ever sent to the page.
 */
package com.norvania.dianjinweb.action;

import android.content.Context;

public class OpenAppAction extends BaseAction<AppIdParams> {


    @Override
    protected void handle(Context context, JsRequest request, JsResultListener listener, AppIdParams params) {
        try {
            PackageUtil.openApp(context, params.identify);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
