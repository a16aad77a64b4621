/*
 * A one-shot thread for TimeTableActivity: run waits 200 ms, then posts the scroll to
 * activity.handler; todayView and scrollView are read when the post runs, not when the thread
 * starts.
 */
package com.jalnorix.acgxf.app.shijianbiao;

import android.view.View;

/**
 * Scrolls the timetable to today's row once the week's rows are laid out: it waits a moment off
 * the UI thread, then posts the scroll through the activity's handler.
 */
class TimeTableRefreshThread extends Thread {
    final TimeTableActivity activity;

    TimeTableRefreshThread(TimeTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            // An interrupt during the wait ends the thread with no scroll.
            return;
        }
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                View row = activity.todayView;
                if (row == null || activity.scrollView == null) {
                    return;
                }
                // The row's top inside the scroll view's content.
                int y = 0;
                // Adds each view's top while walking up the parents until scrollView or a non-View
                // parent; e.g. a row at 40 inside a day block at 300 gives 340.
                for (View v = row; v != activity.scrollView && v.getParent() instanceof View; v = (View) v.getParent()) {
                    y += v.getTop();
                }
                activity.scrollView.scrollTo(0, y);
            }
        });
    }
}
