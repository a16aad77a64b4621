/*
 * Implemented by the anonymous tasks passed to a connector's execute, and by HttpCallable.
 */
package com.jalnorix.bbs.http.request;

/**
 * A blocking task run on a worker thread; its result (or null) goes to the callback.
 */
public interface Request {
    public Object perform();
}
