/*
 * Lets the user tick pictures and hand them back. onCreate scans the pictures folder and its
 * subfolders into paths, shows them in a three-column grid, and keeps the ticked paths, in tick
 * order, in ticked. The done button turns them into PhotoItems, stores them and finishes with
 * RESULT_OK. The picks travel through DataCache, not the result Intent, so the caller reads them
 * from that key.
 */
package com.jalnorix.bbs.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnorix.lib.util.DataCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Picks pictures from the device's pictures folder. The ticked ones are left in DataCache under
 * "photos_return" (a LinkedList of PhotoItem); leaving without "完成" leaves an empty list.
 */
public class AlbumListActivity extends Activity {
    private final List<String> paths = new ArrayList<String>();
    private final LinkedList<String> ticked = new LinkedList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset first, so leaving by back press, which skips the done handler, cannot return an
        // earlier run's picks.
        DataCache.put("photos_return", new LinkedList<PhotoItem>());
        // Runs synchronously before any view exists, so paths is complete when the adapter first
        // counts it.
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final Button done = new Button(this);
        done.setText("完成");
        root.addView(done);
        if (paths.isEmpty()) {
            TextView none = new TextView(this);
            none.setText("相册里没有图片");
            root.addView(none);
        }
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        // Each cell is a square a third of the screen width: 1080 px gives 360 px cells.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled ImageViews are reused, so every property below is reset; a reused cell
                // may still hold another picture's tick state.
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView
                        : new ImageView(AlbumListActivity.this);
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // a ticked picture gets a green frame
                boolean on = ticked.contains(paths.get(position));
                // Padding insets the image so the background colour shows as a frame; with 360 px
                // cells the frame is 30 px wide.
                int pad = on ? size / 12 : 0;
                image.setPadding(pad, pad, pad, pad);
                image.setBackgroundColor(on ? Color.rgb(46, 160, 67) : Color.TRANSPARENT);
                // The image loads asynchronously from the file URI into the reused view.
                ImageLoader.getInstance().displayImage("file://" + paths.get(position), image);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                // remove returns false when the path was not ticked, so one tap toggles it; the
                // first-tick order is kept for the result.
                if (!ticked.remove(path)) {
                    ticked.add(path);
                }
                done.setText("完成(" + ticked.size() + ")");
                // Redraws the visible cells so the frames follow the ticks.
                adapter.notifyDataSetChanged();
            }
        });
        // Height 0 with weight 1 gives the grid all the space left under the button and message.
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fresh PhotoItems are built in tick order; an empty selection still stores an
                // empty list with RESULT_OK.
                LinkedList<PhotoItem> picks = new LinkedList<PhotoItem>();
                for (String path : ticked) {
                    PhotoItem item = new PhotoItem();
                    item.path = path;
                    picks.add(item);
                }
                DataCache.put("photos_return", picks);
                setResult(RESULT_OK);
                finish();
            }
        });
        setContentView(root);
    }

    private void collect(File dir) {
        // listFiles returns null for a missing or unreadable folder, which simply adds nothing to
        // the depth-first walk.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Lower-casing first makes the extension test ignore case, so IMG.JPG matches; folders
            // are searched whatever their names.
            String name = f.getName().toLowerCase();
            if (f.isDirectory()) {
                collect(f);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp")) {
                paths.add(f.getAbsolutePath());
            }
        }
    }
}
