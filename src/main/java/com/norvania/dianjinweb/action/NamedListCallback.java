/*
 * Load callback for a named ad list. On success it asks the activity to load the list under that
 * name; on failure it shows the error page and hides the WebView.
 */
package com.norvania.dianjinweb.action;

import android.view.View;

import com.norvania.dianjinweb.web.DianjinWebAcitivity;

import java.util.List;

public class NamedListCallback implements LoadCallback<List<AdItem>> {

    final DianjinWebAcitivity activity;

    /**
     * The name passed through to loadNamedList; the loaded items themselves are not used.
     */
    private final String name;

    public NamedListCallback(DianjinWebAcitivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onError(LoadError error) {
        activity.showErrorPage();

        DianjinWebAcitivity.getWebView(activity).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSuccess(List<AdItem> result) {
        DianjinWebAcitivity.loadNamedList(activity, name);
    }
}
