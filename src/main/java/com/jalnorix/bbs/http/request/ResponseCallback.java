package com.jalnorix.bbs.http.request;

/**
 * What the connectors take: a callback called once, on the UI thread, with the result or null.
 * T is the type the connector parses; the call itself is the inherited onResult(Object).
 * Implementers use com.jalnorix.bbs.http.callback.ResponseCallback or ResultCallback.
 */
public interface ResponseCallback<T> extends com.jalnorix.acgxf.app.callback.ResultCallback {
}
