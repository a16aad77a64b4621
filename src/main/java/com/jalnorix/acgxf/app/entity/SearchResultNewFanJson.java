package com.jalnorix.acgxf.app.entity;

/**
 * Search results have the same shape as a show list.
 */
public class SearchResultNewFanJson extends NewFanEntity {
}
