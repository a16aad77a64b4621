/*
 * Compares version strings and launches an installed app by package name.
 */
package com.norvania.dianjinweb.action;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class PackageUtil {

    public static boolean isSameVersion(String installedVersion, String versionCode) {
        // Both must be non-null; surrounding whitespace is ignored, so " 12" equals "12", but "12"
        // and "12.0" differ.
        return installedVersion != null && versionCode != null
                && TextUtils.equals(installedVersion.trim(), versionCode.trim());
    }

    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package that is absent or has no launcher activity gives a null intent, reported as
        // ActivityNotFoundException like a failed launch.
        if (intent == null)
            throw new ActivityNotFoundException(packageName);
        // Needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
