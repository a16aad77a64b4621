package com.jalnorix.server;

import android.os.Looper;

import org.robolectric.Shadows;

import java.time.Duration;

/**
 * The host's part of a run under Robolectric: one server stand-in for the JVM, the proxy setting
 * that points the app's HTTP at it, and letting the main looper and the worker threads finish.
 */
public class Host {

    private static Server server;

    /** Starts the server stand-in once and points http.proxyHost/http.proxyPort at it. */
    public static synchronized Server server() throws Exception {
        if (server == null) {
            server = new Server();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.start()));
            System.setProperty("http.nonProxyHosts", "");
        }
        return server;
    }

    /** Runs the main looper, its clock advancing, while worker threads deliver, for about the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
