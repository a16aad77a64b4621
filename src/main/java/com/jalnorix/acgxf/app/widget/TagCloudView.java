/*
 * Turns a list of TagInfo into TextViews and places them itself. setTags or setShowTagCount
 * rebuild the children. onMeasure wraps them greedily into lines to find the height, and onLayout
 * repeats the same wrap, then spaces the lines evenly down the view and centres each line across
 * it. The two wrap loops must stay in step, or the measured height and the laid-out lines
 * disagree. startAnimation only animates children that already exist, so it belongs after setTags.
 */
package com.jalnorix.acgxf.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.jalnorix.acgxf.app.entity.TagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows tags as a cloud: words of a few sizes in their own colours, in centred lines spread over
 * the view's height. A tap on a word hands its text to the TagClickListener.
 */
public class TagCloudView extends ViewGroup {
    /**
     * Sizes in sp, taken in turn by index: tag 5 gets TEXT_SIZES[1], which is 20.
     */
    private static final int[] TEXT_SIZES = {15, 20, 17, 24};
    private final List<TagInfo> tags = new ArrayList<TagInfo>();
    private int showTagCount;
    private long duration = 800L;
    private TagClickListener tagClickListener;
    private final int spacing;

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
    }

    public void setTags(List<TagInfo> list) {
        tags.clear();
        tags.addAll(list);
        // This resets any earlier setShowTagCount, so a limit has to be set after the tags. A null
        // list throws at addAll.
        showTagCount = tags.size();
        buildViews();
    }

    public void setShowTagCount(int count) {
        // Counts above the tag total show every tag; 0 or a negative count shows none.
        showTagCount = count;
        buildViews();
    }

    /**
     * Read only when startAnimation runs, so it must be set before that call.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOnTagClickListener(TagClickListener listener) {
        tagClickListener = listener;
    }

    /**
     * Brings the words in: mode 1 grows each from its centre, mode 2 slides each up into place
     * while it fades in.
     */
    public void startAnimation(int mode) {
        for (int i = 0; i < getChildCount(); i++) {
            Animation animation;
            // Any mode other than 1 gives the slide-and-fade, which starts half the view's height
            // below the word's place.
            if (mode == 1) {
                animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
            } else {
                AnimationSet set = new AnimationSet(true);
                set.addAnimation(new TranslateAnimation(0, 0, getHeight() / 2f, 0));
                set.addAnimation(new AlphaAnimation(0f, 1f));
                animation = set;
            }
            animation.setDuration(duration);
            getChildAt(i).startAnimation(animation);
        }
    }

    private void buildViews() {
        removeAllViews();
        // Both limits apply, so the loop never indexes past the list whatever showTagCount holds.
        for (int i = 0; i < tags.size() && i < showTagCount; i++) {
            final TagInfo info = tags.get(i);
            TextView word = new TextView(getContext());
            word.setText(info.getTag());
            word.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZES[i % TEXT_SIZES.length]);
            word.setTextColor(parseColor(info.getColor()));
            word.setSingleLine(true);
            word.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagClickListener != null) {
                        tagClickListener.onTagClick(info.getTag());
                    }
                }
            });
            addView(word);
        }
    }

    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.DKGRAY;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each word may be at most the view's width, with free height. Padding is not taken
            // off the width.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), unspecified);
            // lineWidth already holds the spacing after every earlier word. Example, width 300 and
            // spacing 10: words 120 and 120 give 260, and 260 + 100 > 300, so a third 100 px word
            // starts a new line.
            if (lineWidth > 0 && lineWidth + child.getMeasuredWidth() > width) {
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last line is added without spacing below it; resolveSize then honours the parent's
        // height limit.
        height += lineHeight;
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        List<List<View>> lines = new ArrayList<List<View>>();
        List<View> line = new ArrayList<View>();
        int lineWidth = 0;
        int wordsHeight = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same break rule as onMeasure: a word starts a new line only when the line already
            // holds a word and the word would overflow it.
            if (!line.isEmpty() && lineWidth + child.getMeasuredWidth() > width) {
                lines.add(line);
                wordsHeight += lineHeight;
                line = new ArrayList<View>();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        if (!line.isEmpty()) {
            lines.add(line);
            wordsHeight += lineHeight;
        }
        // The free height is shared out between the lines, so the cloud fills the view.
        int gap = lines.isEmpty() ? 0 : Math.max(0, (b - t - getPaddingTop() - getPaddingBottom() - wordsHeight) / (lines.size() + 1));
        // Example: height 400, no padding, three 60 px lines. The words take 180, so the gap is
        // 220 / 4 = 55 and the lines start at 55, 170 and 285, leaving 55 below.
        int y = getPaddingTop() + gap;
        for (List<View> words : lines) {
            // Starting at -spacing leaves the trailing gap out, so used is the line's true width.
            int used = -spacing;
            int height = 0;
            for (View word : words) {
                used += word.getMeasuredWidth() + spacing;
                height = Math.max(height, word.getMeasuredHeight());
            }
            // Clamping to 0 keeps a line wider than the view flush left instead of pushing it off
            // screen.
            int x = Math.max(0, (width - used) / 2);
            for (View word : words) {
                // Each word is centred vertically within its line's tallest height.
                int top = y + (height - word.getMeasuredHeight()) / 2;
                word.layout(x, top, x + word.getMeasuredWidth(), top + word.getMeasuredHeight());
                x += word.getMeasuredWidth() + spacing;
            }
            y += height + gap;
        }
    }
}
