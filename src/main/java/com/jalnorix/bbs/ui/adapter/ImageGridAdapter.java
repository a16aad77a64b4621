package com.jalnorix.bbs.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.bbs.db.entity.ImageInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for a comment: the "add picture" tile (Id -200) at index 0, then the
 * picked images, whose ThumbnailUrl is the local file path.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private List<ImageInfo> items = new ArrayList<ImageInfo>();

    public ImageGridAdapter(Context context, List<ImageInfo> data) {
        this.context = context;
        if (data != null) {
            items.addAll(data);
        }
        prepareForSelection();
    }

    /** A copy of the list is kept, so the caller may clear and refill the one it passed. */
    public void setData(List<ImageInfo> data) {
        items = new ArrayList<ImageInfo>(data);
        prepareForSelection();
    }

    public List<ImageInfo> getData() {
        return items;
    }

    public List<ImageInfo> getItems() {
        return items;
    }

    /** Puts the "add picture" tile at index 0 if it is not there. */
    public void prepareForSelection() {
        if (items.isEmpty() || items.get(0).Id != -200) {
            ImageInfo add = new ImageInfo();
            add.Id = -200;
            items.add(0, add);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ImageInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        ImageInfo info = items.get(position);
        if (info.Id == -200) {
            TextView add = new TextView(context);
            add.setLayoutParams(new AbsListView.LayoutParams(size, size));
            add.setGravity(Gravity.CENTER);
            add.setText("+ 图片");
            add.setTextColor(Color.rgb(68, 68, 68));
            add.setBackgroundColor(Color.rgb(221, 221, 221));
            return add;
        }
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.rgb(187, 187, 187));
        ImageLoader.getInstance().displayImage("file://" + info.ThumbnailUrl, image);
        return image;
    }
}
