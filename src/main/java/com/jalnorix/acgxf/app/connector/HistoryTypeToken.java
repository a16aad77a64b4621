package com.jalnorix.acgxf.app.connector;

import com.google.gson.reflect.TypeToken;
import com.jalnorix.acgxf.app.entity.PlayHistory;

import java.util.ArrayList;

/**
 * Subclassed with ArrayList<PlayHistory> as type argument; loadFromDisk passes token.getType() to
 * FileUtil.fromJson.
 */
class HistoryTypeToken extends
        TypeToken<ArrayList<PlayHistory>> {
    final PlayHistoryStore owner;

    HistoryTypeToken(PlayHistoryStore owner) {
        this.owner = owner;
    }
}
