/*
 * Lets a task written as call() be passed wherever a Request is taken, since perform() forwards to
 * it.
 */
package com.jalnorix.bbs.http.callback;

import com.jalnorix.bbs.http.request.Request;

/**
 * A Request under another name: the connector runs call() on its worker thread.
 */
public interface HttpCallable extends Request {
    public Object call();

    @Override
    default Object perform() {
        return call();
    }
}
