// Stands in for Android-PullToRefresh's PullToRefreshBase under its obfuscated name: PullToRefreshBase implements it.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface g<V extends View> {
}
