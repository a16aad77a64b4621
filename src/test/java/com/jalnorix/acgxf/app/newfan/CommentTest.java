/*
 * Walks a comment from the show detail screen through the comment screen. It covers the sign-in
 * gate, empty and server-refused text, an emoji from the panel, two photos picked from the album,
 * and the send that uploads the photos and posts the comment. Each screen is built from the intent
 * the previous one started, and results are passed back by hand with receiveResult, so the steps
 * must run in this order. Two small files in the public pictures folder give the album something
 * to list and let the last check compare uploaded bytes.
 */
package com.jalnorix.acgxf.app.newfan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.jalnorix.acgxf.R;
import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.acgxf.app.MainActivity;
import com.jalnorix.acgxf.app.connector.FavoriteNewFanStore;
import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.bbs.login.SignInActivity;
import com.jalnorix.bbs.ui.AlbumListActivity;
import com.jalnorix.lib.util.HttpHelper;
import com.jalnorix.server.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The tall screen qualifier lets more grid cells and list rows be laid out, which the index-based
 * child taps need.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CommentTest {

    @Test
    public void postTextEmojiAndPhotos() throws Exception {
        Host.server();
        AppConfig.isLoggedIn = false;
        // The favourites store is static on MainActivity, so a fresh one is installed before the
        // detail screen uses it.
        MainActivity.dataManager = new FavoriteNewFanStore();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The pictures folder may not exist in the test file system, and the writes below need it.
        pictures.mkdirs();
        byte[] photo = "photo-one".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(pictures, "a.png").toPath(), photo);
        Files.write(new File(pictures, "b.jpg").toPath(), "photo-two".getBytes(StandardCharsets.UTF_8));

        // The detail's comment bar opens the comment screen.
        NewFanDetailActivity detail = DetailTest.open("105", "夏日小镇物语");
        detail.findViewById(R.id.newfan_detail_comment_bar).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        NewFanCommentActivity comment = Robolectric.buildActivity(NewFanCommentActivity.class, open).setup().get();
        assertEquals(View.GONE, comment.findViewById(R.id.tv_action).getVisibility());

        // Signed out, a send opens the sign-in screen; the user signs in there.
        comment.findViewById(R.id.newfan_submit).performClick();
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(comment).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), login.getComponent().getClassName());
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, login).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("小镇居民");
        form.getChildAt(1).performClick();
        // Sign-in takes effect at once: the flag is already set right after the click, with no
        // settle.
        assertTrue(AppConfig.isLoggedIn);

        // Empty text is refused.
        comment.findViewById(R.id.newfan_submit).performClick();
        assertEquals("说几句吧...", ShadowToast.getTextOfLatestToast());

        // Text the server refuses stays in the input, and the loading dialog goes.
        Host.settle(600); // the detail's reload on the sign-in ends first
        // Two spaces get past the screen's own empty check but are refused by the server. The text
        // must stay in the field.
        comment.commentInput.setText("  ");
        comment.findViewById(R.id.newfan_submit).performClick();
        // The loading dialog is captured right after the send so the test can check it is
        // dismissed once the refusal arrives.
        Dialog loading = ShadowDialog.getLatestDialog();
        Host.settle(600);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("  ", comment.commentInput.getText().toString());
        assertFalse(loading.isShowing());

        // Text, then an emoji from the panel.
        comment.commentInput.setText("小镇真美");
        // Puts the caret after the four typed characters, so the emoji tag is inserted at the end.
        comment.commentInput.setSelection(4);
        comment.findViewById(R.id.newfan_photo_btn).performClick();
        Host.settle(100);
        assertEquals(View.VISIBLE, comment.expressionLayout.getVisibility());
        // The third emoji cell (index 2) inserts an img tag for emoji/03.gif at the caret, as the
        // assertion shows.
        comment.expressionLayout.performItemClick(comment.expressionLayout.getChildAt(2), 2, 2);
        assertEquals("小镇真美<img src=\"emoji/03.gif\">", comment.commentInput.getText().toString());

        // The add tile opens the album; both pictures ticked come back.
        GridView images = comment.imageGrid;
        // Cell 0 of the image grid is the add tile, which opens the album.
        images.performItemClick(images.getChildAt(0), 0, 0);
        Intent albumIntent = shadowOf(comment).getNextStartedActivity();
        AlbumListActivity album = Robolectric.buildActivity(AlbumListActivity.class, albumIntent).setup().get();
        Host.settle(100);
        // The album's content root holds the confirm button at child 0 and the photo grid at child
        // 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ((Button) root.getChildAt(0)).performClick();
        // The result is delivered by hand with null data, yet the grid still gains the two photos,
        // so the picks reach the comment screen without going through the result intent. Three
        // cells are the two photos plus the add tile.
        shadowOf(comment).receiveResult(albumIntent, Activity.RESULT_OK, null);
        assertEquals(3, images.getAdapter().getCount());

        // Send: the photos are uploaded, the comment posted with their ids, the screen returns it.
        comment.findViewById(R.id.newfan_submit).performClick();
        // The 1000 ms settle covers both photo uploads and the comment post that follows them.
        Host.settle(1000);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(comment.isFinishing());
        // The comment screen's result code and intent are handed back to the detail screen, which
        // then fetches its comment list again.
        shadowOf(detail).receiveResult(open, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        Host.settle(600);

        // Back in the detail, the list is fetched again and holds the new comment.
        Replay mine = null;
        // Keeps the last reply whose body starts with the typed text.
        for (Replay r : detail.hotReplays) {
            mine = r.Body.startsWith("小镇真美") ? r : mine;
        }
        assertEquals("小镇真美<img src=\"emoji/03.gif\">", mine.Body);
        assertEquals(2, mine.Images.length);
        assertEquals(2, detail.replayAdapter.getCount());
        // Downloads the first stored image. Either photo may come first, because the check does
        // not fix the upload order.
        byte[] stored = new HttpHelper().get(mine.Images[0]);
        assertTrue(java.util.Arrays.equals(photo, stored)
                || java.util.Arrays.equals("photo-two".getBytes(StandardCharsets.UTF_8), stored));
    }
}
