/*
 * Feeds an endlessly scrolling banner carousel: it reports a huge item count so the slide widget
 * can keep advancing, and every real index is folded back onto the slider list with a modulo.
 * getView inflates or reuses a row and passes the position to BannerItemHolder, which reads the
 * sliders, image loader and display options straight from this adapter. onPositionChanged updates
 * the shared title view for the slide now showing.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.bbs.db.entity.TopicSlider;
import com.jalnorix.lib.widget.SlideAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends SlideAdapter {

    Context context;

    private LayoutInflater inflater;

    /**
     * Replaced wholesale by setSliders and may be null or empty; in that case rows are inflated
     * but left unbound, and the title is left unchanged.
     */
    List<TopicSlider> sliders = new ArrayList<TopicSlider>();
    private TextView titleView;

    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;

    public BannerAdapter(Context context, List<TopicSlider> sliders, TextView titleView) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.titleView = titleView;

        imageLoader = ImageLoader.getInstance();
        setSliders(sliders);

        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    }

    @Override
    public void onPositionChanged(int index) {
        if (sliders != null && sliders.size() > 0) {
            // Wraps the unbounded position onto the list, e.g. with 3 sliders position 7 gives 7 %
            // 3 = 1.
            index = index % sliders.size();
            TopicSlider slider = sliders.get(index);
            titleView.setText(slider.Title);
        }
    }

    public void setSliders(List<TopicSlider> sliders) {
        this.sliders = sliders;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE makes the carousel effectively endless, so positions are never used
        // directly as list indexes.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerItemHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.index_banner_item, null);
            holder = new BannerItemHolder(this, context, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BannerItemHolder) convertView.getTag();
        }

        if (sliders != null && sliders.size() > 0) {
            holder.bind(position);
        }

        return convertView;
    }

}
