/*
 * ViewPager whose touch handling can be switched off at run time through setCanScroll. While the
 * flag is true, onTouchEvent and onInterceptTouchEvent both return false; otherwise they defer to
 * ViewPager. scrollTo and both setCurrentItem overloads only pass through to the superclass.
 */
package com.jalnorix.acgxf.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义viewpager，动态禁止viewpager事件
 *
 */
public class MyViewPager extends ViewPager {
    // 为true时不处理触摸事件，禁止滑动
    private boolean canScroll = true;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyViewPager(Context context) {
        super(context);
    }


    public void setCanScroll(boolean canScroll){
        this.canScroll = canScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With the default value true, the pager takes no touches, so swiping stays off until
        // setCanScroll(false) is called, while setCurrentItem still changes pages.
        return canScroll == true ? false : super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll == true ? false : super.onInterceptTouchEvent(ev);
    }
}
