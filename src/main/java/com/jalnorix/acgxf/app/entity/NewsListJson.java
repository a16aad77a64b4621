/*
 * One page of news items with the item count and the page count.
 */
package com.jalnorix.acgxf.app.entity;

import java.util.List;

public class NewsListJson {
    public List<NewsListInfo> posts;
    public int count;
    public int pages;
}
