/*
 * Tests the news tab of the main screen. It covers the news list's paging and refresh, the
 * special-topics grid, and the article page with its image setting, sharing and link routing.
 * openNewsTab launches MainActivity and selects the tab. pull and scroll imitate finger gestures,
 * because a pull only acts when the list sits at the matching end. The counts stored in the
 * "article_count_pref" preferences decide how many new items a refresh reports, so the test
 * overwrites them before each refresh it checks.
 */
package com.jalnorix.acgxf.app.information;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnorix.acgxf.app.MainActivity;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.connector.NewsConnector;
import com.jalnorix.acgxf.app.fourm.FourmListActivity;
import com.jalnorix.server.Host;
import com.valrerel.app.ImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /**
     * Set by openNewsTab; every other step in both tests reads its views through it.
     */
    private MainActivity main;

    /** Launches the app and taps the 动漫资讯 tab. */
    private void openNewsTab() throws Exception {
        Host.server();
        // The flag is static, so it is reset to make each test start as a first load.
        NewsConnector.isFirstLoad = true;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle(300);
        ViewGroup tabs = main.findViewById(R.id.tab_page);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        Host.settle(1000);
    }

    /** A drag by dy over a pull-to-refresh view, as a finger does. */
    private static void pull(PullToRefreshBase<?> view, float dy) {
        // Where the drag starts depends on its direction. A pull down (dy > 0) starts at y = 50; a
        // pull up starts at 250, so dy = -300 ends at -50. The events are 10 ms apart, and the 800
        // ms settle lets the triggered load finish.
        float y = dy > 0 ? 50 : 250;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, y + dy, 0));
        Host.settle(800);
    }

    /** Scrolls the list to its end (dir 1) or its start (dir -1), as a finger does. */
    private static void scroll(ListView list, int dir) {
        // The cap of 50 steps of 200 px (10,000 px) keeps the loop finite even if the list keeps
        // reporting it can scroll.
        for (int i = 0; i < 50 && list.canScrollVertically(dir); i++) {
            list.scrollListBy(200 * dir);
        }
        Host.settle(200);
    }

    /**
     * Converts an adapter position into a child index by subtracting the first visible position.
     * Returns null when that row is not laid out.
     */
    private static String title(ListView list, int position) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getFirstVisiblePosition() + i == position) {
                return ((TextView) list.getChildAt(i).findViewById(R.id.news_title)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void newsListRefreshMoreAndTopicsGrid() throws Exception {
        openNewsTab();
        PullToRefreshListView news = main.findViewById(R.id.listView);
        ListView list = news.getRefreshableView();
        // The newest 20 of the server's 24 news items, newest first, below the pull header row.
        assertEquals(20, list.getAdapter().getCount() - 2);
        assertEquals("《龙之守护者》舞台剧化决定", title(list, 1));

        // Pulling up at the end of the list appends the last 4; the next pull finds no more.
        scroll(list, 1);
        pull(news, -300);
        assertEquals(24, list.getAdapter().getCount() - 2);
        scroll(list, 1);
        // With all 24 items loaded, a further pull at the end only shows a toast and leaves the
        // count unchanged.
        pull(news, -300);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(24, list.getAdapter().getCount() - 2);

        // A refresh when 4 more items than last seen are on the server replaces the list with the newest page.
        main.getSharedPreferences("article_count_pref", 0).edit().putInt("news_count", 20).commit();
        scroll(list, -1);
        pull(news, 300);
        assertEquals("更新了4条", ShadowToast.getTextOfLatestToast());
        // The count falls back to 20, which shows the refresh replaced the list with the first
        // page rather than adding items at the top.
        assertEquals(20, list.getAdapter().getCount() - 2);
        // After the refresh, paging starts over from the first page.
        scroll(list, 1);
        pull(news, -300);
        assertEquals(24, list.getAdapter().getCount() - 2);
        scroll(list, -1);

        // A tap on a row opens its article.
        list.performItemClick(list.getChildAt(1 - list.getFirstVisiblePosition()), 1, 1);
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleInfoActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("url"), article.getStringExtra("url").endsWith("name=24"));

        // The special topics grid is the second page: the newest 20, and its cells open their article too.
        ((ViewGroup) main.findViewById(R.id.tab_news_bar)).getChildAt(1).performClick();
        Host.settle(300);
        PullToRefreshGridView topics = main.findViewById(R.id.gridView);
        GridView grid = topics.getRefreshableView();
        // The grid has no extra header rows, so its count is the raw item count.
        assertEquals(20, grid.getAdapter().getCount());

        // Paged to its end, then refreshed with 2 more than last seen: paging starts over from the first page.
        grid.setSelection(19);
        Host.settle(200);
        pull(topics, -300);
        assertEquals(22, grid.getAdapter().getCount());
        // 22 topics on the server minus 20 last seen gives the "更新了2条" toast after the refresh.
        main.getSharedPreferences("article_count_pref", 0).edit().putInt("spe_count", 20).commit();
        grid.setSelection(0);
        Host.settle(200);
        pull(topics, 300);
        assertEquals("更新了2条", ShadowToast.getTextOfLatestToast());
        // Paging again reaches 22 rather than 24, which shows that paging restarted from the first
        // page after the refresh.
        grid.setSelection(19);
        Host.settle(200);
        pull(topics, -300);
        assertEquals(22, grid.getAdapter().getCount());
        grid.setSelection(0);
        Host.settle(200);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals("精彩专题", topic.getStringExtra("title"));
        assertTrue(topic.getStringExtra("url"), topic.getStringExtra("url").endsWith("name=52"));
    }

    /** Opens the article at the intent as the row tap does, and lets it load. */
    private WebView openArticle(Intent open) {
        // Returns the web view; callers reach the activity itself through the view's context.
        ArticleInfoActivity article = Robolectric.buildActivity(ArticleInfoActivity.class, open).setup().get();
        Host.settle(800);
        return article.findViewById(R.id.news_webview);
    }

    @Test
    public void articlePage() throws Exception {
        openNewsTab();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();

        // On a mobile network the default setting ("wifi") asks for the page without images.
        WebView web = openArticle(open);
        // The article arrives as HTML data with a base url, not as a url load, so the shadow's
        // last loadDataWithBaseURL call holds the page.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>《龙之守护者》舞台剧化决定</h1>"));
        assertFalse(html, html.contains("<img"));

        // "auto" loads them; the page shows once loaded, and share offers its title and summary.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("image_load", "auto").commit();
        web = openArticle(open);
        Activity article = (Activity) web.getContext();
        assertEquals("最新资讯", ((TextView) article.findViewById(R.id.two_title_label)).getText().toString());
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        assertEquals("http://acg.example/article/24.html", page.baseUrl);
        assertTrue(page.data, page.data.contains("<img src=\"http://img.example/article/24.png\""));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric's WebView does not run page loads, so onPageFinished is called by hand. The
        // page becomes visible only after this call.
        client.onPageFinished(web, page.baseUrl);
        assertEquals(View.VISIBLE, web.getVisibility());
        article.findViewById(R.id.btnShare).performClick();
        assertEquals("龙之守护者的舞台剧化决定消息，详情见正文。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // The links inside: an image opens the image screen, a related article another article page,
        // any other page the web screen.
        Matcher links = Pattern.compile("href=\"([^\"]+)\"").matcher(page.data);
        // Relies on link order in the page: the first href is the image link and the second is the
        // related article.
        links.find();
        // A true return means the page handled the link itself instead of the WebView loading it.
        assertTrue(client.shouldOverrideUrlLoading(web, links.group(1)));
        Intent image = shadowOf(article).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("http://img.example/article/24.png", image.getStringExtra("url"));
        links.find();
        client.shouldOverrideUrlLoading(web, links.group(1));
        Intent related = shadowOf(article).getNextStartedActivity();
        assertEquals(ArticleInfoActivity.class.getName(), related.getComponent().getClassName());
        assertTrue(related.getStringExtra("url").endsWith("&name=23"));
        // A link that matches no special pattern still starts an activity, carrying the url
        // unchanged.
        client.shouldOverrideUrlLoading(web, "http://acg.example/topic/201.html");
        assertEquals("http://acg.example/topic/201.html", shadowOf(article).getNextStartedActivity().getStringExtra("url"));
        // A forum link ending in a slash and a query opens that forum's threads.
        client.shouldOverrideUrlLoading(web, "http://bbs.portal.example/forum/12/?page=2");
        Intent forum = shadowOf(article).getNextStartedActivity();
        assertEquals(FourmListActivity.class.getName(), forum.getComponent().getClassName());
        // The forum id 12 is taken from the path segment before the slash; the query after it does
        // not affect it.
        assertEquals(12, forum.getIntExtra("id", 0));

        // The image screen shows the picture from the link (the stand-in's 32px image).
        ImageActivity screen = Robolectric.buildActivity(ImageActivity.class, image).setup().get();
        Host.settle(800);
        ImageView shown = (ImageView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // The width of 32 confirms the image was decoded from the link's bytes, not drawn from a
        // placeholder.
        assertEquals(32, shown.getDrawable().getIntrinsicWidth());

        // Back from the related article, this page's title bar shares this article and closes this page.
        Activity other = (Activity) openArticle(related).getContext();
        other.findViewById(R.id.btn_back).performClick();
        article.findViewById(R.id.btnShare).performClick();
        assertEquals("龙之守护者的舞台剧化决定消息，详情见正文。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        article.findViewById(R.id.btn_back).performClick();
        assertTrue(other.isFinishing() && article.isFinishing());
        // The home screen keeps its own bar.
        assertTrue(main.findViewById(R.id.btn_search).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.collection_container).getVisibility());
    }
}
