/*
 * A plain public-field holder with no behaviour; every field stays null until set.
 */
package com.jalnorix.bbs.db.entity;

/**
 * An article page: its HTML with the base URL and the share data.
 */
public class HtmlPage {
    public String title;
    public String html;
    public String baseUrl;
    public String shareimg;
    public String sharetext;
}
