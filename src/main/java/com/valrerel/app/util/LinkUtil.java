/*
 * Turns a tapped link into an activity start. Video URLs go to PlayerActivity and all others, tq
 * links included, go to VoteActivity, each with the URL in the url extra.
 */
package com.valrerel.app.util;

import android.content.Context;
import android.content.Intent;

import com.jalnorix.acgxf.app.newfan.VoteActivity;
import com.talnelin.heartstoneyp.activity.PlayerActivity;

/**
 * Opens the links tapped in an article.
 */
public class LinkUtil {

    /**
     * A tq:// or tq.portal link: the page, in the app's web screen.
     */
    public static void openTqLink(Context context, String url) {
        // Takes the same path as openUrl; nothing here handles tq links differently.
        openUrl(context, url);
    }

    /**
     * Plays the video at the URL in the player.
     */
    public static void playVideo(Context context, String url) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Any other link: the page, in the app's web screen.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, VoteActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
