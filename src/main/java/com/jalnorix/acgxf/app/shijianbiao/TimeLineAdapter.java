/*
 * Supplies one day's list of TimeLineInfo entries to a grid view. It creates one
 * TimeLineViewHolder per newly inflated cell and stores it as that view's tag, so recycled views
 * are rebound instead of searched again. The holders read entries straight from this adapter's
 * list.
 */
package com.jalnorix.acgxf.app.shijianbiao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.entity.TimeLineInfo;

import java.util.ArrayList;
import java.util.List;

public class TimeLineAdapter extends BaseAdapter {
    private Context context = null;
    private LayoutInflater inflater;
    /**
     * Replaced by the constructor's list, which the holders also read, so the list passed in must
     * not be null once the grid asks for its count.
     */
    List<TimeLineInfo> items = new ArrayList<TimeLineInfo>();

    public TimeLineAdapter(Context ctx, List<TimeLineInfo> items) {
        context = ctx;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size() <= 0 ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for an empty list; otherwise position must be in range or the list's
        // get throws.
        return items.size() <= 0 ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.size() <= 0 ? 0 : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TimeLineViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_timeline, null);
            holder = new TimeLineViewHolder(this, context, view);
            // The tag links the view to its holder, and both the branch below and
            // TimeLineItemClickListener read it back.
            view.setTag(holder);
        } else {
            holder = (TimeLineViewHolder) view.getTag();
        }
        // Rebinding records the new position in the holder, so a later click opens the entry now
        // shown rather than the one the view first held.
        holder.bind(position);
        return view;
    }
}
