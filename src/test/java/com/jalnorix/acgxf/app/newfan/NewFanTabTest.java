/*
 * Exercises the new-fan tab under Robolectric. One test runs MainActivity from a cached list to
 * the server's list, through pull-to-refresh (including a pull while nothing answers) and into the
 * screen each entry type opens. The other tests feed NewFanListCallback hand-built replies and
 * render adapter rows against a set play history. List positions count one extra row before and
 * after the entries, so the entry at index i sits at position i + 1. The helpers share no state;
 * tests that change static values such as the proxy port or AppConfig.playHistory set them back
 * themselves.
 */
package com.jalnorix.acgxf.app.newfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.acgxf.app.MainActivity;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.StartTest;
import com.jalnorix.acgxf.app.adapter.NewFanAdapter;
import com.jalnorix.acgxf.app.adapter.RankingResultAdapter;
import com.jalnorix.acgxf.app.adapter.NewFanListAdapter;
import com.jalnorix.acgxf.app.connector.StoresTest;
import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.acgxf.app.entity.NewFanEntity;
import com.jalnorix.acgxf.app.entity.PlayHistory;
import com.jalnorix.bbs.widget.MyTabPage;
import com.jalnorix.lib.util.CacheUtil;
import com.jalnorix.server.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewFanTabTest {

    @Test
    public void cachedListThenServersPullToRefreshAndOpenByType() throws Exception {
        Host.server();
        new Instrumentation().setInTouchMode(true); // as a phone's screen is
        Application app = RuntimeEnvironment.getApplication();
        // Stored before the activity is built, so MainActivity already finds it when create()
        // runs.
        app.getSharedPreferences("firstIn_pref", 0).edit().putBoolean("isFirstIn", false).commit();
        // The cache is written before create() so that the tab has a list to show without waiting
        // for the network.
        CacheUtil.writeCache(app, "newfanlist", "{\"posts\":[{\"title\":\"缓存的番\",\"bbsid\":\"101\",\"type\":\"video\","
                + "\"url\":\"http://api.animeportal.example/index.php?c=acg&a=detail&id=101\",\"video\":\"1\",\"video_info\":\"更新至第1集\"}]}");
        // Only create() runs here; start() and resume() come later, so the first count checks only
        // what the cache gave.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = controller.get();
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.new_fan_listview);
        ListView list = pull.getRefreshableView();
        // The cached copy shows at once (between the two loading rows)...
        assertEquals(3, list.getCount());
        assertEquals("缓存的番", ((NewFan) list.getItemAtPosition(1)).title);
        // ...and the server's list replaces it.
        controller.start().postCreate(null).resume().visible();
        Host.settle(1000);
        // Nine entries from the server plus the two extra rows; the single cached entry is gone,
        // not added to.
        assertEquals(9 + 2, list.getCount());
        assertTrue(StartTest.texts(list).contains("四月新番导视|专题|"));
        assertTrue(ShadowToast.showedToast("已获取最新数据"));

        // Pulling down from the top asks the server again.
        ShadowToast.reset();
        // After the refresh ends, the loading text must be gone and the count unchanged, so a
        // refresh replaces the rows rather than appending them.
        pull(pull);
        assertTrue(StartTest.texts(pull).contains("人家正在努力加载嘛"));
        Host.settle(1000);
        assertTrue(ShadowToast.showedToast("已获取最新数据"));
        assertFalse(StartTest.texts(pull).contains("人家正在努力加载嘛"));
        assertEquals(9 + 2, list.getCount());

        // A pull while the server can't be reached ends, and the next pull asks again.
        String port = System.getProperty("http.proxyPort");
        // The socket is closed when the try block ends, so the port it took is free and nothing
        // listens there when the next pull connects.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        pull(pull);
        Host.settle(1000);
        assertFalse(StartTest.texts(pull).contains("人家正在努力加载嘛"));
        System.setProperty("http.proxyPort", port);
        ShadowToast.reset();
        // Proves the failed pull did not leave the view stuck refreshing: a fresh pull reaches the
        // server again.
        pull(pull);
        Host.settle(1000);
        assertTrue(ShadowToast.showedToast("已获取最新数据"));
        assertEquals(9 + 2, list.getCount());

        // An entry opens by its type.
        String keys = "?dk=" + AppConfig.dk + "&ak=" + AppConfig.ak;
        Object[] topic = open(main, list, "topic");
        assertEquals(SpecialTopicActivity.class.getName(), ((Intent) topic[1]).getComponent().getClassName());
        assertEquals(((NewFan) topic[0]).url + keys, ((Intent) topic[1]).getStringExtra("url"));
        Object[] vote = open(main, list, "vote");
        assertEquals(VoteActivity.class.getName(), ((Intent) vote[1]).getComponent().getClassName());
        assertEquals(((NewFan) vote[0]).url + keys, ((Intent) vote[1]).getStringExtra("url"));
        Object[] video = open(main, list, "video");
        assertEquals(NewFanDetailActivity.class.getName(), ((Intent) video[1]).getComponent().getClassName());
        assertEquals(((NewFan) video[0]).bbsid, ((Intent) video[1]).getStringExtra("bbsid"));
        assertEquals(((NewFan) video[0]).url, ((Intent) video[1]).getStringExtra("url"));
    }

    /** Pulls the list down from the top. */
    private static void pull(View pull) {
        // Drags from y = 10 to y = 300 within 100 ms of one timestamp, so the pull starts at the
        // top and travels 290 px before release.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
    }

    /** Taps the first row of the type; returns its entry and the screen it started. */
    private static Object[] open(MainActivity main, ListView list, String type) {
        // Starts at 1 and stops before the last row, skipping the two extra rows, which hold no
        // entry.
        for (int pos = 1; pos < list.getCount() - 1; pos++) {
            NewFan fan = (NewFan) list.getItemAtPosition(pos);
            if (type.equals(fan.type)) {
                // Converts the list position to a child index: with position 4 and first visible
                // position 2, the tapped child is child 2.
                list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, pos);
                // The first matching row wins; the returned array is the entry, then the Intent
                // recorded as started by that tap.
                return new Object[] {fan, shadowOf(main).getNextStartedActivity()};
            }
        }
        // Reached only when no entry in the list has the given type.
        throw new AssertionError("no " + type);
    }

    @Test
    public void changeCheckReplacesOnlyAChangedList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is built without MainActivity and given an empty adapter, so the callback can
        // be driven with no network.
        NewFanTabPage page = new NewFanTabPage(new MyTabPage(activity, null), activity);
        page.adapter = new NewFanListAdapter(activity, new ArrayList<NewFan>());
        NewFan a = fan("a", "1", "11");
        NewFan b = fan("b", "1", "12");
        // An identical reply with the same order, url, episode count and bbsid keeps the current
        // rows.
        assertFalse(replaced(page, Arrays.asList(a, b), a, b));
        assertTrue(replaced(page, Arrays.asList(a, b), fan("a", "2", "11"), b)); // more episodes
        assertTrue(replaced(page, Arrays.asList(a, b), b, a)); // another order
        assertTrue(replaced(page, Arrays.asList(a, b), a)); // fewer entries
        assertTrue(replaced(page, Arrays.asList(a, b), a, b, fan("c", "1", "13"))); // one added after them
        assertTrue(replaced(page, new ArrayList<NewFan>(), a)); // nothing shown yet
        // A non-empty reply has hidden the empty layout.
        assertEquals(View.GONE, page.emptyLayout.getVisibility());
        new NewFanListCallback(page).onResult(null); // a failed load shows the empty layout
        assertEquals(View.VISIBLE, page.emptyLayout.getVisibility());
        // A reply with no posts keeps the shown list, even right after a failure showed the empty
        // layout.
        assertFalse(replaced(page, Arrays.asList(a, b))); // an empty reply keeps the list
    }

    @Test
    public void watchProgressOnlyOnShowsInThePlayHistory() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The history holds one entry made from "11" and "3"; the first fan has bbsid "11", the
        // second "12".
        AppConfig.playHistory = new ArrayList<PlayHistory>(Arrays.asList(StoresTest.history("h", "11", "3")));
        List<NewFan> fans = Arrays.asList(fan("a", "1", "11"), fan("b", "1", "12"));
        // A category's full list and the search results: the row, recycled for a show not in the
        // history, hides the label.
        BaseAdapter[] adapters = {new RankingResultAdapter(activity, fans), new NewFanAdapter(activity, fans)};
        int[] labels = {R.id.episode_title, R.id.episode};
        for (int i = 0; i < adapters.length; i++) {
            View row = adapters[i].getView(0, null, null);
            TextView label = (TextView) row.findViewById(labels[i]);
            assertEquals("看到第3集", label.getText().toString());
            // Reuses the first row for the second fan, so the label must be hidden explicitly
            // rather than left from the earlier bind.
            adapters[i].getView(1, row, null);
            assertEquals(View.GONE, label.getVisibility());
        }
        // Reset so later tests do not see this history.
        AppConfig.playHistory = null;
    }

    /**
     * Returns false when the adapter still holds the very list given to it; otherwise it checks
     * that the adapter took the reply's list itself while page.items got an equal but separate
     * copy.
     */
    private static boolean replaced(NewFanTabPage page, List<NewFan> shown, NewFan... reply) {
        // page.items and the adapter get separate copies, so an identity check on the adapter's
        // list shows whether it was swapped.
        page.items = new ArrayList<NewFan>(shown);
        // Cleared so every call starts from the same state.
        page.hasNewData = false;
        List<NewFan> rows = new ArrayList<NewFan>(shown);
        page.adapter.setItems(rows);
        NewFanEntity entity = new NewFanEntity();
        entity.posts = new ArrayList<NewFan>(Arrays.asList(reply));
        new NewFanListCallback(page).onResult(entity);
        if (page.adapter.items == rows) {
            assertEquals(shown, page.items);
            return false;
        }
        assertSame(entity.posts, page.adapter.items);
        assertNotSame(entity.posts, page.items);
        assertEquals(entity.posts, page.items);
        return true;
    }

    /**
     * The title is set to the url so each fan is told apart by one value, and video_info is empty
     * so rows render with no episode text.
     */
    private static NewFan fan(String url, String video, String bbsid) {
        NewFan fan = new NewFan();
        fan.url = url;
        fan.video = video;
        fan.bbsid = bbsid;
        fan.title = url;
        fan.video_info = "";
        return fan;
    }
}
