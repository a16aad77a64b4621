/*
 * Request that sends a GET to a URL built beforehand and returns the response body as a String, or
 * null when HttpHelper returns no data; it differs from TopicRequest only in calling get instead
 * of post.
 */
package com.jalnorix.acgxf.app.connector;

import com.jalnorix.bbs.http.request.Request;
import com.jalnorix.lib.util.DisplayUtil;
import com.jalnorix.lib.util.HttpHelper;

class TopicStarRequest implements Request{
    final NewFanConnector owner;
    final String url;

    TopicStarRequest(NewFanConnector owner, String url) {
        this.owner = owner;
        this.url = url;
    }
    
    public String fetchText() {
        HttpHelper http = new HttpHelper(url);
        byte[] data = http.get();
        if (data == null) {
            return null;
        } else {
            DisplayUtil.log("网络访问", "请求结果："
                    + new String(data));
            // The body is decoded with the platform default charset, as new String(byte[]) does.
            return new String(data);
        }
    }
    
    @Override
    public Object perform() {
        return fetchText();
    }
}
