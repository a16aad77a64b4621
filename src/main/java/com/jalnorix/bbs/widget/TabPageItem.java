package com.jalnorix.bbs.widget;

import android.content.Context;

/** BaseTabPage under the name its pages use. */
public abstract class TabPageItem extends BaseTabPage {
    public TabPageItem(MyTabPage tabPage, Context context) {
        super(tabPage, context);
    }
}
