/*
 * Pages a row of full-size children by scrolling itself sideways. onMeasure gives each child
 * exactly the layout's size, and onLayout puts child i at i widths and scrolls to currentPage.
 * onInterceptTouchEvent takes a gesture from the children once it moves past the touch slop;
 * onTouchEvent follows the finger and on release settles on a page.
 */
package com.jalnorix.acgxf.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 左右滑动layout: lays its children side by side, one page of its own size each, and pages
 * between them with a horizontal drag. A drag of more than a quarter page moves one page.
 */
public class ScrollLayout extends ViewGroup {
    private final int touchSlop;
    private int currentPage;
    private float downX;
    private float lastX;
    private boolean dragging;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // E.g. width 480: child 2 spans 960 to 1440.
            child.layout(i * width, 0, (i + 1) * width, b - t);
        }
        // Keeps the current page in view after a relayout or resize.
        scrollTo(currentPage * width, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance from the down point counts; vertical moves never start
                // a drag.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                break;
        }
        // Once true, the rest of the gesture goes to onTouchEvent instead of the child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int width = getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the scroll offset, bringing the page on the right
                // into view.
                int x = getScrollX() + (int) (lastX - ev.getX());
                // Clamped to the pages; e.g. 3 pages of 480 allow 0 to 960.
                scrollTo(Math.max(0, Math.min(x, (getChildCount() - 1) * width)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = downX - ev.getX();
                // E.g. width 480: a leftward drag of more than 120 moves to the next page and a
                // rightward one to the previous; at the first or last page the page stays.
                if (moved > width / 4f && currentPage < getChildCount() - 1) {
                    currentPage++;
                } else if (-moved > width / 4f && currentPage > 0) {
                    currentPage--;
                }
                // The snap jumps straight there without animation.
                scrollTo(currentPage * width, 0);
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
