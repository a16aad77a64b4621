/*
 * Caches the name and image views of one timetable grid cell and remembers which adapter position
 * they show. bind must run before openDetail, because openDetail uses the position recorded by the
 * latest bind to pick the entry and start NewFanDetailActivity with that entry's fields.
 */
package com.jalnorix.acgxf.app.shijianbiao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.entity.TimeLineInfo;
import com.jalnorix.acgxf.app.newfan.NewFanDetailActivity;
import com.jalnorix.lib.image.ImageLoader;

public class TimeLineViewHolder {
    final TimeLineAdapter adapter;
    private Context context;
    private ImageView imageView;
    private TextView nameView;
    /**
     * Set by bind and stays 0 until the first bind.
     */
    private int position;

    public TimeLineViewHolder(TimeLineAdapter host, Context context, View v) {
        this.adapter = host;
        this.context = context;

        nameView = (TextView) v.findViewById(R.id.name);
        imageView = (ImageView) v.findViewById(R.id.image);
    }

    public void openDetail() {
        TimeLineInfo item = adapter.items.get(this.position);
        Intent intent = new Intent(context, NewFanDetailActivity.class);
        Bundle bundle = new Bundle();// 传入id至新界面
        // The id extra carries the cell's position within this day's list, not a field of the
        // entry, e.g. the third cell sends 2.
        bundle.putInt("id", this.position);
        bundle.putString("url", item.url);
        bundle.putString("title", item.name);
        bundle.putString("bbsid", item.bbs_id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void bind(int position) {
        this.position = position;
        TimeLineInfo item = adapter.items.get(position);

        nameView.setText(item.name);
        ImageLoader.displayImage(imageView, item.image);
    }
}
