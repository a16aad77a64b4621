/*
 * A plain public-field holder for one banner slide: title, Sub and Type codes, Id, Url and image;
 * all fields start null.
 */
package com.jalnorix.bbs.db.entity;

/**
 * A banner slide.
 */
public class TopicSlider {
    public String Title;
    /** "bbs", "mc", "ka", "webview" or "www". */
    public String Sub;
    /** "fourm", "topic", "user" or "activity". */
    public String Type;
    public String Id;
    public String Url;
    /** Image URL. */
    public String Slider;
}
