/*
 * Subclassing TypeToken keeps ArrayList<PlayHistory> as a runtime Type, which loadPlayHistory
 * passes to the JSON parser.
 */
package com.jalnorix.acgxf.app;

import com.google.gson.reflect.TypeToken;
import com.jalnorix.acgxf.app.entity.PlayHistory;

import java.util.ArrayList;

class PlayHistoryListType extends TypeToken<ArrayList<PlayHistory>> {
    final StartupHelper startup;

    PlayHistoryListType(StartupHelper startup) {
        super();
        this.startup = startup;
    }
}
