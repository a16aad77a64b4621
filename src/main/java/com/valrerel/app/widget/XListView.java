/*
 * Drives a pull-to-refresh header and a load-more footer from the list's own touch and scroll
 * events. The header is a row of height 0 whose height follows the finger; on release it collapses
 * and calls onRefresh if it reached refreshHeight. startLoadMore is the single way to load more,
 * reached from a footer tap or a scroll that settles on the last row. The loading flag blocks
 * repeats until stopLoadMore or setPullLoadEnable resets it.
 */
package com.valrerel.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-to-refresh header row (always the first row) and a load-more footer.
 * Pulling the top down past the header's height and letting go calls onRefresh; reaching the end
 * of the list, or tapping the footer, calls onLoadMore until stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private final TextView headerText;
    private final TextView footerText;
    /**
     * 60 dp in pixels, so 120 px at density 2. It is the pull threshold, and a quarter of it is
     * the footer's top and bottom padding.
     */
    private final int refreshHeight;
    private XListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean loading;
    /**
     * -1 means no gesture is in progress, so the next MOVE counts as no movement.
     */
    private float lastY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        // Height 0 hides the header until a pull sets its height through setHeaderHeight.
        header.addView(headerText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added as a non-selectable header, so it is always position 0, which onTouchEvent tests
        // with getFirstVisiblePosition.
        addHeaderView(header, null, false);

        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
        footerText.setText("查看更多");
        // Hidden until setPullLoadEnable(true).
        footerText.setVisibility(View.GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Unless other footers follow, the footer added here is the last row, so getCount() - 1 is
        // its position, which onScrollStateChanged checks.
        addFooterView(footer, null, false);

        setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Disabling also collapses a header that is in the middle of a pull.
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Resets loading, so a request still under way no longer blocks the next one.
        loading = false;
        footerText.setText("查看更多");
        footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /** Called when a page asked for by onLoadMore has arrived. */
    public void stopLoadMore() {
        loading = false;
        footerText.setText("查看更多");
    }

    private void startLoadMore() {
        // The loading flag makes a footer tap and a settled scroll during the same load call
        // onLoadMore only once.
        if (pullLoadEnable && !loading && listener != null) {
            loading = true;
            footerText.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerText.getLayoutParams();
        // Clamped at 0, so pushing back up never gives a negative height. The prompt switches to
        // the release text once the height reaches refreshHeight.
        lp.height = Math.max(height, 0);
        headerText.setLayoutParams(lp);
        headerText.setText(lp.height >= refreshHeight ? "松开刷新" : "下拉刷新");
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The first MOVE after a reset yields 0.
                float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = headerText.getLayoutParams().height;
                // The header grows or shrinks by half the finger's travel, so at density 2 a 240
                // px drag reaches 120 px and the release prompt. It moves only while the list is
                // at the top, and while it is open, moves go to the header instead of scrolling
                // the list.
                if (pullRefreshEnable && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                    setHeaderHeight(height + (int) (dy / 2));
                    return true;
                }
                break;
            default:
                // Every other action ends the pull: UP, CANCEL and, since getAction is not masked,
                // pointer actions too. A header at or past refreshHeight triggers a refresh; a
                // shorter one just collapses.
                lastY = -1;
                if (headerText.getLayoutParams().height > 0) {
                    boolean refresh = headerText.getLayoutParams().height >= refreshHeight;
                    setHeaderHeight(0);
                    if (refresh && pullRefreshEnable && listener != null) {
                        listener.onRefresh();
                    }
                }
                break;
        }
        // Events not consumed above still reach ListView.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a scroll by the user that ends at the last row loads more.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            // startLoadMore drops this when loading is off or a load is already running.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }
}
