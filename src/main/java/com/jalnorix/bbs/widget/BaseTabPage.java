package com.jalnorix.bbs.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One page of MyTabPage. The constructor stores the host, then builds the page's view, so a
 * subclass can use its views right after super(...). MyTabPage calls initView and loadData when
 * the page is first shown.
 */
public abstract class BaseTabPage {
    public Context context;
    protected Context host;
    protected View rootView;
    boolean shown;

    public BaseTabPage(MyTabPage tabPage, Context context) {
        this.context = context;
        this.host = context;
        rootView = createView(LayoutInflater.from(context));
    }

    public abstract View createView(LayoutInflater inflater);

    public void initView() {
    }

    public void loadData() {
    }
}
