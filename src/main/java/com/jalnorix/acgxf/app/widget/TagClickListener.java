/*
 * A concrete class with an empty onTagClick, so subclasses override only that method; the cloud
 * view they act on is kept for them.
 */
package com.jalnorix.acgxf.app.widget;

/**
 * Receives the text of the tag tapped in a TagCloudView. Subclasses act on it.
 */
public class TagClickListener {
    protected final TagCloudView tagCloudView;

    public TagClickListener(TagCloudView tagCloudView) {
        this.tagCloudView = tagCloudView;
    }

    public void onTagClick(String tag) {
    }
}
