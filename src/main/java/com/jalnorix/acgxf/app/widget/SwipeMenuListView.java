/*
 * Slides a row by scrolling the MenuRow itself. dispatchTouchEvent sees every gesture before the
 * ListView does: on DOWN it decides whether the gesture only closes an open menu, on MOVE it
 * starts a swipe once the motion is clearly horizontal, and on UP it settles the row. MenuAdapter
 * wraps each of the caller's views in a MenuRow, which lays its menu past its own right edge. The
 * static current links these parts: settle sets it, and closeCurrent and row recycling clear it.
 */
package com.jalnorix.acgxf.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows slide left under a horizontal drag to show a menu (built per row by the
 * SwipeMenuCreator). A tap on a menu item calls the SwipeMenuItemListener with the row position
 * and the item index. One row is open at a time; a touch elsewhere closes it.
 */
public class SwipeMenuListView extends ListView {

    /** The row whose menu is open, or null. */
    public static MenuRow current;

    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemListener menuItemListener;
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Holds the scroll the touched row had on DOWN, so dragging an already open row continues from
     * its offset instead of jumping back.
     */
    private int startScroll;
    private MenuRow touchRow;
    private boolean swiping;
    /**
     * True from a DOWN that closed a menu until that gesture's UP or CANCEL; every event in
     * between is swallowed.
     */
    private boolean closing;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(SwipeMenuItemListener listener) {
        this.menuItemListener = listener;
    }

    public static void closeCurrent() {
        if (current != null) {
            current.scrollTo(0, 0);
        }
        current = null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A null adapter is passed through unwrapped, so the list can still be cleared.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // pointToPosition gives -1 off any row, so the index goes negative and getChildAt
                // returns null. touchRow is then null, as it is for any child that is not a
                // MenuRow.
                View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
                touchRow = child instanceof MenuRow ? (MenuRow) child : null;
                // A touch outside the open menu only closes it.
                closing = current != null && (touchRow != current || downX < getWidth() - current.getScrollX());
                // Example: with width 1080 and an open menu 300 px wide, the menu shows from x
                // 780. A DOWN at 500 on that row closes it; a DOWN at 900 reaches the button.
                // Returning true keeps the DOWN from the list, so nothing is pressed.
                if (closing) {
                    closeCurrent();
                    return true;
                }
                startScroll = touchRow == null ? 0 : touchRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (closing) {
                    return true;
                }
                float dx = ev.getX() - downX;
                // A swipe starts only on a row whose menu has been measured and has items, and
                // only once the horizontal travel passes the slop and beats the vertical travel.
                if (!swiping && touchRow != null && touchRow.menuWidth() > 0 && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // The list gets a CANCEL copy so it drops any press or touch handling it began
                    // on DOWN. The copy is recycled because obtain took it from the pool.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // The scroll is clamped to 0..menuWidth. From scroll 0 with a 300 px menu, a
                    // 120 px left drag (dx -120) gives 120, a 400 px drag gives 300, and any right
                    // drag gives 0.
                    int x = Math.max(0, Math.min(touchRow.menuWidth(), startScroll - (int) dx));
                    touchRow.scrollTo(x, 0);
                    // Consuming the moves stops the list from scrolling vertically while a row is
                    // being dragged.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (closing) {
                    closing = false;
                    return true;
                }
                if (swiping) {
                    swiping = false;
                    touchRow.settle();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A row: the adapter's view, with the menu laid out just past its right edge. Scrolling the
     * row left by the menu's width shows the menu.
     */
    public class MenuRow extends ViewGroup {
        final View content;
        final SwipeMenu menu = new SwipeMenu();
        final LinearLayout menuView;
        int position;

        MenuRow(View content) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            menuView = new LinearLayout(getContext());
            // Each row gets its own SwipeMenu and item objects. With no creator the menu is empty,
            // menuWidth stays 0 and the row never swipes.
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                ImageView button = new ImageView(getContext());
                button.setBackground(item.background);
                if (item.icon != 0) {
                    button.setImageResource(item.icon);
                }
                button.setScaleType(ImageView.ScaleType.CENTER);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (menuItemListener != null) {
                            // position is read at click time, so a recycled row reports the item
                            // it now shows.
                            menuItemListener.onMenuItemClick(position, menu, index);
                        }
                        closeCurrent();
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
            addView(content);
            addView(menuView);
        }

        int menuWidth() {
            // This is the measured width, so it is 0 before the row's first measure pass.
            return menuView.getMeasuredWidth();
        }

        /** Opens the menu when the drag passed half of it, else closes it. */
        void settle() {
            // Half the menu width is the threshold. With a 300 px menu, a release at 160 opens it
            // and a release at 150 closes it.
            if (getScrollX() > menuWidth() / 2) {
                scrollTo(menuWidth(), 0);
                // Opening does not close any other row: a DOWN on a different row has already
                // closed the current one.
                current = this;
            } else {
                scrollTo(0, 0);
                if (current == this) {
                    current = null;
                }
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams lp = content.getLayoutParams();
            // The width is forced to the row's width. A fixed layout height is kept; MATCH_PARENT
            // or WRAP_CONTENT (negative values) let the content pick its own height.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    lp != null && lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = content.getMeasuredHeight();
            // The menu takes the summed widths of its buttons and exactly the content's height;
            // the row's own width leaves the menu out.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, b - t);
            // The menu sits from x = width to width + menuWidth, off screen until the row's
            // scrollX reaches menuWidth.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), b - t);
        }
    }

    /** Hands the caller's adapter on, putting each of its views in a MenuRow. */
    private class MenuAdapter extends WrappedListAdapter {
        MenuAdapter(ListAdapter adapter) {
            super(adapter);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
            // The caller gets the inner content as convertView, never the MenuRow, so its own
            // recycling sees its own views.
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            // A different content view gets a fresh MenuRow and a fresh menu. A reused row is
            // scrolled shut so another item does not appear with its menu open.
            if (row == null || row.content != content) {
                row = new MenuRow(content);
            } else if (row.getScrollX() != 0) {
                row.scrollTo(0, 0);
                if (current == row) {
                    current = null;
                }
            }
            row.position = position;
            return row;
        }
    }
}
