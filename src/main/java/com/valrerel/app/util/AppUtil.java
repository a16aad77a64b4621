/*
 * Static helpers that show a short toast and open a URL in whatever app handles viewing it.
 */
package com.valrerel.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppUtil {

    public static void showToast(Context context, String text) {
        ToastUtil.show(context, text);
    }

    /**
     * Opens the URL in the system browser.
     */
    public static void openBrowser(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
