/*
 * Application subclass that runs once per process before any activity. It stores itself and the
 * application context in static fields for code that has no Context. It reads the version name and
 * points the image loader's unlimited disk cache at an images folder inside the cache directory.
 * It also answers whether, and over what kind of network, the device is connected.
 */
package com.valrerel.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valrerel.app.util.FileUtil;

import java.io.File;

/**
 * The application: holds the app-wide instance and context, and sets up the image loader once.
 */
public class MainApp extends Application {

    /**
     * Null until onCreate runs; static so that any class can reach the application.
     */
    private static MainApp instance;
    private static Context context;

    public String versionName;

    public static MainApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Left empty rather than null, so text built from it, such as the feedback subject,
            // never shows the word null.
            versionName = "";
        }
        // The image loader keeps its files here; the cache screens size and clear this folder.
        FileUtil.cachePath = FileUtil.cacheDir = new File(getCacheDir(), "images").getPath();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The isInited check keeps a second init from running, so the loader is set up only once.
        if (!imageLoader.isInited()) {
            imageLoader.init(new ImageLoaderConfiguration.Builder(this)
                    .diskCache(new UnlimitedDiskCache(new File(FileUtil.cachePath))).build());
        }
    }

    public boolean isNetworkAvailable() {
        return getNetworkType() != 0;
    }

    /**
     * 0 with no connection, 1 on wifi, 2 on any other network.
     */
    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one still connecting, counts as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
