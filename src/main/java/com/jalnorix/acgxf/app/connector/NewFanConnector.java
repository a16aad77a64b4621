/*
 * Groups the new-series and forum post calls on the inherited HttpConnector. List and detail data
 * go through loadWithCache under cache keys supplied by the caller, and comment lists go through
 * request. Votes, parameter posts and topic star actions are wrapped in small Request objects and
 * handed to execute; these return the raw response text.
 */
package com.jalnorix.acgxf.app.connector;

import android.content.Context;

import com.jalnorix.acgxf.app.entity.NewFanDetailEntity;
import com.jalnorix.acgxf.app.entity.NewFanEntity;
import com.jalnorix.bbs.http.connector.HttpConnector;
import com.jalnorix.bbs.http.request.ResponseCallback;
import com.jalnorix.bbs.http.response.CommentListResponse;

import java.util.Map;

public class NewFanConnector extends HttpConnector {
    
    public NewFanConnector(Context context) {
        super(context);
    }
    
    /**
     * endpoint is used as given, so the caller supplies the complete URL, and cacheKey selects the
     * cache entry.
     */
    public NewFanDetailEntity requestNewFanDetail(String endpoint,
            String cacheKey, ResponseCallback responseCallback) {
        return super.loadWithCache(endpoint, cacheKey, NewFanDetailEntity.class,
                responseCallback);
    }
    
    public NewFanEntity requestNewFanList(String cacheKey,
            ResponseCallback responseCallback) {
        // Uses a fixed absolute URL capped at 500 items, and passes the loader's return value back
        // to the caller.
        String baseUrl = "http://api.animeportal.example/index.php?c=acg&a=lists&limit=500&v=2";
        return super.loadWithCache(baseUrl, cacheKey, NewFanEntity.class,
                responseCallback);
    }
    
    /**
     * The URL is built later inside PostVoteRequest, on the worker thread.
     */
    public void requestPostVote(int postid, int voteType, ResponseCallback callback) {
        PostVoteRequest request = new PostVoteRequest(this, postid, voteType);
        super.execute(request, callback);
    }

    public void requestPostWithParams(int pid, Map<String, Object> params,
            ResponseCallback callback) {
        // The URL is built on the calling thread; PostParamsRequest then posts params to it and
        // returns the response body as a String.
        String endpoint = buildUrl("/Post/%d", pid);
        PostParamsRequest request = new PostParamsRequest(this, endpoint, params);
        super.execute(request, callback);
    }
    
    public void requestPostComments(String pid, int ef, int count, ResponseCallback callback) {
        // The placeholders are filled in order: pid, then ef, then count.
        String endpoint = buildUrl("/Post/%d?ef=%d&count=%d&order=1&vi=3", pid, ef,
                count);
        super.request(endpoint, CommentListResponse.class, callback);
    }
    
    public void requestPostCommentsByOrder(String pid, int count, ResponseCallback callback) {
        // Unlike requestPostComments, this call asks for order=2 and has no ef offset.
        String endpoint = buildUrl("/Post/%d?count=%d&order=2", pid, count);
        super.request(endpoint, CommentListResponse.class, callback);
    }
    
    
    public void requestTopicStar(String pid, int star, ResponseCallback callback) {
        String endpoint = buildUrl("/Topic/%d?star=%d", pid, star);
        TopicRequest request = new TopicRequest(this, endpoint);
        super.execute(request, callback);
    }
    
    /**
     * Same source as requestNewFanList, but with all=1 and no v parameter; the loader's return
     * value is discarded here.
     */
    public void requestAllNewFans(String cacheKey, ResponseCallback responseCallback) {
        String baseUrl = "http://api.animeportal.example/?c=Acg&a=lists&all=1&limit=500";
        super.loadWithCache(baseUrl, cacheKey, NewFanEntity.class,
                responseCallback);
    }

    public void requestTopicFirstStar(String pid, ResponseCallback callback) {
        // star is fixed at 1 and the request is a GET through TopicStarRequest, whereas
        // requestTopicStar sends a POST through TopicRequest.
        String endpoint = buildUrl("/Topic/%d?star=1", pid);
        TopicStarRequest request = new TopicStarRequest(this, endpoint);
        super.execute(request, callback);
    }
}
