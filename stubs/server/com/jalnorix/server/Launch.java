package com.jalnorix.server;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalnorix.acgxf.app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as its host does (README: mvn -q test -Dtest=Launch): the server stand-in, the
 * proxy setting, MainActivity; then prints what the screen shows and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Host.server();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle(2000);
        // On a first run the guide shows after the splash: a tap on its last page slides it away.
        ViewGroup guide = (ViewGroup) activity.findViewById(com.jalnorix.acgxf.app.R.id.ScrollLayoutTest);
        if (guide.getVisibility() == View.VISIBLE && guide.getChildCount() > 0) {
            guide.getChildAt(guide.getChildCount() - 1).performClick();
            Host.settle(1500);
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream("target/screen.png");
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: target/screen.png " + root.getWidth() + "x" + root.getHeight());
    }

    /** Prints the visible texts; each row of a list or grid on one line. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof AdapterView) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder line = new StringBuilder();
                collect(list.getChildAt(i), line);
                if (line.length() > 0)
                    System.out.println("  row:" + line);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
    }

    private static void collect(View view, StringBuilder line) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), line);
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" ").append(((TextView) view).getText());
        }
    }
}
