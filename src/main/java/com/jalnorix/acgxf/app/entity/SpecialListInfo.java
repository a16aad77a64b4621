/*
 * Plain data for one topic; id and posttime are kept as text too.
 */
package com.jalnorix.acgxf.app.entity;

/**
 * A special topic; url is the article JSON (an HtmlPage).
 */
public class SpecialListInfo {
    public String id;
    public String posttime;
    public String img;
    public String title;
    public String url;
}
