package com.jalnorix.lib.image;

import android.widget.ImageView;

/**
 * The same loader as com.jalnorix.lib.util.ImageLoader, under this name.
 */
public class ImageLoader {
    public static void display(ImageView view, String url) {
        com.jalnorix.lib.util.ImageLoader.displayImage(view, url);
    }

    public static void displayImage(ImageView view, String url) {
        com.jalnorix.lib.util.ImageLoader.displayImage(view, url);
    }
}
