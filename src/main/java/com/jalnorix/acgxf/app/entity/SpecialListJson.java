/*
 * One page of special topics with the item count and the page count.
 */
package com.jalnorix.acgxf.app.entity;

import java.util.List;

public class SpecialListJson {
    public List<SpecialListInfo> posts;
    public int count;
    public int pages;
}
