package com.jalnorix.acgxf.app.connector;

import com.a.a.c.a;
import com.jalnorix.acgxf.app.entity.NewFan;

import java.util.ArrayList;

/**
 * Subclassed with ArrayList<NewFan> as type argument; loadFromDisk passes token.b() to
 * FileUtil.fromJson.
 */
class FanListTypeToken extends a<ArrayList<NewFan>> {
    final FavoriteNewFanStore owner;

    FanListTypeToken(FavoriteNewFanStore owner) {
        this.owner = owner;
    }
}
