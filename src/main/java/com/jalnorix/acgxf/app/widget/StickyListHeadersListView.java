/*
 * Wraps a plain ListView in a frame and draws a header view over it. setAdapter hands the list a
 * SectionAdapter that puts a header above each section's first row, while updateStickyHeader, run
 * on every scroll, option change and data change, fetches the header for the top row, lays it over
 * the list and offsets it as the next section nears. Sections are found by comparing the header
 * ids of neighbouring rows.
 */
package com.jalnorix.acgxf.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A list whose rows are grouped in sections. The first row of each section shows the section's
 * header above it, and the header of the section at the top of the list stays pinned over it
 * while the section scrolls, pushed up by the next section's header.
 */
public class StickyListHeadersListView extends FrameLayout {
    private final ListView list;
    private SectionHeaderAdapter adapter;
    private View stickyHeader;
    private boolean headersSticky = true;
    private boolean drawUnderHeader = true;

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        // The list is added first, so the sticky header added later draws on top of it.
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                updateStickyHeader();
            }
        });
    }

    public void setDrawingListUnderStickyHeader(boolean drawUnder) {
        drawUnderHeader = drawUnder;
        updateStickyHeader();
    }

    public void setAreHeadersSticky(boolean sticky) {
        headersSticky = sticky;
        updateStickyHeader();
    }

    public void setAdapter(SectionHeaderAdapter adapter) {
        this.adapter = adapter;
        // The update is posted, so it runs after the change notification returns rather than
        // inside it.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        updateStickyHeader();
                    }
                });
            }
        });
        list.setAdapter(new SectionAdapter(adapter));
    }

    /** The list of rows inside, for item clicks and scrolling. */
    public ListView getListView() {
        return list;
    }

    private boolean startsSection(int position) {
        // E.g. ids A, A, B: positions 0 and 2 start sections, 1 does not.
        return position == 0
                || adapter.getSectionHeaderId(position) != adapter.getSectionHeaderId(position - 1);
    }

    private void updateStickyHeader() {
        int first = list.getFirstVisiblePosition();
        // No adapter, sticky headers off, no rows or no laid-out children all hide the header.
        if (adapter == null || !headersSticky || adapter.getCount() == 0 || list.getChildCount() == 0) {
            if (stickyHeader != null) {
                stickyHeader.setVisibility(View.GONE);
            }
            return;
        }
        // The current header is offered for reuse; if a different view comes back, it replaces the
        // old one in the frame.
        View header = adapter.getSectionView(first, stickyHeader, this);
        if (header != stickyHeader) {
            if (stickyHeader != null) {
                removeView(stickyHeader);
            }
            stickyHeader = header;
            addView(stickyHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        stickyHeader.setVisibility(View.VISIBLE);
        // Zero until the header has been laid out once.
        int height = stickyHeader.getHeight();
        // The next section's header pushes this one up as it reaches the top.
        float offset = 0;
        View next = list.getChildAt(1);
        // E.g. header height 60 and the next row starting a section at top 40: offset -20 moves
        // the header up by 20.
        if (next != null && first + 1 < adapter.getCount() && startsSection(first + 1) && next.getTop() < height) {
            offset = next.getTop() - height;
        }
        stickyHeader.setTranslationY(offset);
        // With drawing under turned off, the list is padded down by the header's height; the other
        // three paddings are set to zero.
        if (!drawUnderHeader && list.getPaddingTop() != height) {
            list.setPadding(0, height, 0, 0);
        }
    }

    /** Puts the section header above the first row of each section. */
    private class SectionAdapter extends WrappedListAdapter {
        SectionAdapter(SectionHeaderAdapter adapter) {
            super(adapter);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row this adapter hands out is a vertical LinearLayout, so a recycled view can
            // be cast.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.VERTICAL);
            }
            // Two children mean header then item; one means item only.
            View oldHeader = row.getChildCount() == 2 ? row.getChildAt(0) : null;
            View oldItem = row.getChildCount() > 0 ? row.getChildAt(row.getChildCount() - 1) : null;
            View item = adapter.getView(position, oldItem, row);
            View header = startsSection(position)
                    ? StickyListHeadersListView.this.adapter.getSectionView(position, oldHeader, row) : null;
            // Children are swapped only when a view changed, so a recycled row that gets the same
            // views back is left as it is.
            if (header != oldHeader || item != oldItem) {
                row.removeAllViews();
                if (header != null) {
                    row.addView(header);
                }
                row.addView(item);
            }
            return row;
        }
    }
}
