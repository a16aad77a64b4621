package com.jalnorix.bbs.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog the app shows at a time. A new show replaces the dialog that is up;
 * dismiss does nothing when none is showing.
 */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void show(Context context) {
        show(context, "加载中...", true);
    }

    public static void show(Context context, String message) {
        show(context, message, true);
    }

    public static void show(Context context, boolean cancelable) {
        show(context, "加载中...", cancelable);
    }

    public static void show(Context context, String message, boolean cancelable) {
        dismiss();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (RuntimeException e) {
                // the window of a destroyed activity is already gone
            }
            dialog = null;
        }
    }
}
