/*
 * The data field lists the hot categories; nothing else is kept.
 */
package com.jalnorix.acgxf.app.entity;

import java.util.List;

public class HotCategoryJson {
    public List<HotCategoryInfo> data;
}
