/*
 * Checks search end to end: hot keywords arrive as a tag cloud, the search box or a tapped tag
 * opens SearchResultActivity with a "search_name" extra, and results load page by page from the
 * server. The paging test starts its own Server over a copy of the stub data with extra shows
 * added, and points http.proxyPort at it so the app's requests reach that copy. The shared proxy
 * port is set back in a finally block so later tests reach the usual server.
 */
package com.jalnorix.acgxf.app.search;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.newfan.NewFanDetailActivity;
import com.jalnorix.acgxf.app.widget.TagCloudView;
import com.jalnorix.server.Host;
import com.jalnorix.server.Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void tagsAndTypedName() throws Exception {
        Host.server();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Host.settle(500);
        // The hot keywords from the server, as a cloud of words.
        TagCloudView cloud = search.findViewById(R.id.tagcloud);
        assertEquals(8, cloud.getChildCount());
        assertEquals("星海", ((TextView) cloud.getChildAt(0)).getText().toString());

        // An empty name is refused; a typed one (trimmed) or a tapped tag opens its results.
        search.findViewById(R.id.btn_search).performClick();
        // The empty box is refused with a toast and no activity is started.
        assertEquals("请输入动画名称", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        ((AutoCompleteTextView) search.findViewById(R.id.auto_keyword_input)).setText(" 之 ");
        search.findViewById(R.id.btn_search).performClick();
        Intent typed = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), typed.getComponent().getClassName());
        assertEquals("之", typed.getStringExtra("search_name"));
        cloud.getChildAt(2).performClick();
        assertEquals("机甲", shadowOf(search).getNextStartedActivity().getStringExtra("search_name"));

        // The typed name's results: 偶像之星 and 龙之守护者, one page.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, typed).setup().get();
        Host.settle(500);
        // Both results contain "之", and together they fit on one page.
        assertEquals(2, result.results.size());
        assertEquals("偶像之星", result.results.get(0).title);
    }

    @Test
    public void pagedResultsAndOpening() throws Exception {
        Host.server();
        // A server over the same data with four more seasons of 星海彼岸的少年, so "星海" finds two pages.
        JsonObject data = JsonParser.parseReader(new FileReader("stubs/server/data.json")).getAsJsonObject();
        JsonArray shows = data.getAsJsonArray("shows");
        // Makes ids 902 to 905; with the original show, "星海" now matches five shows.
        for (int i = 2; i <= 5; i++) {
            JsonObject season = shows.get(1).getAsJsonObject().deepCopy();
            season.addProperty("id", "90" + i);
            season.addProperty("title", "星海彼岸的少年 第" + i + "季");
            shows.add(season);
        }
        // And a show whose name holds "&" and "#".
        JsonObject odd = shows.get(1).getAsJsonObject().deepCopy();
        odd.addProperty("id", "910");
        odd.addProperty("title", "龙&虎#2");
        shows.add(odd);
        File file = File.createTempFile("data", ".json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        // start() returns the port the server listens on, which becomes the proxy port for the
        // activities built in the try block.
        Server server = new Server(file);
        String shared = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", String.valueOf(server.start()));
        try {
            SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class,
                    new Intent().putExtra("search_name", "星海")).setup().get();
            Host.settle(500);
            ListView list = result.findViewById(R.id.search_result_list);
            // The first page holds four of the five matches; the fifth comes only through the
            // footer.
            assertEquals(4, result.results.size());
            // The footer's 查看更多 loads the second page; after it there is no more.
            while (list.canScrollVertically(1)) {
                list.scrollListBy(100);
            }
            ViewGroup footer = (ViewGroup) list.getChildAt(list.getChildCount() - 1);
            footer.getChildAt(0).performClick();
            Host.settle(500);
            assertEquals(5, result.results.size());
            // getAdapter() counts the two extra rows around the results, so 7 rows minus 2 leaves
            // the 5 results.
            assertEquals(5, list.getAdapter().getCount() - 2);
            footer.getChildAt(0).performClick();
            // A second tap after the last page makes no request and only shows the toast.
            assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

            // A tap on a result opens the show.
            list.performItemClick(list.getChildAt(5 - list.getFirstVisiblePosition()), 5, 5);
            Intent show = shadowOf(result).getNextStartedActivity();
            assertEquals(NewFanDetailActivity.class.getName(), show.getComponent().getClassName());
            assertEquals("905", show.getStringExtra("bbsid"));
            assertEquals("星海彼岸的少年 第5季", show.getStringExtra("title"));

            // A name with "&" and "#" reaches the server whole and finds only that show.
            result = Robolectric.buildActivity(SearchResultActivity.class,
                    new Intent().putExtra("search_name", "龙&虎#2")).setup().get();
            Host.settle(500);
            assertEquals(1, result.results.size());
            assertEquals("910", result.results.get(0).bbsid);
        } finally {
            System.setProperty("http.proxyPort", shared);
            server.stop();
        }
    }
}
