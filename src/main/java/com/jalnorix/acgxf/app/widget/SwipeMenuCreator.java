/*
 * Called once for each new row the list builds, with that row's empty menu to fill.
 */
package com.jalnorix.acgxf.app.widget;

/**
 * Builds the menu of each row of a SwipeMenuListView.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
