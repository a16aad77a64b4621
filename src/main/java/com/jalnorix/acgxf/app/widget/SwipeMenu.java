/*
 * A plain list that a creator fills before the row turns it into buttons. Each entry becomes one
 * button, in list order, and duplicates are kept.
 */
package com.jalnorix.acgxf.app.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu behind one row of a SwipeMenuListView: the items a SwipeMenuCreator adds, left to
 * right, index 0 first.
 */
public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
