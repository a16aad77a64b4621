/*
 * Base for all page actions. execute parses the request's data string into the subclass's
 * parameter type and passes it to handle.
 */
package com.norvania.dianjinweb.action;

import android.content.Context;
import android.text.TextUtils;

/**
 * Action基类
 */
public abstract class BaseAction<T> {

    protected abstract void handle(Context context, JsRequest request, JsResultListener listener, T t);

    /**
     * Empty or null data yields null params rather than an error. Any parse failure is rethrown as
     * IllegalArgumentException with the raw data as its message; the target type comes from
     * TypeResolver applied to the concrete action class.
     */
    @SuppressWarnings("unchecked")
    private T parseRequest(JsRequest request) {
        T t = null;

        if (!TextUtils.isEmpty(request.data)) {
            try {
                t = (T) JsonParser.parse(request.data, TypeResolver.resolve(getClass()));
            } catch (Exception e) {
                throw new IllegalArgumentException(request.data, e);
            }
        }

        return t;
    }

    public void execute(final Context context, final JsRequest request, final JsResultListener listener) {
        // A null request is ignored and handle is never called.
        if (request != null) {
            handle(context, request, listener, parseRequest(request));
        }
    }

}
