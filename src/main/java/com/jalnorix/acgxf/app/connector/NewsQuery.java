/*
 * Plain holder for the news list query, every value kept as text, with no logic of its own.
 */
package com.jalnorix.acgxf.app.connector;

/**
 * The query of the news list; its fields fill url_NewsList's placeholders.
 */
class NewsQuery {
    String cat;
    String list;
    String img;
    String summary;
    String mag;
    String lastId;
    String lastTime;
    String limit;
}
