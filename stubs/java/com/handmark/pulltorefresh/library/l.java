// Stands in for Android-PullToRefresh's PullToRefreshBase.Mode under its obfuscated name: constants of that Mode.
package com.handmark.pulltorefresh.library;

public final class l {
    public static final PullToRefreshBase.Mode DISABLED = PullToRefreshBase.Mode.DISABLED;
    /** Pull from the start only. */
    public static final PullToRefreshBase.Mode f = PullToRefreshBase.Mode.PULL_FROM_START;

    private l() {
    }
}
