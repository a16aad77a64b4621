package com.jalnorix.acgxf.app.connector;

import com.a.a.c.a;
import com.jalnorix.acgxf.app.entity.PlayHistory;

import java.util.ArrayList;

/**
 * Subclassed with ArrayList<PlayHistory> as type argument; loadFromDisk passes token.b() to
 * FileUtil.fromJson.
 */
class HistoryTypeToken extends
        a<ArrayList<PlayHistory>> {
    final PlayHistoryStore owner;

    HistoryTypeToken(PlayHistoryStore owner) {
        this.owner = owner;
    }
}
