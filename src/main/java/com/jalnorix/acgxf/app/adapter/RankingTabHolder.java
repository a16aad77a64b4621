package com.jalnorix.acgxf.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.lib.util.StringUtil;

/**
 * Binds one category header of the ranking list: its title with the 排行榜 suffix, and a detail
 * button whose listener opens that category's full ranking.
 */
public class RankingTabHolder {

    final AnimationRankingAdapter adapter;
    Context context;
    private View view;

    private TextView titleView;
    private Button detailButton;

    int position;

    public RankingTabHolder(AnimationRankingAdapter adapter, Context context, View view) {
        this.adapter = adapter;
        this.context = context;
        this.view = view;

        titleView = (TextView) view.findViewById(R.id.title);
        detailButton = (Button) view.findViewById(R.id.button_detail);

    }

    final void bind(final int position) {
        this.position = position;

        // adapter.titles and adapter.sectionCatIds are indexed by the same position, so the two
        // arrays must line up.
        String title = adapter.titles[position];

        if (StringUtil.isNotEmpty(title)) {
            titleView.setText(title + "排行榜");
        } else {
            // The fallback text is for display only; the listener still receives the original null
            // or empty title.
            titleView.setText("没有标题");
        }

        detailButton.setOnClickListener(new RankingTabClickListener(this, title));
    }
}
