/*
 * Binds one special-topic entry to its cover and title, and opens that entry's page in
 * ArticleInfoActivity through openSpecialTopic. openSpecialTopic reads the position saved by the
 * latest bind, so it must run after bind.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrerel.app.util.TextUtil;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.entity.SpecialListInfo;
import com.jalnorix.acgxf.app.information.ArticleInfoActivity;
import com.jalnorix.lib.util.ImageLoader;

public class SpecialListHolder {

    final SpecialListAdapter adapter;
    private Context context;
    private ImageView imageView;
    private TextView titleView;

    private int position;

    public SpecialListHolder(SpecialListAdapter adapter, Context context, View view) {
        this.adapter = adapter;
        this.context = context;

        imageView = (ImageView) view.findViewById(R.id.image);
        titleView = (TextView) view.findViewById(R.id.special_title);
    }

    final void bind(final int position) {
        this.position = position;
        SpecialListInfo item = adapter.items.get(position);

        // A missing image falls back to the placeholder rather than leaving a recycled row's
        // cover.
        if (!TextUtil.isBlank(item.img)) {
            ImageLoader.displayImage(imageView, item.img, R.drawable.img_loading_news);
        } else {
            imageView.setImageResource(R.drawable.img_loading_news);
        }

        // An empty title is cleared explicitly so a reused row does not show the previous entry's
        // title.
        if (!TextUtil.isEmpty(adapter.items.get(position).title))
            titleView.setText(adapter.items.get(position).title);
        else
            titleView.setText("");
    }

    public void openSpecialTopic() {
        SpecialListInfo item = adapter.items.get(position);

        Intent intent = new Intent(context, ArticleInfoActivity.class);
        // The title text and the tag value 1 are the same for every special topic; only the url
        // varies per item.
        intent.putExtra("title", "精彩专题");
        intent.putExtra("tag", 1);
        intent.putExtra("url", item.url);
        context.startActivity(intent);
    }

}
