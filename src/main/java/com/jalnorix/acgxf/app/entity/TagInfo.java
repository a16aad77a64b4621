/*
 * A tag word and its colour, both text, behind one getter and setter each; nothing is checked or
 * converted.
 */
package com.jalnorix.acgxf.app.entity;

/**
 * A tag of the search tag cloud.
 */
public class TagInfo {
    private String tag;
    private String color;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
