/*
 * Checks two stores that persist across instances: FavoriteNewFanStore and PlayHistoryStore. A new
 * instance reads back what an earlier one saved. Favourites stay unique by bbsid and keep
 * insertion order. History keeps one entry per show: playing a show again replaces its entry and
 * moves it to the end, and entries are removed by id. The fan and history builders are also used
 * by other tests.
 */
package com.jalnorix.acgxf.app.connector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.acgxf.app.entity.PlayHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {

    /**
     * Builds a show whose title and detail URL are derived from bbsid; fan("3") has title "番3".
     */
    public static NewFan fan(String bbsid) {
        NewFan fan = new NewFan();
        fan.bbsid = bbsid;
        fan.title = "番" + bbsid;
        fan.url = "http://api.example/index.php?c=acg&a=detail&id=" + bbsid;
        return fan;
    }

    public static PlayHistory history(String id, String bbsid, String look) {
        PlayHistory h = new PlayHistory();
        h.setId(id);
        h.setBbsid(bbsid);
        h.setTitle("番" + bbsid);
        h.setLook(look);
        h.setUrl("http://api.example/index.php?c=acg&a=detail&id=" + bbsid);
        return h;
    }

    @Test
    public void favouritesAreUniqueByBbsidAndPersist() {
        FavoriteNewFanStore store = new FavoriteNewFanStore();
        // Each test starts with empty storage, so a new store is empty.
        assertEquals(0, store.size());
        assertTrue(store.addFan(fan("1")));
        assertTrue(store.addFan(fan("2")));
        // A second fan with bbsid "1" is refused, and the size stays 2 before "3" is added.
        assertFalse(store.addFan(fan("1")));
        assertTrue(store.addFan(fan("3")));
        assertEquals(3, store.size());

        // Another instance with the same bbsid removes the stored one.
        assertTrue(store.removeFan(fan("2")));
        assertFalse(store.removeFan(fan("9")));
        assertFalse(store.containsBbsid("2"));

        FavoriteNewFanStore restarted = new FavoriteNewFanStore();
        assertEquals(2, restarted.size());
        // Insertion order survives the reload: "1" stays first and "3" is next once "2" is gone.
        assertEquals("番1", restarted.getFan(0).title);
        assertEquals("3", restarted.getFan(1).bbsid);
        assertTrue(restarted.containsBbsid("3"));
    }

    @Test
    public void historyKeepsOneEntryPerShowNewestLastAndPersists() {
        PlayHistoryStore store = new PlayHistoryStore();
        assertTrue(store.addHistory(history("a", "1", "1")));
        assertTrue(store.addHistory(history("b", "2", "1")));
        // Playing show 1 again replaces its entry and moves it to the end.
        assertTrue(store.addHistory(history("c", "1", "5")));
        assertEquals(2, store.size());
        assertEquals("2", store.getHistory(0).getBbsid());
        assertEquals("5", store.getHistory(1).getLook());

        PlayHistoryStore restarted = new PlayHistoryStore();
        assertEquals(2, restarted.size());
        // The stored entry for show 1 is the replacement, id "c".
        assertEquals("c", restarted.getHistory(1).getId());

        // Removal goes by id, from a copy read back from the file.
        assertTrue(restarted.removeById(history("b", "x", null)));
        // Id "zz" matches nothing, even though bbsid "1" is stored.
        assertFalse(restarted.removeById(history("zz", "1", null)));
        // A new instance sees the removal, so it was saved at once.
        assertEquals(1, new PlayHistoryStore().size());
        assertTrue(new PlayHistoryStore().containsBbsid("1"));
    }
}
