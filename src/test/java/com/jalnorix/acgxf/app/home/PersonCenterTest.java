/*
 * Drives the personal centre through sign-in, sign-out, cache clearing, its navigation entries and
 * the feedback dialog, in one ordered test. The activity lives in a field so the helpers can tap
 * its views and read the intent each tap started. signIn builds the started sign-in screen from
 * that intent and presses its button. The centre then updates from the login broadcast. Static
 * login state in AppConfig is reset first because it outlives other tests.
 */
package com.jalnorix.acgxf.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.bbs.login.SignInActivity;
import com.jalnorix.server.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {

    /**
     * Set by the test before any helper runs; the helpers dereference it.
     */
    private PersonCenterActivity centre;

    /**
     * Robolectric's queue of started activities is consumed here, so each tap's intent can be read
     * only once. If the click started nothing, the result is null.
     */
    private Intent tap(int id) {
        centre.findViewById(id).performClick();
        return shadowOf(centre).getNextStartedActivity();
    }

    /**
     * Throws NullPointerException when the tap started no activity, which fails the test at the
     * entry that did not open.
     */
    private String opened(int id) {
        return tap(id).getComponent().getClassName();
    }

    /** The sign-in screen the tap opened; its button signs in (with the name typed) or out. */
    private void signIn(int id, String name) {
        // The sign-in screen is built from the exact intent the tap produced, so any extras the
        // centre put on it reach the screen.
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, tap(id)).setup().get();
        // Finds views by position: in the content root, child 0 is the name field and child 1 is
        // the button. A change to that layout order breaks this helper.
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        if (name != null) {
            ((EditText) root.getChildAt(0)).setText(name);
        }
        root.getChildAt(1).performClick();
        // Gives the login broadcast and the UI updates after it time to run before the caller
        // asserts.
        Host.settle(500);
    }

    @Test
    public void signInOutCacheAndEntries() throws Exception {
        Host.server();
        AppConfig.isLoggedIn = false;
        AppConfig.userInfo = null;
        AppConfig.receivers.clear();
        // The file is 3072 bytes, and 3072 / 1024 = 3, which the size label must show as "3KB".
        // The cache count therefore covers files under the app's files directory.
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "cached.json");
        Files.write(cached.toPath(), new byte[3072]);
        centre = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        Host.settle(300);
        assertEquals("3KB", ((android.widget.TextView) centre.findViewById(R.id.acgxf_home_personcenter_cacheClear_size)).getText().toString());
        assertEquals(View.VISIBLE, centre.loginPrompt.getVisibility());
        assertEquals(View.GONE, centre.loggedInLayout.getVisibility());

        // Sign in: the name, level and avatar come through the login broadcast.
        Object defaultAvatar = centre.avatarView.getDrawable();
        signIn(R.id.acgxf_home_personcenter_login_imgbtn, "小明");
        assertEquals(View.GONE, centre.loginPrompt.getVisibility());
        assertEquals(View.VISIBLE, centre.loggedInLayout.getVisibility());
        assertEquals("小明", centre.nicknameView.getText().toString());
        assertEquals("Lv.1", centre.levelView.getText().toString());
        // The avatar loads asynchronously. This polls up to 30 times at 100 ms, about 3 seconds in
        // all, until the drawable object differs from the default one.
        for (int i = 0; i < 30 && centre.avatarView.getDrawable() == defaultAvatar; i++) {
            Host.settle(100);
        }
        assertNotEquals(defaultAvatar, centre.avatarView.getDrawable());

        // Signed in, the avatar opens the user centre, which signs out.
        signIn(R.id.acgxf_home_personcenter_avatar, null);
        assertFalse(AppConfig.isLoggedIn);
        assertEquals(View.VISIBLE, centre.loginPrompt.getVisibility());
        assertEquals(View.GONE, centre.nicknameView.getVisibility());
        // After sign-out the avatar is reset from the default avatar resource, not just left
        // showing the previous drawable.
        assertEquals(R.drawable.icon_default_avatar, shadowOf(centre.avatarView.getDrawable()).getCreatedFromResId());

        // Clearing the cache.
        centre.findViewById(R.id.acgxf_home_personcenter_cacheclear).performClick();
        Host.settle(300);
        assertEquals("0KB", centre.cacheSizeView.getText().toString());
        assertFalse(cached.exists());

        // The entries.
        assertEquals(AboutActivity.class.getName(), opened(R.id.acgxf_home_personcenter_about));
        assertEquals(CollectionActivity.class.getName(), opened(R.id.acgxf_home_personcenter_favorite));
        assertEquals(HistoryActivity.class.getName(), opened(R.id.acgxf_home_personcenter_history));
        assertEquals(GroupActivity.class.getName(), opened(R.id.acgxf_home_personcenter_group));

        // Feedback: empty text is refused; text goes to the mail app.
        centre.findViewById(R.id.acgxf_home_personcenter_feedback).performClick();
        // The first OK press comes with nothing typed, which must be refused with a toast rather
        // than starting the mail app.
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle(50);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        centre.findViewById(R.id.acgxf_home_personcenter_feedback).performClick();
        box = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(box).getView()).setText("希望加上弹幕");
        box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.settle(50);
        // The started intent carries the actual mail intent in EXTRA_INTENT, so the action,
        // address, text and subject are read from that inner intent.
        Intent mail = shadowOf(centre).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@acg.example", mail.getDataString());
        assertEquals("希望加上弹幕", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("意见反馈 V1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
