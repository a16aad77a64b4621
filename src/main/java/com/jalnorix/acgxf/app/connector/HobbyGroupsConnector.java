/*
 * Loads the hobby group list for one fixed forum zone through the inherited cached loader.
 */
package com.jalnorix.acgxf.app.connector;

import android.content.Context;

import com.jalnorix.acgxf.app.entity.HobbyGroups;
import com.jalnorix.acgxf.app.hobby.HobbyGroupResponse;
import com.jalnorix.bbs.http.connector.HttpConnector;
import com.jalnorix.bbs.http.request.ResponseCallback;

import java.util.List;

public class HobbyGroupsConnector extends HttpConnector {
    private String zoneUrl = "/Forum?zone=8700";
    public HobbyGroupsConnector(Context context) {
        super(context);
    }
    
    private String cacheKey = "hobbyGroupsCacheData";
    public List<HobbyGroups> requestHobbyGroups(
            ResponseCallback<HobbyGroupResponse> callback) {
        // The value that loadWithCache returns is converted to HobbyGroups at once, while the
        // callback receives the raw HobbyGroupResponse.
        HobbyGroupResponse response = super.loadWithCache(super.buildUrl(zoneUrl),
                cacheKey, HobbyGroupResponse.class, callback);
        return HobbyGroups.response2HobbyGroups(response);
    }
}
