/*
 * Drives MainActivity through its start-up against the test server. The splash waits on a network
 * check and then hides, the four-page guide is dismissed, the title-bar buttons open their
 * screens, and the five tabs open on 新番速递. A later launch skips the guide and does not add the new
 * shows twice. The static helpers main, tab and texts are shared with the other screen tests: main
 * starts the activity past the guide, tab switches pages, and texts flattens a view's visible text
 * for assertions.
 */
package com.jalnorix.acgxf.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnorix.acgxf.app.home.CollectionActivity;
import com.jalnorix.acgxf.app.home.PersonCenterActivity;
import com.jalnorix.acgxf.app.search.SearchActivity;
import com.jalnorix.acgxf.app.shijianbiao.TimeTableActivity;
import com.jalnorix.server.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** MainActivity started as the host does on a later launch (the guide already seen), its first loads done. */
    public static MainActivity main() throws Exception {
        Host.server();
        // Marking the guide as seen before the activity is built makes the launch skip it. The
        // write has to come first, because the flag is read during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("firstIn_pref", 0).edit()
                .putBoolean("isFirstIn", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait lets the first loads answer before callers inspect the lists.
        Host.settle(800);
        return main;
    }

    /** Taps the tab with the title; returns the page's view once its loads are done. */
    public static ViewGroup tab(MainActivity main, String title) {
        // The tab host's first child is the strip of tab titles and its second is the pages. Page
        // i belongs to title i.
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_page);
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (((TextView) strip.getChildAt(i)).getText().toString().equals(title)) {
                strip.getChildAt(i).performClick();
                Host.settle(1000);
                return (ViewGroup) ((ViewGroup) tabs.getChildAt(1)).getChildAt(i);
            }
        }
        // An unknown title fails the test instead of returning a wrong page.
        throw new AssertionError("no tab " + title);
    }

    /** The texts that the view shows, each followed by "|". */
    public static String texts(View view) {
        // A hidden or gone view adds nothing, and neither do its children, since the recursion
        // stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are skipped so no lone "|" appears. A row showing "A", an empty label
            // and "3" reads "A|3|".
            return text.length() == 0 ? "" : text + "|";
        }
        StringBuilder sb = new StringBuilder();
        // Views that are neither TextView nor ViewGroup end the loop at once and add "".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void splashGuideTitleBarAndTabs() throws Exception {
        Host.server();
        // splashDone is static, so it is cleared here to make this launch show the splash again.
        StartupHelper.splashDone = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View splash = main.findViewById(R.id.splash);
        ViewGroup guide = (ViewGroup) main.findViewById(R.id.ScrollLayoutTest);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // The guide starts visible with four pages.
        assertEquals(4, guide.getChildCount());
        // After the network check, the splash holds for two seconds and slides away.
        Host.settle(1000);
        assertEquals(View.GONE, splash.getVisibility());
        // With a network present, the failure toast must never appear.
        assertFalse(ShadowToast.showedToast(main.getString(R.string.network_fail)));

        // A tap on the last guide page slides the guide away.
        guide.getChildAt(3).performClick();
        Host.settle(1500);
        assertEquals(View.GONE, guide.getVisibility());

        // The title bar shows the home panel; its buttons open their screens.
        assertEquals(View.VISIBLE, main.findViewById(R.id.title_container).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.collection_container).getVisibility());
        int[] buttons = {R.id.btn_search, R.id.btn_time_table, R.id.btn_user_center, R.id.btn_collection};
        Class<?>[] screens = {SearchActivity.class, TimeTableActivity.class, PersonCenterActivity.class,
                CollectionActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // buttons and screens are parallel arrays: button i must start screen i.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // Five tabs; 新番速递 is selected and its page shown.
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_page);
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        ViewGroup content = (ViewGroup) tabs.getChildAt(1);
        assertEquals("动画排行|分类推荐|新番速递|动漫资讯|兴趣小组|", texts(strip));
        for (int i = 0; i < 5; i++) {
            // Index 2, 新番速递, is the only tab selected and the only page shown.
            assertEquals(i == 2, strip.getChildAt(i).isSelected());
            assertEquals(i == 2, content.getChildAt(i).isShown());
        }

        // The next launch does not show the guide again, and its load does not double the new shows.
        int fans = MainActivity.newFans.size();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle(800);
        assertEquals(fans, MainActivity.newFans.size());
        ViewGroup guide2 = (ViewGroup) again.findViewById(R.id.ScrollLayoutTest);
        assertEquals(View.GONE, guide2.getVisibility());
        // On the later launch the guide is hidden and never filled.
        assertEquals(0, guide2.getChildCount());
    }

    @Test
    public void noNetworkGivesToastAndTheSplashGoesOn() throws Exception {
        Host.server();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the start-up network check fail.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A wait of 2600 ms covers the check, the toast and the splash's hold before it hides.
        Host.settle(2600);
        assertTrue(ShadowToast.showedToast(main.getString(R.string.network_fail)));
        assertEquals(View.GONE, main.findViewById(R.id.splash).getVisibility());
    }
}
