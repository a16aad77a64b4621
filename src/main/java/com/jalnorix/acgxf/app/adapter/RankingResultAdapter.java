/*
 * Shows a list of NewFan shows as rows: the constructor copies the given list in through setItems,
 * getCount and getItem read that copy, and getView inflates or reuses a row and lets its
 * NewFanHolder bind the item at the position.
 */
package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.entity.NewFan;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter owns its list. Callers' lists are copied in, so later changes to them do not show
 * until setItems is called again.
 */
public class RankingResultAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    List<NewFan> items;

    public RankingResultAdapter(Context context, List<NewFan> fans) {
        this.context = context;

        // The list must exist before setItems runs, since setItems clears and refills it rather
        // than replacing it; a null fans argument leaves it empty.
        this.items = new ArrayList<NewFan>();
        setItems(fans);

        inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored and keeps the current items. Otherwise the contents are replaced and
     * the view is refreshed.
     */
    public void setItems(List<NewFan> fans) {
        if (fans != null) {
            items.clear();
            items.addAll(fans);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return items != null ? position : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row view keeps its holder in its tag, so recycled views skip the view lookups.
        NewFanHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.index_newfan_item2, null);
            holder = new NewFanHolder(this, context, convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewFanHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so a reused row shows the item at its new
        // position.
        holder.bind(position);
        return convertView;
    }
}
