/*
 * Helpers for the app's private files and caches. Data files live under the directory
 * getDir("data") gives; they are read back as UTF-8 text and parsed with Gson. The size, format
 * and clear helpers serve the image cache and the cache directory. getFile, read and the clear
 * helpers use MainApp's static context, so they work only after MainApp.onCreate has run.
 */
package com.valrerel.app.util;

import android.content.Context;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrerel.app.MainApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;

/**
 * The app's data files (favourites, play history: in its own "data" folder, which clearing
 * the cache leaves alone) and the image cache.
 */
public class FileUtil {

    /** The image cache folder, set by MainApp; cacheDir is the same value. */
    public static String cachePath;
    /**
     * MainApp.onCreate writes both fields together; both are null before it runs.
     */
    public static String cacheDir;

    /**
     * getDir creates the data directory if it is missing and keeps it apart from getCacheDir, so
     * the cache clearing below never reaches these files.
     */
    public static File getFile(String name) {
        return new File(MainApp.getContext().getDir("data", Context.MODE_PRIVATE), name);
    }

    public static void write(byte[] data, File file) throws IOException {
        // Truncates an existing file. The stream is closed in finally even when the write fails,
        // and the IOException goes to the caller.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * The text of the app file with that name; the literal "" when there is none, which the
     * callers compare by identity.
     */
    public static String read(String name) {
        File file = getFile(name);
        if (!file.exists()) {
            return "";
        }
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                // The whole file is read into one array sized from its length. The loop repeats
                // because one read may return fewer bytes, stops early at end of stream, and only
                // the n bytes read are decoded.
                byte[] data = new byte[(int) file.length()];
                int n = 0;
                while (n < data.length) {
                    int r = in.read(data, n, data.length - n);
                    if (r < 0) {
                        break;
                    }
                    n += r;
                }
                return new String(data, 0, n, "utf-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A read error gives the same result as a missing file.
            e.printStackTrace();
            return "";
        }
    }

    public static String readFile(String name) {
        return read(name);
    }

    /**
     * JSON to an object of the given type; null for empty text.
     */
    public static Object fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    public static Object parseJson(String json, Type type) {
        return fromJson(json, type);
    }

    public static long getDirSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles is null for a plain file or a missing path: a file counts its own length and
        // anything else 0. Folders are summed recursively.
        if (files == null) {
            return dir.isFile() ? dir.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getDirSize(f) : f.length();
        }
        return size;
    }

    /**
     * e.g. 1536 gives "1.5KB", 3145728 gives "3MB".
     */
    public static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("0.##");
        if (size < 1024 * 1024) {
            // Below 1 MB the size is shown in KB with up to two decimals: 500 gives "0.49KB", and
            // 1048575, just under 1 MB, rounds up to "1024KB".
            return format.format(size / 1024.0) + "KB";
        }
        return format.format(size / (1024.0 * 1024.0)) + "MB";
    }

    /**
     * Empties the image loader's memory and disk caches.
     */
    public static void clearCache() {
        // Memory first, then disk, both through the shared ImageLoader that MainApp initialised.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    /**
     * Empties the app's cache folder (web and other temporary files).
     */
    public static void clearTempCache() {
        // This also deletes the image loader's files, since MainApp keeps them in an images folder
        // inside this cache directory; the folders themselves remain.
        deleteFiles(new File[]{MainApp.getContext().getCacheDir()}, "");
    }

    /**
     * Deletes the files under the folders whose names start with prefix ("" for all); the folders
     * themselves stay.
     */
    public static void deleteFiles(File[] dirs, String prefix) {
        for (File dir : dirs) {
            File[] files = dir.listFiles();
            if (files == null) {
                continue;
            }
            for (File f : files) {
                if (f.isDirectory()) {
                    // Subfolders are walked whatever their names; the prefix is tested only
                    // against file names.
                    deleteFiles(new File[]{f}, prefix);
                } else if (f.getName().startsWith(prefix)) {
                    f.delete();
                }
            }
        }
    }
}
