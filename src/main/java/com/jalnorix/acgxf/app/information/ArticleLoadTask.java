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
    protected byte[] doInBackground(String[] objArr) {

        String str = SettingsUtil.getInstance().getString("image_load", "wifi");
        String[] allValues = activity.getResources().getStringArray(R.array.image_load_array_values);
        Map map = null;
        for (int i = 0; i < allValues.length; i++) {
            if (str.equals("auto")) {
                map = null;
            } else if (str.equals("wifi")) {
                if (!(((MainApp) activity.getApplication()).getNetworkType() == 0 || ((MainApp) activity.getApplication()).getNetworkType() == 1)) {
                    map = new HashMap();
                    map.put("img", "off");
                }
            } else if (str.equals("hand")) {
                map = new HashMap();
                map.put("img", "off");
            }
        }
        String[] strArr = objArr;
        int length = strArr.length;
        for (int i2 = 0; i2 < length; i2++) {
            String obj = strArr[i2];
            activity.loader = new HttpLoader(activity.activity, obj.replace(" ", "-"), map);
        }
        return activity.loader.load();
    }

    @Override
    protected void onPostExecute(byte[] result) {
        renderArticle(result);
    }

    protected void renderArticle(byte[] paramArrayOfByte) {
        String str1 = "";
        String content = "网络不给力，请稍候再试！";
        HtmlPage localHtmlPage = null;
        if (paramArrayOfByte != null) {
            Gson gson = new Gson();
            String str2 = new String(paramArrayOfByte);
            try {
                localHtmlPage = gson.fromJson(str2, HtmlPage.class);
                if (localHtmlPage != null && localHtmlPage.html != null) {
                    content = localHtmlPage.html;
                    str1 = localHtmlPage.baseUrl;
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                // An error without text keeps the failure message.
                if (e.getMessage() != null)
                    content = e.getMessage();
            }
        }
        // Point script and style references at the bundled assets
        String str3 = content.replace("app.css", "file:///android_asset/assets/app.css");
        String str4 = (str3).replace("app.js", "file:///android_asset/assets/app.js");
        content = str4.replace("jquery-2.1.0.min.js", "file:///android_asset/assets/jquery-2.1.0.min.js");
        content = content.replace("jquery.lazyload.min.js", "file:///android_asset/assets/jquery.lazyload.min.js");
        if (localHtmlPage != null) {
            // 设置分享
            ShareInfoEntity localShareInfoEntity1 = new ShareInfoEntity();
            ShareInfoEntity localShareInfoEntity2 = new ShareInfoEntity();
            String str5 = localHtmlPage.shareimg;
            localShareInfoEntity1.Image = str5;
            System.out.println("page.shareimg:" + str5);
            localShareInfoEntity1.Title = localHtmlPage.title;
            localShareInfoEntity1.Text = localHtmlPage.sharetext;
            localShareInfoEntity1.Url = str1;
            str5 = localHtmlPage.shareimg;
            localShareInfoEntity2.Image = str5;
            localShareInfoEntity2.Title = localHtmlPage.title;
            localShareInfoEntity2.Text = localHtmlPage.sharetext;
            localShareInfoEntity2.Url = str1;
            TitleBar localTitleBar = TitleBar.getInstance();
            localTitleBar.setShareInfo(localShareInfoEntity1, localShareInfoEntity2);
        }
        activity.webView.loadDataWithBaseURL(str1, content, "text/html", "utf-8", null);
    }
}
