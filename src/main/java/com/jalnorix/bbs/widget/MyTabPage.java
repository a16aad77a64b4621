package com.jalnorix.bbs.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of tab titles over the selected page's view. A page's initView and loadData run the
 * first time it is shown.
 */
public class MyTabPage extends LinearLayout {
    private final LinearLayout strip;
    private final FrameLayout content;
    private final List<BaseTabPage> pages = new ArrayList<BaseTabPage>();
    private final List<TextView> titles = new ArrayList<TextView>();

    public MyTabPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        strip = new LinearLayout(context);
        strip.setBackgroundColor(Color.rgb(238, 238, 238));
        addView(strip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void addTab(String title, BaseTabPage page) {
        final int index = pages.size();
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setTextSize(15);
        tab.setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, pad, 0, pad);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        strip.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titles.add(tab);
        pages.add(page);
        if (page.rootView != null) {
            page.rootView.setVisibility(View.GONE);
            content.addView(page.rootView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        style(tab, false);
    }

    public void selectTab(int index) {
        for (int i = 0; i < pages.size(); i++) {
            style(titles.get(i), i == index);
            View v = pages.get(i).rootView;
            if (v != null) {
                v.setVisibility(i == index ? View.VISIBLE : View.GONE);
            }
        }
        BaseTabPage page = pages.get(index);
        if (!page.shown) {
            page.shown = true;
            page.initView();
            page.loadData();
        }
    }

    private void style(TextView tab, boolean selected) {
        tab.setSelected(selected);
        tab.setTextColor(selected ? Color.WHITE : Color.rgb(68, 68, 68));
        tab.setBackgroundColor(selected ? Color.rgb(233, 84, 128) : Color.TRANSPARENT);
    }
}
