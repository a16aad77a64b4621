package com.jalnorix.bbs.http.callback;

/**
 * 结果回调: implementers declare onResult(Object).
 */
public interface ResultCallback<T> extends com.jalnorix.bbs.http.request.ResponseCallback<T> {
}
