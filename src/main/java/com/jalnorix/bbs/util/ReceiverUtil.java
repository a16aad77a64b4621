package com.jalnorix.bbs.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalnorix.acgxf.app.newfan.VoteActivity;
import com.jalnorix.bbs.config.BbsConfig;
import com.jalnorix.bbs.http.callback.ReceiveCallback;
import com.jalnorix.bbs.http.callback.UrlsCallback;
import com.jalnorix.bbs.login.SignInActivity;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.util.DensityUtil;
import com.valrerel.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The forum library's helpers: broadcasts, toasts, sizes, and the screens it opens. Web pages
 * open in VoteActivity; the forum's own pages are BbsConfig.siteUrl plus their path.
 */
public class ReceiverUtil {

    public static BroadcastReceiver registerReceiver(Context ctx, String action, final ReceiveCallback cb) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                cb.onReceive(context, intent);
            }
        };
        IntentFilter filter = new IntentFilter(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ctx.registerReceiver(receiver, filter);
        }
        return receiver;
    }

    public static void sendBroadcast(Context ctx, String action) {
        ctx.sendBroadcast(new Intent(action));
    }

    public static void showToast(Context ctx, String msg) {
        ToastUtil.show(ctx, msg);
    }

    public static void log(String msg) {
        Log.d("bbs", msg);
    }

    public static int dipToPx(Context ctx, int dp) {
        return DensityUtil.dip2px(ctx, dp);
    }

    public static int dpToPx(Context ctx, int dp) {
        return dipToPx(ctx, dp);
    }

    public static void hideKeyboard(Context ctx, View view) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void startLogin(Context ctx) {
        start(ctx, new Intent(ctx, SignInActivity.class));
    }

    public static void openLogin(Context ctx) {
        startLogin(ctx);
    }

    /** The user centre of the signed-in user (userId 0) is the sign-in screen's signed-in view. */
    public static void openUserCenter(Context ctx, int userId) {
        startLogin(ctx);
    }

    public static void openUserPage(Context ctx, int userId) {
        openUrl(ctx, BbsConfig.siteUrl + "user/" + userId);
    }

    public static void openWebPage(Context ctx, String url) {
        openUrl(ctx, url);
    }

    public static void openUrl(Context ctx, String url) {
        Intent intent = new Intent(ctx, VoteActivity.class);
        intent.putExtra("url", url);
        start(ctx, intent);
    }

    public static void openThread(Context ctx, String url) {
        openUrl(ctx, url);
    }

    public static void openPost(Context ctx, String postId) {
        openUrl(ctx, BbsConfig.siteUrl + "post/" + postId);
    }

    public static void showPostInfo(Context ctx, String bbsid) {
        openPost(ctx, bbsid);
    }

    /** Sends the tapped menu index as "com.jalnorix.bbs.action.Index" (extra "index"). */
    public static void sendIndex(Context ctx, String index) {
        ctx.sendBroadcast(new Intent("com.jalnorix.bbs.action.Index").putExtra("index", index));
    }

    /** Sends the player's exit notice as "com.jalnorix.bbs.action.Exit" (extra "url"). */
    public static void notifyExit(Context ctx, String videoUrl) {
        ctx.sendBroadcast(new Intent("com.jalnorix.bbs.action.Exit").putExtra("url", videoUrl));
    }

    /** Hands back the chosen paths that are set; ImageUploader does the upload. */
    public static void uploadImages(Context ctx, String[] paths, UrlsCallback cb) {
        List<String> chosen = new ArrayList<String>();
        if (paths != null) {
            for (String p : paths) {
                if (p != null && p.length() > 0) {
                    chosen.add(p);
                }
            }
        }
        cb.onUrls(chosen.toArray(new String[0]));
    }

    /** Drops the loading dialog a closing screen may still show. */
    public static void release() {
        LoadingDialog.dismiss();
    }

    private static void start(Context ctx, Intent intent) {
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
