/*
 * Checks the shared HttpConnector in two ways. First, buildUrl fills placeholders and appends the
 * app keys after the base URL. Second, loadWithCache returns the cached copy at once, or null when
 * nothing is cached, and still asks the network, answering the callback on the main thread. A 404
 * or a reply that is not JSON reaches the callback as null and leaves the stored copy as it was.
 */
package com.jalnorix.acgxf.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.jalnorix.acgxf.app.entity.HotCategoryJson;
import com.jalnorix.bbs.config.BbsConfig;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.connector.HttpConnector;
import com.jalnorix.server.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The connector base that every list rests on: its URLs, its cache and its failures. */
@RunWith(RobolectricTestRunner.class)
public class ConnectorRulesTest {

    @Test
    public void buildUrlFillsPlaceholdersAndAddsKeysAndBase() {
        HttpConnector connector = new HttpConnector(RuntimeEnvironment.getApplication());
        // Every built URL ends with this key pair, joined with "&" or "?" depending on whether the
        // path already has a query.
        String keys = "dk=" + BbsConfig.appKey + "&ak=" + BbsConfig.appSecret;
        // Values fill %d and %s in order; an existing query gets "&", none gets "?".
        assertEquals(BbsConfig.apiBaseUrl + "/Post/7?ef=0&count=20&order=1&vi=3&" + keys,
                connector.buildUrl("/Post/%d?ef=%d&count=%d&order=1&vi=3", "7", 0, 20));
        // A path with no query gets "?" before the keys: "/Forum/%d" with 3 becomes base +
        // "/Forum/3?" + keys.
        assertEquals(BbsConfig.apiBaseUrl + "/Forum/3?" + keys, connector.buildUrl("/Forum/%d", 3));
        assertEquals(BbsConfig.apiBaseUrl + "/Forum?" + keys, connector.buildUrl("/Forum"));
        // An absolute URL keeps its own host.
        assertEquals("http://api.example/index.php?c=acg&a=getListByCategory&cat_id=5&" + keys,
                connector.buildUrl("http://api.example/index.php?c=acg&a=getListByCategory&cat_id=%s", "5"));
    }

    @Test
    public void cacheFirstThenNetworkAndNullOnFailure() throws Exception {
        // The test server has to be running before any request is made.
        Host.server();
        Application app = RuntimeEnvironment.getApplication();
        HttpConnector connector = new HttpConnector(app);
        final List<HotCategoryJson> replies = new ArrayList<HotCategoryJson>();
        ResponseCallback<HotCategoryJson> callback = reply -> {
            // Each reply must arrive on the main looper, so views can be touched from the
            // callback.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            replies.add(reply);
        };
        String url = connector.buildUrl(AppConfig.baseUrl + "/index.php?c=acg&a=getHotCategory");

        // Nothing cached: null at once, the server's reply later on the UI thread.
        assertNull(connector.loadWithCache(url, "cats", HotCategoryJson.class, callback));
        assertTrue(replies.isEmpty());
        // Letting pending work run is what delivers the network reply. Before that, the list of
        // replies stays empty.
        Host.settle(800);
        assertEquals(5, replies.get(0).data.size());
        // Now the stored copy comes at once, and the network is asked again.
        assertEquals(5, connector.loadWithCache(url, "cats", HotCategoryJson.class, callback).data.size());
        Host.settle(800);
        assertEquals(2, replies.size());

        // A 404 and a reply that is no JSON both give null, and leave the cache as it was.
        connector.loadWithCache(AppConfig.baseUrl + "/nothing", "cats", HotCategoryJson.class, callback);
        // A PNG body cannot be parsed as JSON, so it takes the failure path with a null reply.
        connector.request("http://img.example/cover/101.png", HotCategoryJson.class, callback);
        Host.settle(800);
        // There are four replies in all: two successful loads, then the 404 and the image, both
        // null.
        assertEquals(4, replies.size());
        assertNull(replies.get(2));
        assertNull(replies.get(3));
        // Passing a null callback still returns the cached copy, which proves neither failure
        // overwrote "cats".
        assertEquals(5, connector.loadWithCache(url, "cats", HotCategoryJson.class, null).data.size());
    }
}
