/*
 * Builds a full-screen image viewer in code, with no layout file: a single ImageView filled from
 * the intent's url extra.
 */
package com.valrerel.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the image at the "url" extra (an image tapped in an article), fitted to the screen.
 */
public class ImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        // FIT_CENTER keeps the aspect ratio and shows the whole image, and the black background
        // fills the bands left over.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        setContentView(imageView);
        // Loading is asynchronous and relies on MainApp having initialised the shared ImageLoader.
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("url"), imageView);
    }
}
