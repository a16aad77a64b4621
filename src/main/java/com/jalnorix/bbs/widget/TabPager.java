package com.jalnorix.bbs.widget;

import android.content.Context;

/** BaseTabPage under the name its pages use. */
public abstract class TabPager extends BaseTabPage {
    public TabPager(MyTabPage tabPage, Context context) {
        super(tabPage, context);
    }
}
