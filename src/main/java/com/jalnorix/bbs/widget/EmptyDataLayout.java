package com.jalnorix.bbs.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The message shown where a list has no data; its screen sets a click listener on it to load
 * again.
 */
public class EmptyDataLayout extends LinearLayout {
    private final TextView messageView;

    public EmptyDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setTextColor(Color.rgb(102, 102, 102));
        messageView.setTextSize(15);
        messageView.setGravity(Gravity.CENTER);
        messageView.setText("暂无数据，点击重新加载");
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
