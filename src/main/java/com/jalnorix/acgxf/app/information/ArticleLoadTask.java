/*
 * Fetches an article in the background and renders it. onPreExecute shows a loading dialog and
 * hides the WebView; doInBackground builds request parameters from the image_load setting and
 * downloads through HttpLoader; onPostExecute parses the bytes as HtmlPage JSON. The HTML is
 * rewritten to use bundled assets, share info goes to the TitleBar, and the page is loaded with
 * its base URL; ArticleWebViewClient dismisses the dialog when loading finishes.
 */
package com.jalnorix.acgxf.app.information;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.valrerel.app.MainApp;
import com.valrerel.app.http.HttpLoader;
import com.valrerel.app.util.SettingsUtil;
import com.jalnorix.acgxf.R;
import com.jalnorix.acgxf.app.util.TitleBar;
import com.jalnorix.bbs.db.entity.HtmlPage;
import com.jalnorix.bbs.widget.LoadingDialog;
import com.jalnorix.lib.share.entity.ShareInfoEntity;

import java.util.HashMap;
import java.util.Map;

class ArticleLoadTask extends AsyncTask<String, Void, byte[]> {

    final ArticleInfoActivity activity;

    ArticleLoadTask(ArticleInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        LoadingDialog.show(activity.activity);
        activity.webView.setVisibility(View.GONE);
    }

    @Override
    protected byte[] doInBackground(String[] urls) {

        // When the setting is absent, the value defaults to wifi.
        String imageLoad = SettingsUtil.getInstance().getString("image_load", "wifi");
        String[] allValues = activity.getResources().getStringArray(R.array.image_load_array_values);
        Map map = null;
        for (int i = 0; i < allValues.length; i++) {
            // With auto no parameters are sent, so images load normally.
            if (imageLoad.equals("auto")) {
                map = null;
            } else if (imageLoad.equals("wifi")) {
                // With wifi, img=off is sent unless getNetworkType returns 0 or 1; for any other
                // value the map stays null.
                if (!(((MainApp) activity.getApplication()).getNetworkType() == 0 || ((MainApp) activity.getApplication()).getNetworkType() == 1)) {
                    map = new HashMap();
                    map.put("img", "off");
                }
            } else if (imageLoad.equals("hand")) {
                // With hand, images are always turned off; an unknown setting leaves the map null.
                map = new HashMap();
                map.put("img", "off");
            }
        }
        for (String url : urls) {
            // Spaces in the URL become hyphens, e.g. "a b" is requested as "a-b"; with several
            // URLs only the last loader is kept and loaded.
            activity.loader = new HttpLoader(activity.activity, url.replace(" ", "-"), map);
        }
        // Returns the raw response bytes; a null result is shown as the failure message in
        // renderArticle.
        return activity.loader.load();
    }

    @Override
    protected void onPostExecute(byte[] result) {
        renderArticle(result);
    }

    protected void renderArticle(byte[] data) {
        String baseUrl = "";
        // This text is kept when data is null or the page lacks html, and the base URL then stays
        // empty.
        String content = "网络不给力，请稍候再试！";
        HtmlPage page = null;
        if (data != null) {
            Gson gson = new Gson();
            String json = new String(data);
            try {
                page = gson.fromJson(json, HtmlPage.class);
                // A page parsed with null html keeps the failure text but still counts as non-null
                // for the share step below.
                if (page != null && page.html != null) {
                    content = page.html;
                    baseUrl = page.baseUrl;
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // An error without text keeps the failure message.
                if (e.getMessage() != null)
                    content = e.getMessage();
            }
        }
        // Point script and style references at the bundled assets
        content = content.replace("app.css", "file:///android_asset/assets/app.css");
        // The replacement is a plain substring match, so every occurrence is rewritten, including
        // ones inside longer file names.
        content = content.replace("app.js", "file:///android_asset/assets/app.js");
        content = content.replace("jquery-2.1.0.min.js", "file:///android_asset/assets/jquery-2.1.0.min.js");
        content = content.replace("jquery.lazyload.min.js", "file:///android_asset/assets/jquery.lazyload.min.js");
        // Share info is set whenever the JSON yielded a page object, even if its html was null.
        if (page != null) {
            // 设置分享
            ShareInfoEntity shareInfo = new ShareInfoEntity();
            // Two entities with the same fields are passed to TitleBar.setShareInfo.
            ShareInfoEntity shareInfoAlt = new ShareInfoEntity();
            shareInfo.Image = page.shareimg;
            System.out.println("page.shareimg:" + page.shareimg);
            shareInfo.Title = page.title;
            shareInfo.Text = page.sharetext;
            shareInfo.Url = baseUrl;
            shareInfoAlt.Image = page.shareimg;
            shareInfoAlt.Title = page.title;
            shareInfoAlt.Text = page.sharetext;
            shareInfoAlt.Url = baseUrl;
            TitleBar.getInstance().setShareInfo(shareInfo, shareInfoAlt);
        }
        // The page's baseUrl, which may be null, is passed as given and resolves relative links in
        // the content.
        activity.webView.loadDataWithBaseURL(baseUrl, content, "text/html", "utf-8", null);
    }
}
