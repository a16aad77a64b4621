/*
 * Checks the picture part of reply rows. An end-to-end test posts a reply with two uploaded
 * pictures and opens its show's detail list. Tapping the second picture there opens
 * ImagePagerActivity over both URLs at index 1, and the test checks that the page's image loaded.
 * A second test reuses one ReplyAdapter row for a four-picture reply and then a one-picture reply,
 * checking that the extra picture slots are hidden again.
 */
package com.jalnorix.acgxf.app.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.acgxf.app.connector.NewFanConnector;
import com.jalnorix.acgxf.app.newfan.NewFanDetailActivity;
import com.jalnorix.bbs.db.entity.Replay;
import com.jalnorix.bbs.db.entity.User;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.request.ImageUploader;
import com.jalnorix.bbs.http.response.UploadImageResponse;
import com.jalnorix.server.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import uk.co.senab.photoview.ImagePagerActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class ImageScreensTest {

    @Test
    public void replyPicturesOpenThePagerAtTheTappedOne() throws Exception {
        Host.server();
        // A reply with two pictures on 龙之守护者, uploaded and posted as the comment screen does.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String[] files = new String[2];
        for (int i = 0; i < 2; i++) {
            File file = new File(host.getCacheDir(), i + ".png");
            // The picture bytes come from the test server and are written to cache files for the
            // uploader to read.
            Files.write(file.toPath(), new URL("http://img.example/shot/" + i + ".png").openStream().readAllBytes());
            files[i] = file.getPath();
        }
        UploadImageResponse[] uploaded = new UploadImageResponse[1];
        // The lambda can only assign through the one-element array; the response is read after the
        // wait.
        new ImageUploader(host).upload("reply", files, (ResponseCallback<UploadImageResponse>) r -> uploaded[0] = r);
        Host.settle(500);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Body", "两张截图");
        // Attachment ids are joined with a comma, in upload order, which is also the order the
        // pager shows them.
        params.put("AttachmentIds", uploaded[0].List.get(0).Id + "," + uploaded[0].List.get(1).Id);
        // Post 108 is the same id that the detail URL below asks for.
        new NewFanConnector(host).requestPostWithParams(108, params, r -> { });
        Host.settle(500);

        NewFanDetailActivity detail = Robolectric.buildActivity(NewFanDetailActivity.class, new Intent()
                .putExtra("url", "http://api.animeportal.example/index.php?c=acg&a=detail&id=108")
                .putExtra("bbsid", "108").putExtra("title", "龙之守护者")).setup().get();
        Host.settle(1000);
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.newfan_detail_list)).getRefreshableView();
        ViewGroup pictures = null;
        // The loop keeps the last visible picture container it finds.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.picture_container);
            if (row != null && row.getVisibility() == View.VISIBLE) {
                pictures = (ViewGroup) row;
            }
        }
        assertNotNull(pictures);
        assertEquals(View.VISIBLE, pictures.getChildAt(1).getVisibility());
        // With two pictures, slot 1 is shown and slot 2 is hidden.
        assertEquals(View.GONE, pictures.getChildAt(2).getVisibility());

        // A tap on the second picture opens the pager over both, at the second.
        pictures.getChildAt(1).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), open.getComponent().getClassName());
        String[] images = open.getStringArrayExtra("images");
        assertEquals(2, images.length);
        // Each attachment id maps to an upload URL of the form upload/<id>.png.
        assertEquals("http://bbs.example/img/upload/" + uploaded[0].List.get(1).Id + ".png", images[1]);

        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, open).setup().get();
        Host.settle(800);
        ViewPager view = (ViewPager) ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
        // The "position" extra, the tapped index 1, becomes the pager's current item.
        assertEquals(1, view.getCurrentItem());
        assertEquals(2, view.getAdapter().getCount());
        // The pager tags each page with its URL, so the second image can be found by that string.
        ImageView shown = view.findViewWithTag(images[1]);
        // A drawable is present only once the image loader has filled the view.
        assertNotNull(shown.getDrawable());
    }

    @Test
    public void recycledReplyRowShowsOnlyItsOwnPictures() throws Exception {
        Host.server();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReplyAdapter adapter = new ReplyAdapter(host, Arrays.asList(reply(4), reply(1)));
        View row = adapter.getView(0, null, null);
        ViewGroup pictures = (ViewGroup) row.findViewById(R.id.picture_container);
        assertEquals(View.VISIBLE, pictures.getChildAt(3).getVisibility());
        // The recycled row is returned as it is, so pictures still points to the same container
        // after the one-picture bind.
        assertSame(row, adapter.getView(1, row, null));
        assertEquals(View.VISIBLE, pictures.getChildAt(0).getVisibility());
        // Slots 1 to 3, left visible by the four-picture reply, must be hidden again.
        for (int i = 1; i < 4; i++) {
            assertEquals(View.GONE, pictures.getChildAt(i).getVisibility());
        }
    }

    /**
     * Each helper reply has count-based Id and body text, and all its pictures share one URL.
     */
    private static Replay reply(int pictures) {
        Replay reply = new Replay();
        reply.Id = String.valueOf(pictures);
        reply.Body = pictures + "张截图";
        reply.Author = new User();
        reply.Images = new String[pictures];
        Arrays.fill(reply.Images, "http://img.example/shot/0.png");
        return reply;
    }
}
