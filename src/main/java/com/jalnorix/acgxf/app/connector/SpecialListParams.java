/*
 * Same fields as NewsQuery, plus helper; no logic of its own.
 */
package com.jalnorix.acgxf.app.connector;

/**
 * The news query with a helper (topic set) in place of the category.
 */
class SpecialListParams extends NewsQuery {
    String helper;
}
