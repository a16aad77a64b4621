package com.jalnorix.acgxf.app.connector;

import com.google.gson.reflect.TypeToken;
import com.jalnorix.acgxf.app.entity.NewFan;

import java.util.ArrayList;

/**
 * Subclassed with ArrayList<NewFan> as type argument; loadFromDisk passes token.getType() to
 * FileUtil.fromJson.
 */
class FanListTypeToken extends TypeToken<ArrayList<NewFan>> {
    final FavoriteNewFanStore owner;

    FanListTypeToken(FavoriteNewFanStore owner) {
        this.owner = owner;
    }
}
