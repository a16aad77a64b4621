/*
 * Everything is built in the constructor: it turns the episode count into range labels, fills a
 * ListView through EpisodeListAdapter and wraps the list in a focusable PopupWindow; show drops it
 * below an anchor and dismiss closes it. A tapped row hands the choice to the EpisodeItemHolder
 * kept in that row's tag.
 */
package com.jalnorix.acgxf.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalnorix.acgxf.app.adapter.EpisodeItemHolder;
import com.jalnorix.acgxf.app.adapter.EpisodeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Drops down below the more button with the show's episode ranges, 30 episodes a range ("1-30",
 * "31-60", ... or "n" for a range of one). Choosing a range loads its episodes into the grid of
 * the NewFanDetailActivity that opened it.
 */
public class EpisodeDialog {
    private static final int RANGE = 30;
    private final PopupWindow popup;

    public EpisodeDialog(Context context, int episodeCount, int width) {
        List<String> ranges = new ArrayList<String>();
        // E.g. 65 episodes give "1-30", "31-60" and "61-65"; 61 give "1-30", "31-60" and "61";
        // zero or fewer give no ranges and an empty list.
        for (int start = 1; start <= episodeCount; start += RANGE) {
            int end = Math.min(start + RANGE - 1, episodeCount);
            ranges.add(start == end ? String.valueOf(start) : start + "-" + end);
        }
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new EpisodeListAdapter(context, ranges, this));
        // Rows must carry an EpisodeItemHolder in their tag, or the cast in the click handler
        // fails; the adapter also receives this dialog.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((EpisodeItemHolder) view.getTag()).selectEpisodeRange();
            }
        });
        // A width of zero or less falls back to wrap content.
        popup = new PopupWindow(list, width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside close the popup.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
    }

    public void show(View anchor) {
        popup.showAsDropDown(anchor);
    }

    public void dismiss() {
        popup.dismiss();
    }
}
