/*
 * Adds one abstract hook to BaseAdapter, so a concrete banner adapter implements both the
 * list-adapter methods and onPositionChanged.
 */
package com.jalnorix.lib.widget;

import android.widget.BaseAdapter;

/**
 * Adapter of a sliding banner; it is told the position the banner has moved to.
 */
public abstract class SlideAdapter extends BaseAdapter {
    public abstract void onPositionChanged(int position);
}
