/*
 * Checks the weekly timetable screen. After loading, it holds one row per weekday starting on
 * Monday, each with a grid of that day's shows. Today's row is marked selected and scrolled into
 * view, and tapping a show opens its detail. When the load fails the empty layout shows instead,
 * and tapping it loads the week again.
 */
package com.jalnorix.acgxf.app.shijianbiao;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.newfan.NewFanDetailActivity;
import com.jalnorix.server.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimeTableTest {

    @Test
    public void weekTodayAndOpeningAShow() throws Exception {
        Host.server();
        TimeTableActivity table = Robolectric.buildActivity(TimeTableActivity.class).setup().get();
        Host.settle(800);
        LinearLayout week = table.findViewById(R.id.chartLayout);
        // Seven rows: the load succeeded and the empty layout was not used.
        assertEquals(7, week.getChildCount());

        // Monday first: 樱花坂料理部 on Monday, the two Saturday shows on the sixth row.
        GridView monday = week.getChildAt(0).findViewById(R.id.gridView);
        assertEquals(1, monday.getChildCount());
        assertEquals("樱花坂料理部", ((TextView) monday.getChildAt(0).findViewById(R.id.name)).getText().toString());
        GridView saturday = week.getChildAt(5).findViewById(R.id.gridView);
        // Counted through the adapter, because the grid may not have laid out a child for every
        // item.
        assertEquals(2, saturday.getAdapter().getCount());

        // Today's row has the selected icon, and the view is scrolled to it.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        ScrollView scroll = table.findViewById(R.id.scrollview);
        for (int i = 0; i < 7; i++) {
            assertEquals(i == today, week.getChildAt(i).findViewById(R.id.icon).isSelected());
        }
        // The row's offset inside the scroll view: the week layout's top plus the row's top within
        // it.
        int top = week.getTop() + week.getChildAt(today).getTop();
        // Scrolling stops at the content height minus the viewport, so a late-week row near the
        // bottom gives the smaller value.
        assertEquals(Math.min(top, week.getHeight() - scroll.getHeight()), scroll.getScrollY());

        // A tap on a show opens its detail.
        saturday.performItemClick(saturday.getChildAt(0), 0, 0);
        Intent show = shadowOf(table).getNextStartedActivity();
        assertEquals(NewFanDetailActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("101", show.getStringExtra("bbsid"));
        assertEquals("星海彼岸的少年", show.getStringExtra("title"));
        assertTrue(show.getStringExtra("url").endsWith("a=detail&id=101"));
    }

    @Test
    public void failedLoadShowsTheEmptyLayoutThatRetriesOnTap() throws Exception {
        Host.server();
        String shared = System.getProperty("http.proxyPort");
        // Closed at once so its port is free and nothing answers a connection to it.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        TimeTableActivity table;
        // The shared port is set back in finally even if building the activity fails, so the retry
        // below and later tests reach the server.
        try {
            table = Robolectric.buildActivity(TimeTableActivity.class).setup().get();
            Host.settle(500);
        } finally {
            System.setProperty("http.proxyPort", shared);
        }
        LinearLayout week = table.findViewById(R.id.chartLayout);
        assertEquals(View.VISIBLE, table.emptyLayout.getVisibility());
        // A failed load adds no rows.
        assertEquals(0, week.getChildCount());
        // The retry runs with the proxy port set back, so this load reaches the server.
        table.emptyLayout.performClick();
        Host.settle(800);
        assertEquals(View.GONE, table.emptyLayout.getVisibility());
        assertEquals(7, week.getChildCount());
    }
}
