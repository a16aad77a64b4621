/*
 * Turns a fling over the tag cloud into a refresh of the hot keyword tags; the other gesture
 * callbacks do nothing.
 */
package com.jalnorix.acgxf.app.search;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.jalnorix.bbs.widget.LoadingDialog;

class SearchGestureListener implements GestureDetector.OnGestureListener {
    final SearchActivity activity;

    SearchGestureListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true for the down event lets the tag cloud's touch listener keep receiving the
        // gesture, so onFling can fire.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float x = Math.abs(e1.getX() - e2.getX());
        float y = Math.abs(e1.getY() - e2.getY());
        // Either axis alone is enough. A fling moving 40 px across and 200 px down passes 150 and
        // triggers a refresh, while one moving 100 by 100 does not.
        if (x > 150 || y > 150) {
            LoadingDialog.show(activity.activity);
            activity.tagRequest.requestHotKeywords(activity.tagCallback);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
