/*
 * Binds one banner slide and turns a tap on it into navigation. bind wraps the carousel position
 * onto the adapter's slider list, loads the slide image or a bundled fallback, and installs a
 * BannerClickListener that carries that slider. The listener calls openSlider, which chooses a
 * destination from the slider's Sub and Type.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.information.ArticleInfoActivity;
import com.jalnorix.bbs.db.entity.TopicSlider;
import com.jalnorix.bbs.ui.ForumTopicActivity;
import com.jalnorix.bbs.ui.ForumListActivity;
import com.jalnorix.bbs.ui.libao.LiBaoInfoActivity;
import com.jalnorix.bbs.util.ReceiverUtil;
import com.jalnorix.lib.util.StringUtil;

public class BannerItemHolder {

    final BannerAdapter adapter;
    private Context context;
    private View view;

    private ImageView image;

    private int position;

    public BannerItemHolder(BannerAdapter adapter, Context context, View view) {
        this.adapter = adapter;
        this.context = context;
        this.view = view;

        image = (ImageView) view.findViewById(R.id.banner_image);
    }

    /**
     * Matching is case-insensitive, and Sub is checked first with Type tested only inside it. A
     * pair that matches no branch opens nothing, for example bbs with any Type other than fourm or
     * topic.
     */
    void openSlider(TopicSlider slider) {
        Intent intent = new Intent();
        if (slider.Sub.equalsIgnoreCase("bbs")) {

            if (slider.Type.equalsIgnoreCase("fourm")) {
                intent.setClass(adapter.context, ForumListActivity.class);
                intent.putExtra("id", slider.Id);
                context.startActivity(intent);

            } else if (slider.Type.equalsIgnoreCase("topic")) {
                intent.setClass(adapter.context, ForumTopicActivity.class);
                intent.putExtra("id", slider.Id);
                context.startActivity(intent);
            }
        } else if (slider.Sub.equalsIgnoreCase("mc") && slider.Type.equalsIgnoreCase("user")) {
            // Id is parsed as an int here and in the ka branch, so a non-numeric Id throws
            // NumberFormatException.
            ReceiverUtil.openUserPage(adapter.context, Integer.parseInt(slider.Id));
        } else if (slider.Sub.equalsIgnoreCase("ka") && slider.Type.equalsIgnoreCase("activity")) {
            intent.setClass(adapter.context, LiBaoInfoActivity.class);
            intent.putExtra("LIBAO_ID", Integer.parseInt(slider.Id));
            context.startActivity(intent);
        } else if (slider.Sub.equalsIgnoreCase("webview")) {
            ReceiverUtil.openWebPage(adapter.context, slider.Url);
        } else if (slider.Sub.equalsIgnoreCase("www")) {
            // A fresh Intent replaces the empty one, and the slider's Id fills the %s of the
            // content address.
            intent = new Intent(adapter.context, ArticleInfoActivity.class);
            intent.putExtra("title", "超次元资讯");
            intent.putExtra("url", String.format("http://api.animehub.example/index.php?c=Nzs&a=getcontent&helper=ACG&name=%s&site=1",
                    slider.Id));
            context.startActivity(intent);
        }
    }

    public void bind(int position) {
        // Wraps before indexing because the adapter hands out positions up to Integer.MAX_VALUE.
        // The adapter only calls bind when the list is non-empty, so the modulo never divides by
        // zero.
        this.position = position % adapter.sliders.size();
        TopicSlider slider = adapter.sliders.get(this.position);

        if (!StringUtil.isEmpty(slider.Slider)) {
            adapter.imageLoader.displayImage(slider.Slider, image, adapter.displayOptions);
        } else {
            adapter.imageLoader.displayImage("drawable://" + R.drawable.banner1, image);
        }

        // A new listener is made on each bind, so a recycled view always opens its current slide.
        view.setOnClickListener(new BannerClickListener(this, slider));
    }

}
