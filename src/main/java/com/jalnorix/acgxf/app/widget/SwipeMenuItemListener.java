/*
 * The return value is ignored; the open menu closes after the call either way.
 */
package com.jalnorix.acgxf.app.widget;

/**
 * Called when a menu item of a swiped row is tapped: position is the list row, index the item.
 */
public interface SwipeMenuItemListener {
    boolean onMenuItemClick(int position, SwipeMenu menu, int index);
}
