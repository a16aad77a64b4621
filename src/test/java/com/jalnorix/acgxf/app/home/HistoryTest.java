/*
 * Runs the play-history screen end to end under Robolectric. It seeds the static new-show list and
 * a history store with three entries, then builds the screen and checks the row text, a swipe
 * delete, a row tap and clearing everything. The store reaches the screen through a static field
 * on MainActivity. A second store created later shows what reached disk. Each block of assertions
 * depends on the state the block before it left.
 */
package com.jalnorix.acgxf.app.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.acgxf.app.MainActivity;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.connector.PlayHistoryStore;
import com.jalnorix.acgxf.app.connector.StoresTest;
import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.acgxf.app.newfan.NewFanDetailActivity;
import com.jalnorix.server.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Index counts laid-out children, not adapter positions, so this only reads rows that are
     * currently on screen.
     */
    private static String text(ListView list, int index, int id) {
        return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
    }

    @Test
    public void listSwipeDeleteOpenAndClear() throws Exception {
        Host.server();
        // The new-show list is static and outlives other tests, so it is emptied before the one
        // show is added whose update text the row for show 2 should carry.
        MainActivity.newFans.clear();
        NewFan latest = StoresTest.fan("2");
        latest.video_info = "更新至12集";
        MainActivity.newFans.add(latest);
        PlayHistoryStore store = new PlayHistoryStore();
        // Rows follow insertion order here, so index 1 is the entry for show 2 at episode 7, which
        // the row-1 checks below read.
        store.addHistory(StoresTest.history("a", "1", "3"));
        store.addHistory(StoresTest.history("b", "2", "7"));
        store.addHistory(StoresTest.history("c", "3", "1"));
        MainActivity.playHistoryStore = store;
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Lets posted work finish so the rows are laid out before they are read.
        Host.settle(300);
        ListView list = activity.listView;
        assertEquals(3, list.getChildCount());
        assertEquals("番2", text(list, 1, R.id.title));
        assertEquals("看到第7集", text(list, 1, R.id.look));
        assertEquals("更新至12集", text(list, 1, R.id.video_info));
        assertEquals("播放历史", ((TextView) activity.findViewById(R.id.title_label)).getText().toString());

        // Removing row 0 moves show 2 to index 0. A freshly built store reporting 2 proves the
        // delete was written through, not only dropped from the adapter.
        FavouritesTest.swipeAndDelete(list, 0);
        assertEquals(2, list.getChildCount());
        assertEquals("番2", text(list, 0, R.id.title));
        assertEquals("", text(list, 1, R.id.video_info)); // 番3 is in no new-show list
        assertEquals(2, new PlayHistoryStore().size());

        // After the delete, index 1 is the entry for show 3. The intent's extras come from that
        // history record.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewFanDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("bbsid"));
        assertEquals("番3", open.getStringExtra("title"));
        // The record here is built with a null third value, so the expected url depends only on
        // the first two.
        assertEquals(StoresTest.history("c", "3", null).getUrl(), open.getStringExtra("url"));

        // Both the live store and a new one must be empty, and the screen then hides the list and
        // shows its empty layout instead.
        FavouritesTest.clearAll(activity);
        assertEquals(0, store.size());
        assertEquals(0, new PlayHistoryStore().size());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
    }
}
