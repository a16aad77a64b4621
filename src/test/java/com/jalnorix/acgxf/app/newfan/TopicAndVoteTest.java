package com.jalnorix.acgxf.app.newfan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnorix.acgxf.app.AppConfig;
import com.jalnorix.acgxf.app.R;
import com.jalnorix.bbs.config.BbsConfig;
import com.jalnorix.bbs.login.SignInActivity;
import com.jalnorix.server.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class TopicAndVoteTest {

    @Test
    public void topicPageAndItsLinks() throws Exception {
        Host.server();
        BbsConfig.siteUrl = "http://acg.example/"; // as MainActivity sets it
        String url = "http://acg.example/topic/201.html?dk=" + AppConfig.dk + "&ak=" + AppConfig.ak;
        SpecialTopicActivity topic = Robolectric.buildActivity(SpecialTopicActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "四月新番导视")).setup().get();
        WebView web = topic.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Loading shows the dialog, the finished page hides it; a failed load shows the error layout.
        client.onPageStarted(web, url, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        client.onPageFinished(web, url);
        assertFalse(loading.isShowing());
        client.onPageStarted(web, url, null);
        client.onReceivedError(web, -2, "offline", url);
        client.onPageFinished(web, url); // the WebView finishes a failed load too
        assertEquals(View.VISIBLE, topic.emptyLayout.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        // The page as the WebView gets it; a show link opens the show's detail.
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // Captures the first show link up to its closing quote.
        Matcher show = Pattern.compile("href=\"(acg://show/[^\"]+)\"").matcher(page);
        assertTrue(page, show.find());
        // True means the client handled the link, so the WebView does not try to load the custom
        // scheme.
        assertTrue(client.shouldOverrideUrlLoading(web, show.group(1)));
        Intent detail = shadowOf(topic).getNextStartedActivity();
        assertEquals(NewFanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("url").endsWith("a=detail&id=101"));
        assertEquals("101", detail.getStringExtra("bbsid"));
        assertEquals("星海彼岸的少年", detail.getStringExtra("title"));
        assertEquals("更新至第6集", detail.getStringExtra("videoinfo"));
        // A show link with fewer fields opens with the ones it has.
        client.shouldOverrideUrlLoading(web, "acg://show/url=http://api.animeportal.example/index.php?c=acg&a=detail&id=101;id=101");
        detail = shadowOf(topic).getNextStartedActivity();
        assertTrue(detail.getStringExtra("url").endsWith("a=detail&id=101"));
        assertEquals("101", detail.getStringExtra("bbsid"));
        assertEquals("", detail.getStringExtra("title"));

        // The login link opens the sign-in; the post link opens the post's page in the web screen.
        assertTrue(page.contains("href=\"acg://login\"") && page.contains("href=\"acg://post/201\""));
        client.shouldOverrideUrlLoading(web, "acg://login");
        assertEquals(SignInActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
        client.shouldOverrideUrlLoading(web, "acg://post/201");
        Intent post = shadowOf(topic).getNextStartedActivity();
        assertEquals(VoteActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("http://acg.example/post/201", post.getStringExtra("url"));
    }

    @Test
    public void votePage() throws Exception {
        Host.server();
        String url = "http://acg.example/vote/301.html?dk=" + AppConfig.dk + "&ak=" + AppConfig.ak;
        VoteActivity vote = Robolectric.buildActivity(VoteActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "投票")).setup().get();
        WebView web = vote.findViewById(R.id.webView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The loading dialog stays up until the page has loaded; the page's own vote links load in place.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, url);
        assertFalse(loading.isShowing());
        // Returning false lets the WebView load the vote link itself, within the same screen.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://acg.example/vote/301.html?choice=101"));
    }
}
