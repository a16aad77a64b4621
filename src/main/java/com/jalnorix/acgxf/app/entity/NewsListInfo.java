/*
 * Adds one text field to SpecialListInfo; everything else is inherited.
 */
package com.jalnorix.acgxf.app.entity;

/**
 * A news item: a special topic's fields plus its summary.
 */
public class NewsListInfo extends SpecialListInfo {
    public String summary;
}
