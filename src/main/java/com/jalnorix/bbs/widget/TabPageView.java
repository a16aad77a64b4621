package com.jalnorix.bbs.widget;

import android.content.Context;

/** BaseTabPage under the name its pages use. */
public abstract class TabPageView extends BaseTabPage {
    public TabPageView(MyTabPage tabPage, Context context) {
        super(tabPage, context);
    }
}
