/*
 * One hot category: its image, name and category id, all kept as text.
 */
package com.jalnorix.acgxf.app.entity;

public class HotCategoryInfo {
    public String image;
    public String name;
    public String cat_id;
}
