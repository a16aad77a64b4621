package com.jalnorix.acgxf.app;

import com.a.a.c.a;
import com.jalnorix.acgxf.app.entity.PlayHistory;

import java.util.ArrayList;

/**
 * Its type argument, ArrayList<PlayHistory>, is the list type loadPlayHistory parses the history
 * JSON into.
 */
class PlayHistoryListType extends a<ArrayList<PlayHistory>> {
    final StartupHelper startup;

    PlayHistoryListType(StartupHelper startup) {
        super();
        this.startup = startup;
    }
}
