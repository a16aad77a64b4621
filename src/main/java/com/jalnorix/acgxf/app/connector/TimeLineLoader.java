/*
 * Fetches the timeline through the cache-backed connector. loadTimeLine builds the URL from an
 * empty path, uses the fixed key TimeLine_Cache, passes the callback on and returns whatever
 * loadFromMem returns.
 */
package com.jalnorix.acgxf.app.connector;

import android.content.Context;

import com.jalnorix.acgxf.app.entity.TimeLineListJson;
import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.connector.CacheConnector;

public class TimeLineLoader extends CacheConnector {

    public TimeLineLoader(Context context) {
        super(context);
    }

    public TimeLineListJson loadTimeLine(ResponseCallback<TimeLineListJson> callback) {
        return super.loadFromMem(generateUrl(""), "TimeLine_Cache", TimeLineListJson.class, callback);
    }
}
