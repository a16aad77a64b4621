/*
 * Request that POSTs a parameter map to a URL built beforehand and returns the response body as a
 * String, or null when HttpHelper returns no data.
 */
package com.jalnorix.acgxf.app.connector;

import com.jalnorix.bbs.http.request.Request;
import com.jalnorix.lib.util.DisplayUtil;
import com.jalnorix.lib.util.HttpHelper;

import java.util.Map;

class PostParamsRequest implements Request{
    final NewFanConnector owner;
    final String url;
    final Map params;

    PostParamsRequest(NewFanConnector owner, String url, Map params) {
        this.owner = owner;
        this.url = url;
        this.params = params;
    }
    
    public String fetchText() {
    	HttpHelper http = new HttpHelper();
        byte[] data = http
                .postTo(url, params);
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
