/*
 * Every public method ends in one of the two displayImage overloads, which pass the URL, view and
 * a DisplayImageOptions to the library's shared instance; display, loadImage and displayAvatar are
 * plain aliases. Both option sets cache in memory and on disk, so the placeholder is the only
 * difference between the two paths.
 */
package com.jalnorix.lib.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Loads images into views through Universal Image Loader (initialised once by the Application);
 * with a placeholder, that image shows while loading and when the URL is empty or fails.
 */
public class ImageLoader {
    /**
     * Shared options for calls without a placeholder, built once when the class loads and reused
     * for every such call.
     */
    private static final DisplayImageOptions plain = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static void displayImage(ImageView view, String url, int placeholderResId) {
        // Built anew on each call because the placeholder resource id varies between callers; its
        // caching settings match plain.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderResId).showImageForEmptyUri(placeholderResId)
                .showImageOnFail(placeholderResId).cacheInMemory(true).cacheOnDisk(true).build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, options);
    }

    public static void displayImage(ImageView view, String url) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, plain);
    }

    public static void display(ImageView view, String url, int placeholderResId) {
        displayImage(view, url, placeholderResId);
    }

    public static void loadImage(ImageView view, String url) {
        displayImage(view, url);
    }

    public static void displayAvatar(ImageView view, String url) {
        displayImage(view, url);
    }
}
