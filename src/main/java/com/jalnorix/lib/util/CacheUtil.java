package com.jalnorix.lib.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The store of cached JSON replies: one file per key in the app's cache folder.
 */
public class CacheUtil {
    private static final Gson gson = new Gson();

    /** The text stored under key, parsed into cls; null if absent or unreadable. */
    public static <T> T readCache(Context context, String key, Class<T> cls) {
        File file = new File(context.getCacheDir(), key);
        if (!file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                byte[] data = new byte[(int) file.length()];
                int off = 0, n;
                while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                    off += n;
                }
                return parseJson(data, cls);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** JSON bytes into cls; null if they don't parse. */
    public static <T> T parseJson(byte[] data, Class<T> cls) {
        try {
            return gson.fromJson(new String(data, HttpHelper.UTF8), cls);
        } catch (Exception e) {
            DisplayUtil.log("CacheUtil", "parse " + cls.getSimpleName() + " failed: " + e);
            return null;
        }
    }

    public static void writeCache(Context context, String key, String text) {
        try {
            OutputStream out = new FileOutputStream(new File(context.getCacheDir(), key));
            try {
                out.write(text.getBytes(HttpHelper.UTF8));
            } finally {
                out.close();
            }
        } catch (Exception e) {
            DisplayUtil.log("CacheUtil", "write " + key + " failed: " + e);
        }
    }

    public static void saveCache(Context context, String key, String text) {
        writeCache(context, key, text);
    }
}
