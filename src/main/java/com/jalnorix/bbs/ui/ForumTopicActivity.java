package com.jalnorix.bbs.ui;

import android.os.Bundle;

import com.jalnorix.acgxf.app.newfan.VoteActivity;
import com.jalnorix.bbs.config.BbsConfig;

/** A forum topic ("id") as the forum's web page. */
public class ForumTopicActivity extends VoteActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", BbsConfig.siteUrl + "post/" + getIntent().getStringExtra("id"));
        super.onCreate(savedInstanceState);
    }
}
