// Stands in for Universal Image Loader's ImageLoader under its obfuscated name: hands on to the served one (initialised in MainApp).
package com.d.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class g_2 {
    private static final g_2 instance = new g_2();

    private g_2() {
    }

    /** getInstance */
    public static g_2 a() {
        return instance;
    }

    /** displayImage */
    public void a(String uri, ImageView imageView) {
        ImageLoader.getInstance().displayImage(uri, imageView);
    }

    /** displayImage with options */
    public void a(String uri, ImageView imageView, d_2 options) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options);
    }
}
