/*
 * Tests the show detail screen. It covers the info block, the episode tabs, rating, favourite,
 * share and play; comment paging and good-votes; a cached copy with no episodes; and the split of
 * long episode lists into ranges of 30. setUp resets the static login state and gives MainActivity
 * fresh favourite and history stores, so each test starts signed out. open builds the screen from
 * the same extras the new-show list sends and is also used by CommentTest. pullUp drags the
 * comment list up from its end to load more.
 */
package com.jalnorix.acgxf.app.newfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.acgxf.app.MainActivity;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.connector.FavoriteNewFanStore;
import com.jalnorix.acgxf.app.connector.NewFanConnector;
import com.jalnorix.acgxf.app.connector.PlayHistoryStore;
import com.jalnorix.acgxf.app.entity.NewFanDetailEntity;
import com.jalnorix.acgxf.app.entity.NewFanDetailEntity.NewFanVideo;
import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.bbs.login.SignInActivity;
import com.jalnorix.lib.util.CacheUtil;
import com.jalnorix.lib.util.HashUtil;
import com.jalnorix.server.Host;
import com.talnelin.heartstoneyp.activity.PlayerActivity;
import com.talnelin.heartstoneyp.bean.VideoEpisode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class DetailTest {

    /**
     * The show id is appended to this prefix. The cache tests derive their key from the full url,
     * so the prefix must match what the screen requests.
     */
    static final String URL = "http://api.animeportal.example/index.php?c=acg&a=detail&id=";

    NewFanDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so state changed in one test, such as the signed-in flag, does
        // not leak into the next.
        Host.server();
        AppConfig.isLoggedIn = false;
        AppConfig.userInfo = null;
        MainActivity.dataManager = new FavoriteNewFanStore();
        MainActivity.playHistoryStore = new PlayHistoryStore();
    }

    /** Opens a show as the new-show list does. */
    static NewFanDetailActivity open(String id, String title) {
        // The url, title and bbsid extras match the ones the new-show list sends, so the screen
        // loads as it would from that list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewFanDetailActivity.class)
                .putExtra("url", URL + id).putExtra("title", title).putExtra("bbsid", id);
        NewFanDetailActivity activity = Robolectric.buildActivity(NewFanDetailActivity.class, intent).setup().get();
        Host.settle(800);
        return activity;
    }

    /**
     * Consumes the next started intent; it throws if nothing was started.
     */
    private String next() {
        return shadowOf(detail).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void infoEpisodesRatingFavouriteSharePlay() {
        detail = open("101", "星海彼岸的少年");
        assertTrue(((TextView) detail.findViewById(R.id.newfan_detail_cast)).getText().toString().startsWith("少年A 舰长B"));
        assertTrue(((TextView) detail.findViewById(R.id.newfan_detail_info)).getText().toString().contains("类型：科幻 / 冒险"));
        // Reads the current number of raters, such as "123人" giving 123, so the count can be
        // checked to rise by one after rating.
        int raters = Integer.parseInt(detail.countView.getText().toString().replace("人", ""));

        // Episodes by type: one tab each, the first one's episodes in the grid.
        TextView main = (TextView) detail.sortLayout.getChildAt(1);
        TextView pv = (TextView) detail.sortLayout.getChildAt(3);
        // Each type tab's label carries its episode count: 6 main episodes and 2 PV.
        assertEquals("正片(6)", main.getText().toString());
        assertEquals("PV(2)", pv.getText().toString());
        GridView grid = (GridView) detail.findViewById(R.id.newfan_detail_episode_grid);
        assertEquals(6, grid.getAdapter().getCount());
        // Tapping the PV tab swaps the grid to its 2 episodes. Tapping the main tab afterwards
        // restores the 6, which the play step below relies on.
        pv.performClick();
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("PV1", ((NewFanVideo) grid.getAdapter().getItem(0)).jishu);
        main.performClick();

        // Rating: signed out, the login opens; signed in, the stars count.
        assertEquals(View.GONE, detail.infoLayout.getVisibility());
        detail.findViewById(R.id.newfan_detail_rate).performClick();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        ((RatingBar) rate.findViewById(R.id.rating_bar)).setRating(4);
        // While signed out, OK opens the sign-in screen instead of posting the rating.
        rate.findViewById(R.id.rating_ok).performClick();
        assertEquals(SignInActivity.class.getName(), next());
        // The flag is set directly rather than through the sign-in screen, and the same dialog's
        // OK is pressed again.
        AppConfig.isLoggedIn = true;
        rate.findViewById(R.id.rating_ok).performClick();
        Host.settle(600);
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
        assertEquals((raters + 1) + "人", detail.countView.getText().toString());
        assertEquals("我的评分(4)：", detail.ratingLabel.getText().toString());
        assertEquals("总评分(4.5)：", detail.scoreView.getText().toString());
        assertEquals(View.VISIBLE, detail.infoLayout.getVisibility());

        // Favourite on, then off; the store keeps it on disk. Until the main screen has made the store, a tap makes it.
        MainActivity.dataManager = null;
        View collect = detail.findViewById(R.id.newfan_detail_collect);
        collect.performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(collect.isSelected());
        // A new store reads from disk, which proves the favourite was persisted.
        assertTrue(new FavoriteNewFanStore().containsBbsid("101"));
        collect.performClick();
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(collect.isSelected() || MainActivity.dataManager.containsBbsid("101"));

        // Share from the title bar.
        detail.findViewById(R.id.btnShare).performClick();
        String shared = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
        // The shared text starts with the bracketed title and ends with the share url.
        assertTrue(shared, shared.startsWith("《星海彼岸的少年》") && shared.endsWith("http://acg.example/show/101.html"));

        // Play the second episode: the player gets the episode, the history keeps it.
        Host.settle(100);
        // Taps the container of the grid's second cell, which is the second main episode.
        grid.getChildAt(1).findViewById(R.id.container).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the episode as Gson JSON in the "videoEpisode" extra, alongside the
        // page url.
        VideoEpisode episode = new Gson().fromJson(play.getStringExtra("videoEpisode"), VideoEpisode.class);
        assertEquals("v10102", episode.getSource_id());
        assertEquals("vplay", episode.getSite());
        assertEquals("http://video.example/vplay/v10102.html", play.getStringExtra("url"));
        PlayHistoryStore history = new PlayHistoryStore();
        assertTrue(history.containsBbsid("101"));
        // The newest history entry is the last one, and its look value records episode 2.
        assertEquals("2", history.getHistory(history.size() - 1).getLook());
        // The played episode stays marked when its tab is tapped again.
        main.performClick();
        Host.settle(100);
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.marker).getVisibility());
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.marker).getVisibility());

        // The cover plays the latest episode.
        detail.findViewById(R.id.newfan_detail_thumb).performClick();
        play = shadowOf(detail).getNextStartedActivity();
        assertEquals("v10106", new Gson().fromJson(play.getStringExtra("videoEpisode"), VideoEpisode.class).getSource_id());
    }

    @Test
    public void commentsMoreAndGoodVotes() {
        // 22 comments on a show that has none.
        NewFanConnector poster = new NewFanConnector(RuntimeEnvironment.getApplication());
        // Posts 22 comments through the connector before the screen opens. Settling 30 ms after
        // each keeps them in order, with floors 1 to 22.
        for (int i = 1; i <= 22; i++) {
            poster.requestPostWithParams(106, Collections.<String, Object>singletonMap("Body", "推理" + i), r -> { });
            Host.settle(30);
        }
        Host.settle(500);
        detail = open("106", "迷雾侦探社");
        PullToRefreshListView list = detail.listView;
        ListView rows = (ListView) list.getRefreshableView();
        // The comment list shows a first page of 20.
        assertEquals(20, detail.replayAdapter.getCount());

        // The newest-first tab, then more from its end until there is no more.
        detail.findViewById(R.id.newfan_detail_tab_all).performClick();
        Host.settle(500);
        // Newest first: the top item is floor 22. One pull up adds the last 2, ending at floor 1,
        // and a further pull finds nothing more.
        assertEquals(20, detail.replays.size());
        assertEquals(22, detail.replays.get(0).Floor);
        pullUp(list);
        Host.settle(500);
        assertEquals(22, detail.replays.size());
        assertEquals(1, detail.replays.get(21).Floor);
        pullUp(list);
        Host.settle(500);
        assertEquals("没有更多评论", ShadowToast.getTextOfLatestToast());

        // A good-vote: signed out it asks to sign in; signed in it counts, and a second tap takes it back.
        while (rows.canScrollVertically(-1)) {
            rows.scrollListBy(-500);
        }
        View row = rows.getChildAt(rows.getHeaderViewsCount());
        TextView votes = (TextView) row.findViewById(R.id.tv_vote);
        row.findViewById(R.id.iv_vote).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(SignInActivity.class.getName(), next());
        AppConfig.isLoggedIn = true;
        row.findViewById(R.id.iv_vote).performClick();
        Host.settle(500);
        assertEquals("1", votes.getText().toString());
        // A second tap on the same row takes the vote back, and the count returns to 0.
        row.findViewById(R.id.iv_vote).performClick();
        Host.settle(500);
        assertEquals("0", votes.getText().toString());

        // Voted meanwhile from elsewhere: the server refuses, and the next tap asks for the vote again.
        poster.requestPostVote(Integer.parseInt(((Replay) rows.getItemAtPosition(rows.getHeaderViewsCount())).Id), 1, r -> { });
        Host.settle(300);
        for (int i = 0; i < 2; i++) {
            row.findViewById(R.id.iv_vote).performClick();
            Host.settle(500);
            assertEquals("已经赞过了", ShadowToast.getTextOfLatestToast());
            assertEquals("0", votes.getText().toString());
        }
    }

    /** Scrolls to the list's end, then drags up from there, further than the pull distance. */
    static void pullUp(PullToRefreshListView view) {
        // Scrolls in 500 px steps with no step limit, until the list reports it cannot scroll
        // further down.
        while (view.getRefreshableView().canScrollVertically(1)) {
            view.getRefreshableView().scrollListBy(500);
        }
        long t = SystemClock.uptimeMillis();
        // Starts 20 px above the bottom and moves up by 120 dp, which is 120 px at density 1 and
        // 240 px at density 2. The move event is 50 ms after the down event. Callers settle
        // afterwards.
        float x = view.getWidth() / 2f, y = view.getHeight() - 20;
        float to = y - 120 * view.getResources().getDisplayMetrics().density;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, to, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** A cached copy without episodes, opened with no videoinfo, is left unbound; the cover has nothing to play. */
    @Test
    public void cachedShowWithoutEpisodes() {
        // The cache key is the first 8 characters of the hash of the full url. The JSON has an
        // empty sort list, so there is no episode type to bind.
        CacheUtil.writeCache(RuntimeEnvironment.getApplication(), HashUtil.hash(URL + "998").substring(0, 8),
                "{\"desc\":\"\",\"sort\":[]}");
        detail = open("998", "无集");
        // With no types, the grid is never given an adapter, and the cover tap finds nothing to
        // play.
        assertNull(((GridView) detail.findViewById(R.id.newfan_detail_episode_grid)).getAdapter());
        detail.findViewById(R.id.newfan_detail_thumb).performClick();
        assertEquals("暂无视频", ShadowToast.getTextOfLatestToast());
    }

    /** The ranges of a type with more than 30 episodes: 30 a range, the last one cut short. */
    @Test
    public void episodeRanges() {
        // Builds one type with 61 episodes, to be written as the cached copy.
        NewFanDetailEntity show = new NewFanDetailEntity();
        show.desc = "";
        show.cast = new String[0];
        show.sort = new String[] {"正片"};
        show.share_url = "http://acg.example/show/999.html";
        show.videos = new ArrayList<NewFanVideo>();
        for (int i = 1; i <= 61; i++) {
            NewFanVideo video = new NewFanVideo();
            video.jishu = String.valueOf(i);
            video.type = "正片";
            video.vid = "x" + i;
            video.sr = "http://video.example/x/" + i + ".html";
            show.videos.add(video);
        }
        // The detail's cached copy is shown first (the server knows no show 999).
        CacheUtil.writeCache(RuntimeEnvironment.getApplication(), HashUtil.hash(URL + "999").substring(0, 8),
                new Gson().toJson(show));
        detail = open("999", "长篇");
        GridView grid = (GridView) detail.findViewById(R.id.newfan_detail_episode_grid);
        // Only the first range of 30 is shown, and the more button appears because there are more
        // than 30 episodes.
        assertEquals(30, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.moreButton.getVisibility());

        detail.moreButton.performClick();
        Host.settle(100);
        ListView ranges = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // 61 episodes make three ranges: 1-30, 31-60 and 61. The last range holds a single episode
        // and is labelled "61" alone.
        assertEquals(3, ranges.getCount());
        assertEquals("31-60", ranges.getItemAtPosition(1));
        assertEquals("61", ranges.getItemAtPosition(2));
        // Choosing the second range refills the grid with episodes 31 to 60.
        ranges.performItemClick(ranges.getChildAt(1), 1, 1);
        assertEquals(30, grid.getAdapter().getCount());
        assertEquals("31", ((NewFanVideo) grid.getAdapter().getItem(0)).jishu);
        detail.moreButton.performClick();
        Host.settle(100);
        // The popup is fetched again after each tap on the more button, because a new one is shown
        // each time.
        ranges = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ranges.performItemClick(ranges.getChildAt(2), 2, 2);
        // The third range holds only episode 61, so the grid shows a single cell.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("61", ((NewFanVideo) grid.getAdapter().getItem(0)).jishu);
    }
}
