package com.jalnorix.bbs.ui.libao;

import android.os.Bundle;

import com.jalnorix.acgxf.app.newfan.VoteActivity;
import com.jalnorix.bbs.config.BbsConfig;

/** A gift pack ("LIBAO_ID") as the forum's web page. */
public class LiBaoInfoActivity extends VoteActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", BbsConfig.siteUrl + "libao/" + getIntent().getIntExtra("LIBAO_ID", 0));
        super.onCreate(savedInstanceState);
    }
}
