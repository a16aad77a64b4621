/*
 * Posts a vote for one post: perform calls fetchText, which builds the URL through the owning
 * NewFanConnector, posts with HttpHelper and returns the reply body as text, or null when the post
 * yields no data.
 */
package com.jalnorix.acgxf.app.connector;

import com.jalnorix.bbs.http.request.Request;
import com.jalnorix.lib.util.DisplayUtil;
import com.jalnorix.lib.util.HttpHelper;

class PostVoteRequest implements Request{
    final NewFanConnector owner;
    final int postId;
    final int voteType;

    PostVoteRequest(NewFanConnector owner, int postId, int voteType) {
        this.owner = owner;
        this.postId = postId;
        this.voteType = voteType;
    }
    
    public String fetchText() {
        // Built on the worker thread; e.g. postId 12 and voteType 1 give "/Post/12?vt=1" plus key
        // parameters.
        String url = owner.buildUrl("/Post/%d?vt=%d", postId, voteType);
        HttpHelper http = new HttpHelper(url);
        byte[] data = http.post();
        // No data from the post gives null rather than an empty string.
        if (data == null) {
            return null;
        } else {
            DisplayUtil.log("网络访问", "请求结果："
                    + new String(data));
            return new String(data);
        }
    }
    
    @Override
    public Object perform() {
        return fetchText();
    }
}
