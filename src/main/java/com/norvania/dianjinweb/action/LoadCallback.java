/*
 * At most one of the two methods runs per load; the web activity calls neither once it has been
 * destroyed.
 */
package com.norvania.dianjinweb.action;

/**
 * 加载结果回调
 */
public interface LoadCallback<T> {

    void onError(LoadError error);

    void onSuccess(T result);
}
