package com.jalnorix.bbs.ui;

/** The forum's thread list, the same screen as FourmListActivity. */
public class ForumListActivity extends com.jalnorix.acgxf.app.fourm.FourmListActivity {
}
