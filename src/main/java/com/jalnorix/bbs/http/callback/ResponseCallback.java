/*
 * Implementers write only onResponse. The default onResult casts unchecked, so null passes through
 * as null.
 */
package com.jalnorix.bbs.http.callback;

/**
 * 响应回调: the result arrives in onResponse, typed.
 */
public interface ResponseCallback<T> extends ResultCallback<T> {
    public void onResponse(T response);

    @SuppressWarnings("unchecked")
    @Override
    default void onResult(Object result) {
        onResponse((T) result);
    }
}
