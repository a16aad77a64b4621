// Stands in for Android-PullToRefresh's loading row: an icon, the pull/release/refreshing label and the last-updated label.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This class is concrete and static here. The library's LoadingLayout is an abstract FrameLayout
 * whose rotating and flipping subclasses animate the icon.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {
    private final ImageView icon;
    private final TextView label;
    private final TextView updated;
    private CharSequence pullLabel = "下拉刷新...";
    private CharSequence releaseLabel = "松开刷新...";
    private CharSequence refreshingLabel = "正在加载...";

    public LoadingLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        icon = new ImageView(context);
        icon.setVisibility(GONE);
        addView(icon);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding(pad, 0, 0, 0);
        label = new TextView(context);
        updated = new TextView(context);
        updated.setVisibility(GONE);
        texts.addView(label);
        texts.addView(updated);
        addView(texts);
        setVisibility(GONE);
    }

    @Override
    public void setPullLabel(CharSequence text) {
        pullLabel = text;
    }

    @Override
    public void setReleaseLabel(CharSequence text) {
        releaseLabel = text;
    }

    @Override
    public void setRefreshingLabel(CharSequence text) {
        refreshingLabel = text;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence text) {
        updated.setText(text);
        updated.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        icon.setImageDrawable(drawable);
        icon.setVisibility(drawable == null ? GONE : VISIBLE);
    }

    /** Shows the pull label, or the release label once the pull is far enough. */
    void showPull(boolean release) {
        label.setText(release ? releaseLabel : pullLabel);
        setVisibility(VISIBLE);
    }

    void showRefreshing() {
        label.setText(refreshingLabel);
        setVisibility(VISIBLE);
    }

    void hide() {
        setVisibility(GONE);
    }
}
