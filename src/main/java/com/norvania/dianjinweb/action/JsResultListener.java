/*
 * Callback through which actions return a result string for a given request to the page.
 */
package com.norvania.dianjinweb.action;

/**
 * JS结果回调监听
 */
public interface JsResultListener {

    void onResult(JsRequest request, String res);

}
