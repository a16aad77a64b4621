/*
 * The data field holds the hot search tags, each a name and a colour.
 */
package com.jalnorix.acgxf.app.entity;

import java.util.List;

public class SearchTagJson {
    public List<HotTag> data;

    public static class HotTag {
        public String name;
        /** e.g. "#ff8800" */
        public String color;
    }
}
