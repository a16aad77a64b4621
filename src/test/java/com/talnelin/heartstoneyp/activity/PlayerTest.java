/*
 * Exercises PlayerActivity under Robolectric for one video page. The first test covers the plain
 * page's three definitions, pause and play, seeking by dragging the seek bar, switching
 * definition, the aspect-ratio toggle, the saved resume point, and the danmaku post box with the
 * back key. It also checks that dragging to the end finishes the video. The second test covers an
 * episode opened from JSON, the fallback when that parse finds nothing, and cleanup on destroy.
 * setUp clears a static singleton, open builds and starts the activity from extras, and leave and
 * touch imitate the user.
 */
package com.talnelin.heartstoneyp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.server.Host;
import com.talnelin.heartstoneyp.db.UserDbHelper;
import com.talnelin.heartstoneyp.db.VideoBreakPointDao;
import com.talnelin.heartstoneyp.db.model.VideoBreakPointInfo;
import com.valrerel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * PAGE is both the url extra and the key under which the break point is saved and looked up.
     */
    static final String PAGE = "http://video.example/vplay/v10102.html";

    @Before
    public void setUp() throws Exception {
        Host.server();
        // The helper is a static singleton: let it open this test's database.
        Field helper = UserDbHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    private static ActivityController<PlayerActivity> open(String episode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("url", PAGE).putExtra("video_name", "星海彼岸的少年2");
        // A null episode opens the plain page. An episode adds the JSON, acId and islive extras
        // that the second test relies on.
        if (episode != null)
            intent.putExtra("videoEpisode", episode).putExtra("acId", "v10102").putExtra("islive", true);
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        Host.settle(1500);
        return controller;
    }

    /** The back button, then what the system does to a finishing activity. */
    private static void leave(ActivityController<PlayerActivity> controller) {
        // The click must finish the activity. Robolectric does not run the lifecycle on finish by
        // itself, so the controller drives pause, stop and destroy, which is when the break point
        // is written.
        controller.get().findViewById(R.id.button_Back).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
    }

    private static void touch(View view, int action, float x) {
        // Both times are now, so the event has zero duration. y is the middle of the view and
        // metaState is 0. The event is recycled after dispatch because obtain takes it from a
        // pool.
        MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void serverRoutePlayPauseSeekDefinitionRatioAndResumePoint() {
        ActivityController<PlayerActivity> controller = open(null);
        PlayerActivity player = controller.get();
        // playMode indexes this list, so index 1 is HD. Later the popup's row 1 shows 高清, and
        // picking it sets playMode to 1.
        assertEquals(Arrays.asList("LD", "HD", "SD"), player.moshiNameList);
        assertTrue(player.videoView.isPlaying());
        // The duration is 00:10:00, which is 600000 ms. Three quarters of that is the 450000
        // checked after the drag below.
        assertEquals("00:10:00", ((TextView) player.findViewById(R.id.text_Video_Duration)).getText().toString());
        assertEquals(View.GONE, player.findViewById(R.id.image_Loading).getVisibility());
        Host.settle(1200);
        // After 1200 ms of playback, progress must be above 0 and the position label still under a
        // minute.
        assertTrue(player.seekBar.getProgress() > 0);
        assertTrue(player.positionText.getText().toString().matches("00:00:\\d\\d"));

        // Pause holds the position; play goes on.
        player.pauseView.performClick();
        // The position read right after pause must be unchanged after 300 ms.
        long held = player.videoView.getVideoPosition();
        Host.settle(300);
        assertFalse(player.videoView.isPlaying());
        assertEquals(held, player.videoView.getVideoPosition());
        player.playView.performClick();
        Host.settle(300);
        assertTrue(player.videoView.isPlaying());

        // A tap shows the controls; a drag of the seek bar to three quarters goes into the second clip.
        player.findViewById(R.id.controlView).performClick();
        Host.settle(100);
        View bar = player.seekBar;
        // x sits three quarters of the way along the track inside the padding, so the bar's value
        // is about 0.75 × 600000 = 450000. The 6000 ms tolerance covers rounding to whole pixels.
        float x = bar.getPaddingLeft() + 0.75f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        touch(bar, MotionEvent.ACTION_DOWN, x);
        touch(bar, MotionEvent.ACTION_UP, x);
        assertEquals(450000, player.seekProgress, 6000);
        Host.settle(1200);
        assertTrue(player.videoView.isPlaying());
        long afterSeek = player.videoView.getVideoPosition();
        // Playback must resume at the sought time or up to 20 s past it, not before it.
        assertTrue(afterSeek + " " + player.seekProgress, afterSeek >= player.seekProgress && afterSeek < player.seekProgress + 20000);

        // Definition: the popup lists the three; HD plays on from where it was.
        player.modeText.performClick();
        Host.settle(200);
        ListView list = (ListView) player.moshiPopup.getContentView().findViewById(R.id.listview_moshi);
        assertEquals("高清", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.item_moshi)).getText().toString());
        // The view is null and both the position and the id are 1, which is the HD row.
        list.performItemClick(null, 1, 1);
        Host.settle(1200);
        assertEquals(1, player.playMode);
        assertEquals("高清", player.modeText.getText().toString());
        assertTrue(player.videoView.isPlaying());
        // The definition switch must not move playback back before the seek point.
        assertTrue(player.videoView.getVideoPosition() >= afterSeek);

        // Ratio: 4:3 inside the view, then full again.
        player.findViewById(R.id.button_Video_Ratio).performClick();
        Host.settle(100);
        // Width × 3 equals height × 4 within 4 px, which means a 4:3 box inside the view.
        assertEquals(player.videoView.getWidth() * 3, player.videoView.getHeight() * 4, 4);
        assertEquals(R.drawable.ic_player_ratio_small,
                shadowOf(((android.widget.ImageView) player.findViewById(R.id.button_Video_Ratio)).getDrawable()).getCreatedFromResId());
        player.findViewById(R.id.button_Video_Ratio).performClick();
        Host.settle(100);
        assertEquals(((View) player.videoView.getParent()).getHeight(), player.videoView.getHeight());

        // Leaving saves the point, with the definition; the next open of the same video resumes there.
        long last = player.videoView.getVideoPosition();
        leave(controller);
        VideoBreakPointInfo saved = VideoBreakPointDao.findById(PAGE);
        assertEquals(1, saved.getPlayMode());
        assertTrue(saved.getBreakTime() >= afterSeek && saved.getBreakTime() <= last);

        controller = open(null);
        player = controller.get();
        assertEquals(1, player.playMode);
        assertEquals("高清", player.modeText.getText().toString());
        // The restored seek bar must be within 10 s of the saved point, and playback must not
        // start before it.
        assertEquals(saved.getBreakTime(), player.seekBar.getProgress(), 10000);
        assertTrue(player.videoView.getVideoPosition() >= saved.getBreakTime());

        // Back closes the open danmaku input and plays on; a second back leaves.
        player.findViewById(R.id.button_Danmaku_Post).performClick();
        assertTrue(player.postViewHelper.isPostViewVisible());
        // The first pass must close the post box and keep the activity running. The second pass
        // must finish it, which is what pass == 1 encodes.
        for (int pass = 0; pass < 2; pass++) {
            player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            Host.settle(100);
            assertEquals(pass == 1, player.isFinishing());
        }
        controller.pause().stop().destroy();

        // Dragging to the end finishes the video: its point is gone.
        controller = open(null);
        player = controller.get();
        player.findViewById(R.id.controlView).performClick();
        Host.settle(100);
        // An x equal to the full width is past the right padding, so the seek bar clamps to its
        // maximum, the end of the video.
        touch(player.seekBar, MotionEvent.ACTION_DOWN, player.seekBar.getWidth());
        touch(player.seekBar, MotionEvent.ACTION_UP, player.seekBar.getWidth());
        assertTrue(player.isFinishing());
        controller.pause().stop().destroy();
        // Reaching the end removes the saved point instead of keeping one.
        assertNull(VideoBreakPointDao.findById(PAGE));
    }

    @Test
    public void localRouteThenServerFallback() throws Exception {
        // This episode gives a single SD segment.
        ActivityController<PlayerActivity> controller = open("{\"site\":\"ikan\",\"source_id\":\"i10101\"}");
        PlayerActivity player = controller.get();
        assertEquals(Arrays.asList("SD"), player.moshiNameList);
        assertEquals(1, player.clipSegments.size());
        // The ts value 1440 equals the 00:24:00 duration in seconds.
        assertEquals("http://acg.example/video/ikan/st/i10101?ts=1440", player.clipSegments.get(0)[0].getUrl());
        assertEquals("00:24:00", ((TextView) player.findViewById(R.id.text_Video_Duration)).getText().toString());
        assertTrue(player.videoView.isPlaying());
        leave(controller);

        // The local parser finds nothing for an episode without an id: the server parses the page.
        controller = open("{\"site\":\"ikan\",\"source_id\":\"\"}");
        player = controller.get();
        // The empty source_id makes the first parse fail. One retry produces the three segments.
        assertEquals(1, player.parseRetryCount);
        assertEquals(3, player.clipSegments.size());
        assertTrue(player.videoView.isPlaying());

        // Going to the background and back keeps one danmaku receiver; when the system destroys
        // the screen, it and the player's threads are gone.
        controller.pause().stop().restart().resume();
        assertEquals(1, receivers());
        controller.pause().stop().destroy();
        assertEquals(0, receivers());
        // The threads are found by type among all live threads. Each gets up to 3 s to end before
        // the check.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ProgressTimer || thread instanceof ControlHideThread) {
                thread.join(3000);
                assertFalse(thread.isAlive());
            }
        }
    }

    private static long receivers() {
        // Only receivers whose object is a MessageReceiver are counted; any others the app
        // registers are ignored.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof MessageReceiver).count();
    }
}
