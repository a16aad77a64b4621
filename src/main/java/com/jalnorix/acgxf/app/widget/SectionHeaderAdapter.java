/*
 * Extends ListAdapter with a section id and a header view per position; StickyListHeadersListView
 * starts a new section wherever the id differs from the previous row's.
 */
package com.jalnorix.acgxf.app.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A list adapter whose rows fall into sections: rows with equal header ids share one header view.
 */
public interface SectionHeaderAdapter extends ListAdapter {
    long getSectionHeaderId(int position);

    View getSectionView(int position, View convertView, ViewGroup parent);
}
