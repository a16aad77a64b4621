/*
 * Handles the outcome of loading the ad list. On success it loads the main URL and renders the
 * list; on failure it hides progress, shows the error page and hides the WebView.
 */
package com.norvania.dianjinweb.action;

import android.view.View;

import com.norvania.dianjinweb.web.DianjinWebAcitivity;

import java.util.List;

public class ListRefreshCallback implements LoadCallback<List<AdItem>> {

    final DianjinWebAcitivity activity;

    public ListRefreshCallback(DianjinWebAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(LoadError error) {
        activity.hideProgress();
        activity.showErrorPage();

        DianjinWebAcitivity.getWebView(activity).setVisibility(View.INVISIBLE);

    }

    @Override
    public void onSuccess(List<AdItem> result) {
        // The loaded items are not used here; rendering goes through
        // DianjinWebAcitivity.renderList.
        DianjinWebAcitivity.loadUrl(activity, ConfigProvider.getInstance().getMainUrl());

        DianjinWebAcitivity.renderList(activity);
    }

}
