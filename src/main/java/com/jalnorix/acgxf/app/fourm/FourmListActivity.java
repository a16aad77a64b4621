/*
 * Lists one forum's threads. onCreate builds a list with an empty label in code, shows the loading
 * dialog and sends the request with this activity as callback; onResponse closes the dialog and
 * hands the threads to the adapter. A tapped row takes the Article at that position and opens its
 * post by Id.
 */
package com.jalnorix.acgxf.app.fourm;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.acgxf.app.adapter.ArticleAdapter;
import com.jalnorix.bbs.db.entity.Article;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.connector.HttpConnector;
import com.jalnorix.bbs.util.ReceiverUtil;
import com.jalnorix.bbs.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A forum's thread list: the forum given by the "id" extra (a number, or its text), loaded from
 * apiBaseUrl + "/Forum/{id}". A tapped thread opens its post page.
 */
public class FourmListActivity extends Activity implements ResponseCallback<FourmListActivity.ThreadList> {

    /** The reply of "/Forum/{id}": the forum's threads. */
    public static class ThreadList {
        public List<Article> List;
    }

    private ArticleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        ListView listView = new ListView(this);
        TextView emptyView = new TextView(this);
        emptyView.setText("暂无帖子");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(listView);
        root.addView(emptyView);
        // Until a reply fills the adapter the list is empty, so the label shows.
        listView.setEmptyView(emptyView);
        setContentView(root);

        adapter = new ArticleAdapter(this, new ArrayList<Article>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The numeric Id is turned into text for openPost.
                ReceiverUtil.openPost(FourmListActivity.this, String.valueOf(((Article) adapter.getItem(position)).Id));
            }
        });

        Bundle extras = getIntent().getExtras();
        // Without extras the id is null and still goes into buildUrl.
        Object id = extras == null ? null : extras.get("id");
        // The dialog is shown before the request so onResponse always has one to dismiss.
        LoadingDialog.show(this, true);
        HttpConnector connector = new HttpConnector(this);
        connector.request(connector.buildUrl("/Forum/%d", id), ThreadList.class, this);
    }

    @Override
    public void onResponse(ThreadList threads) {
        LoadingDialog.dismiss();
        // A null reply or list still closes the dialog but leaves the list and its empty label as
        // they were.
        if (threads != null && threads.List != null) {
            adapter.setArticles(threads.List);
            adapter.notifyDataSetChanged();
        }
    }
}
