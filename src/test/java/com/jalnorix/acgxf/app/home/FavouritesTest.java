/*
 * Exercises the favourites screen, CollectionActivity, fed from a FavoriteNewFanStore put into
 * MainActivity.dataManager. The touch helpers swipe a row open and tap its menu to delete it, with
 * a wait after each event so the list's handlers and animations run. The test also checks that
 * tapping a row opens the show's detail screen, and that 清空 empties the same store and switches to
 * the empty layout.
 */
package com.jalnorix.acgxf.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.acgxf.app.MainActivity;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.connector.FavoriteNewFanStore;
import com.jalnorix.acgxf.app.connector.StoresTest;
import com.jalnorix.acgxf.app.entity.NewFan;
import com.jalnorix.acgxf.app.newfan.NewFanDetailActivity;
import com.jalnorix.acgxf.app.widget.SwipeMenuListView;
import com.jalnorix.server.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same. The event is recycled after dispatch, and the 30
        // ms wait lets any animation that the event started run.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
        Host.settle(30);
    }

    /** Drags the row at index leftwards past half its menu, then taps the menu's first item. */
    static void swipeAndDelete(ListView list, int index) {
        View row = list.getChildAt(index);
        // Touches land on the row's vertical middle, starting 5 px inside the list's right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float right = list.getWidth() - 5;
        touch(list, MotionEvent.ACTION_DOWN, right, y);
        // Six moves of 20 px drag the row up to 120 px to the left.
        for (int dx = 20; dx <= 120; dx += 20)
            touch(list, MotionEvent.ACTION_MOVE, right - dx, y);
        touch(list, MotionEvent.ACTION_UP, right - 120, y);
        // The list keeps the open row in the static current; it must be the row that was swiped.
        assertSame(row, SwipeMenuListView.current);
        // The row's horizontal scroll is the revealed menu width, so this x lands halfway across
        // it. With width 400 and scroll 120, that gives x = 340, inside the strip from 280 to 400.
        float menuX = list.getWidth() - row.getScrollX() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, menuX, y);
        touch(list, MotionEvent.ACTION_UP, menuX, y);
        Host.settle(200);
    }

    static String rowTitle(ListView list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(R.id.title)).getText().toString();
    }

    /** Taps the title bar's 清空 action and confirms the dialog. */
    static void clearAll(Activity activity) {
        View action = activity.findViewById(R.id.tv_action);
        action.performClick();
        Host.settle(100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(300);
        // After clearing there is nothing left to clear, so the action is disabled.
        assertFalse(action.isEnabled());
    }

    @Test
    public void listSwipeDeleteOpenAndClear() throws Exception {
        Host.server();
        // newFans is static; it is cleared so shows left by earlier tests do not mix into this
        // screen.
        MainActivity.newFans.clear();
        FavoriteNewFanStore store = new FavoriteNewFanStore();
        for (String id : new String[] {"1", "2", "3"}) {
            NewFan fan = StoresTest.fan(id);
            fan.video_info = "更新至" + id + "集";
            store.addFan(fan);
        }
        // The screen reads its favourites from the static dataManager, so the store is put there
        // before the build.
        MainActivity.dataManager = store;
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        Host.settle(300);
        ListView list = activity.listView;
        assertEquals(3, list.getChildCount());
        assertEquals("番2", rowTitle(list, 1));
        // The info line shows each fan's video_info.
        assertEquals("更新至2集", ((TextView) list.getChildAt(1).findViewById(R.id.info)).getText().toString());
        assertEquals("我的收藏", ((TextView) activity.findViewById(R.id.title_label)).getText().toString());

        swipeAndDelete(list, 1);
        assertEquals(2, store.size());
        // A new store reads two entries back, so the swipe deletion was saved.
        assertEquals(2, new FavoriteNewFanStore().size());
        assertEquals(2, list.getChildCount());
        // Once 番2 is gone, 番3 moves up to row 1.
        assertEquals("番3", rowTitle(list, 1));

        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewFanDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("3", open.getStringExtra("bbsid"));
        // The opened detail screen gets the fan's bbsid, URL and title as extras.
        assertEquals(StoresTest.fan("3").url, open.getStringExtra("url"));
        assertEquals("番3", open.getStringExtra("title"));

        clearAll(activity);
        // 清空 empties the existing store instead of installing a new one.
        assertSame(store, MainActivity.dataManager);
        assertEquals(0, store.size());
        assertEquals(0, new FavoriteNewFanStore().size());
        // With no favourites left, the list is hidden and the empty layout is shown in its place.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.emptyLayout.getVisibility());
    }
}
