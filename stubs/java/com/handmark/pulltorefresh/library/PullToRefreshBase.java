// Stands in for Android-PullToRefresh's PullToRefreshBase: a LinearLayout holding the refreshable view, with a loading row above (start) and below (end).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * This stub lacks the library's MANUAL_REFRESH_ONLY mode.
     */
    public static enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean fromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean fromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public static interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public static interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    T refreshableView;
    final LoadingLayout headerLayout;
    final LoadingLayout footerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private float downY;
    private boolean downAtStart;
    private boolean downAtEnd;

    private final ILoadingLayout loadingLayoutProxy = new ILoadingLayout() {
        @Override
        public void setPullLabel(CharSequence label) {
            headerLayout.setPullLabel(label);
            footerLayout.setPullLabel(label);
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            headerLayout.setReleaseLabel(label);
            footerLayout.setReleaseLabel(label);
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            headerLayout.setRefreshingLabel(label);
            footerLayout.setRefreshingLabel(label);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            headerLayout.setLastUpdatedLabel(label);
            footerLayout.setLastUpdatedLabel(label);
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            headerLayout.setLoadingDrawable(drawable);
            footerLayout.setLoadingDrawable(drawable);
        }
    };

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerLayout = new LoadingLayout(context);
        footerLayout = new LoadingLayout(context);
        // The inner view takes the layout's attributes too (numColumns, divider...), but not its id
        // or visibility, which stay the outer view's.
        refreshableView = createRefreshableView(context, attrs);
        refreshableView.setId(NO_ID);
        refreshableView.setVisibility(VISIBLE);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addLoadingRows(headerLayout, footerLayout);
    }

    /** The inner list or grid. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Places the two loading rows; by default above and below the inner view. */
    protected void addLoadingRows(View header, View footer) {
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /** Starts a refresh as a pull from the start would (from the end when the mode allows only that). */
    public final void setRefreshing() {
        if (mode.fromStart() || mode.fromEnd()) {
            startRefresh(mode.fromStart());
        }
    }

    /** Ends the refresh and hides the loading rows. */
    public final void onRefreshComplete() {
        refreshing = false;
        headerLayout.hide();
        footerLayout.hide();
    }

    private void startRefresh(boolean fromStart) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        (fromStart ? headerLayout : footerLayout).showRefreshing();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null && fromStart) {
            onRefreshListener2.onPullDownToRefresh(this);
        } else if (onRefreshListener2 != null) {
            onRefreshListener2.onPullUpToRefresh(this);
        } else {
            // With no listener, the refresh ends at once here. The library stays refreshing until
            // onRefreshComplete is called.
            onRefreshComplete();
        }
    }

    /**
     * Watches the gestures that the inner view gets: a drag down that starts with the inner view at
     * its start, or up at its end, refreshes once it is longer than the pull distance.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In this stub the pull needs a fixed 48dp and only shows or hides the rows, and every
        // event still reaches the inner view, which scrolls as usual. The library intercepts the
        // drag and moves its header into view with the finger.
        float pulled = ev.getY() - downY;
        boolean far = Math.abs(pulled) > 48 * getResources().getDisplayMetrics().density;
        boolean fromStart = pulled > 0 && downAtStart && mode.fromStart();
        boolean fromEnd = pulled < 0 && downAtEnd && mode.fromEnd();
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            downAtStart = !refreshableView.canScrollVertically(-1);
            downAtEnd = !refreshableView.canScrollVertically(1);
            break;
        case MotionEvent.ACTION_MOVE:
            if (!refreshing) {
                headerLayout.hide();
                footerLayout.hide();
                if (fromStart) {
                    headerLayout.showPull(far);
                } else if (fromEnd) {
                    footerLayout.showPull(far);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (!refreshing) {
                onRefreshComplete();
                if (far && (fromStart || fromEnd) && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh(fromStart);
                }
            }
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
