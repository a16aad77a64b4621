// Stands in for the GifView library: a View that shows the drawable it is given at the size it is given (the first frame, not animated).
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {
    private Drawable image;
    private int showWidth = -1;
    private int showHeight = -1;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifImage(int resId) {
        image = getContext().getDrawable(resId);
        requestLayout();
        invalidate();
    }

    /** The size to show the image at, in pixels. */
    public void setShowDimension(int width, int height) {
        showWidth = width;
        showHeight = height;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = showWidth >= 0 ? showWidth : image == null ? 0 : image.getIntrinsicWidth();
        int h = showHeight >= 0 ? showHeight : image == null ? 0 : image.getIntrinsicHeight();
        setMeasuredDimension(resolveSize(Math.max(w, 0) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(Math.max(h, 0) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null) {
            int w = showWidth >= 0 ? showWidth : getWidth() - getPaddingLeft() - getPaddingRight();
            int h = showHeight >= 0 ? showHeight : getHeight() - getPaddingTop() - getPaddingBottom();
            image.setBounds(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
            image.draw(canvas);
        }
    }
}
