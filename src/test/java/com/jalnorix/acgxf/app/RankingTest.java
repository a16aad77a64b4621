/*
 * Covers the 动画排行 and 分类推荐 tabs. From the ranking's section rows and its grid of categories,
 * AnimationRankingResultActivity opens with a category's cat_id and title. The adapter is also
 * checked on its own: it groups entries into sections by type, and it binds entries that hold
 * fewer shows than a row has covers.
 */
package com.jalnorix.acgxf.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.jalnorix.acgxf.app.adapter.AnimationRankingAdapter;
import com.jalnorix.acgxf.app.entity.AnimationRankingInfo;
import com.jalnorix.acgxf.app.entity.AnimationRankingJson;
import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.acgxf.app.newfan.NewFanDetailActivity;
import com.jalnorix.acgxf.app.ranking.AnimationRankingResultActivity;
import com.jalnorix.acgxf.app.widget.StickyListHeadersListView;
import com.jalnorix.server.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** 动画排行 and 分类推荐: both open a category's full list. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @Test
    public void sectionsOpenAShowAndASectionsFullList() throws Exception {
        MainActivity main = StartTest.main();
        ViewGroup page = StartTest.tab(main, "动画排行");
        ListView list = ((StickyListHeadersListView) page.findViewById(R.id.stickyList)).getListView();
        String[] sections = {"热血", "科幻", "日常", "治愈", "奇幻"};
        assertEquals(sections.length, list.getCount());
        // Going from the last section back to the first makes setSelection scroll each row into
        // view in turn. A row's child index is its position minus the first visible position.
        for (int i = sections.length - 1; i >= 0; i--) {
            list.setSelection(i);
            Host.settle(100);
            String shown = StartTest.texts(list.getChildAt(i - list.getFirstVisiblePosition()));
            assertTrue(shown, shown.startsWith(sections[i] + "排行榜|"));
        }
        View row = list.getChildAt(0);
        AnimationRankingInfo first = (AnimationRankingInfo) list.getItemAtPosition(0);
        // The row shows the title of the section's first show.
        assertTrue(StartTest.texts(row).contains(first.posts.get(0).title + "|"));

        // The big cover opens the section's top show.
        row.findViewById(R.id.image2).performClick();
        Intent show = shadowOf(main).getNextStartedActivity();
        assertEquals(NewFanDetailActivity.class.getName(), show.getComponent().getClassName());
        // The big cover passes the top show's bbsid as "bbsid".
        assertEquals(first.posts.get(0).bbsid, show.getStringExtra("bbsid"));

        // The header's button opens the section's full list.
        row.findViewById(R.id.button_detail).performClick();
        Intent full = shadowOf(main).getNextStartedActivity();
        assertEquals(AnimationRankingResultActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(first.cat_id, full.getStringExtra("cat_id"));
        assertEquals("热血", full.getStringExtra("title"));

        AnimationRankingResultActivity result = Robolectric.buildActivity(AnimationRankingResultActivity.class, full)
                .setup().get();
        Host.settle(1000);
        assertEquals("热血", ((TextView) result.findViewById(R.id.tv_topname)).getText().toString());
        ListView rows = (ListView) result.findViewById(R.id.xListView);
        List<String> ids = new ArrayList<String>();
        // Only positions between the first and the last are read as shows; the list's end
        // positions hold no NewFan.
        for (int i = 1; i < rows.getCount() - 1; i++) {
            ids.add(((NewFan) rows.getItemAtPosition(i)).bbsid);
        }
        List<String> top = new ArrayList<String>();
        for (NewFan fan : first.posts) {
            top.add(fan.bbsid);
        }
        // The full list must hold every show in the section's preview, in any order.
        assertTrue(ids.containsAll(top));
        assertTrue(StartTest.texts(rows).contains(((NewFan) rows.getItemAtPosition(1)).title + "|"));
        // One page: no "查看更多" footer.
        assertFalse(StartTest.texts(rows).contains("查看更多"));
        // Position 2 is the second show, and ids starts at position 1, so the expected bbsid is
        // ids.get(1).
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(NewFanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ids.get(1), detail.getStringExtra("bbsid"));
    }

    @Test
    public void sectionsByTypeAndEntriesWithFewShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Parsing through Gson gives entries the same shape as a real reply.
        AnimationRankingAdapter adapter = new AnimationRankingAdapter(activity, null);
        // Two entries of one type, as parsed from a reply: one section, then 科幻's at row 2.
        adapter.updateData(new Gson().fromJson("{\"data\":[{\"type\":\"热血\",\"posts\":[{\"title\":\"独苗\",\"bbsid\":\"7\"}]},"
                + "{\"type\":\"热血\",\"posts\":[]},{\"type\":\"科幻\",\"posts\":[]}]}", AnimationRankingJson.class).data);
        assertArrayEquals(new Object[] {"热血", "科幻"}, adapter.getSections());
        assertEquals(2, adapter.getPositionForSection(1));
        // Entry 1 is the second 热血 entry, so it still belongs to section 0.
        assertEquals(0, adapter.getSectionForPosition(1));

        // An entry with one show binds it; the second cover opens nothing. One with none binds too.
        FrameLayout parent = new FrameLayout(activity);
        View row = adapter.getView(0, null, parent);
        assertTrue(StartTest.texts(row).contains("独苗|"));
        // With only one show in the entry, the second cover has nothing to open.
        row.findViewById(R.id.overlay2).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        row.findViewById(R.id.image2).performClick();
        assertEquals("7", shadowOf(activity).getNextStartedActivity().getStringExtra("bbsid"));
        // Rebinding the same row with an entry that has no shows must not throw.
        adapter.getView(1, row, parent);
    }

    @Test
    public void categoryGridOpensACategorysList() throws Exception {
        MainActivity main = StartTest.main();
        ViewGroup page = StartTest.tab(main, "分类推荐");
        // The pull-to-refresh wrapper holds the real GridView.
        GridView grid = ((PullToRefreshGridView) page.findViewById(R.id.hotcategory_grid)).getRefreshableView();
        assertEquals(5, grid.getCount());
        assertTrue(StartTest.texts(grid).startsWith("热血|科幻|日常|"));
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AnimationRankingResultActivity.class.getName(), intent.getComponent().getClassName());
        // Grid item 2 is the third category, 日常, whose cat_id is "3".
        assertEquals("3", intent.getStringExtra("cat_id"));
        assertEquals("日常", intent.getStringExtra("title"));
    }
}
