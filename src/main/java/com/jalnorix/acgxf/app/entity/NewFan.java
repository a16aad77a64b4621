/*
 * Plain data for one show with no logic; every field is text, including the score and the episode
 * count.
 */
package com.jalnorix.acgxf.app.entity;

/**
 * A show in a list (new shows, rankings, search results, favourites).
 */
public class NewFan {
    public String title;
    public String img;
    public String bbsid;
    /** Absolute URL of the show's NewFanDetailEntity JSON. */
    public String url;
    /** Episode count as text. */
    public String video;
    public String video_info;
    /** "topic", "vote", "video" or "". */
    public String type;
    public String score;
    public String desc;
}
