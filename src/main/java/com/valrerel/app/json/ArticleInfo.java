/*
 * Plain data holder with four public string fields and no behaviour.
 */
package com.valrerel.app.json;

/**
 * The share data of an article.
 */
public class ArticleInfo {
    public String title;
    public String weibotext;
    public String weiboimg;
    public String visiturl;
}
