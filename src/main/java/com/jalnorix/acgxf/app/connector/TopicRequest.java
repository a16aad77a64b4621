/*
 * Request that sends a POST with no body parameters to a URL built beforehand, and returns the
 * response text, or null when HttpHelper returns no data.
 */
package com.jalnorix.acgxf.app.connector;

import com.jalnorix.bbs.http.request.Request;
import com.jalnorix.lib.util.DisplayUtil;
import com.jalnorix.lib.util.HttpHelper;

class TopicRequest implements Request{
    final NewFanConnector owner;
    final String url;

    TopicRequest(NewFanConnector owner, String url) {
        this.owner = owner;
        this.url = url;
    }
    
    public String fetchText() {
        HttpHelper http = new HttpHelper(url);
        byte[] data = http.post();
        if (data == null) {
            return null;
        } else {
            DisplayUtil.log("网络访问", "请求结果："
                    + new String(data));
            // The body is logged and then returned, each time decoded with the platform default
            // charset.
            return new String(data);
        }
    }
    
    @Override
    public Object perform() {
        return fetchText();
    }
}
