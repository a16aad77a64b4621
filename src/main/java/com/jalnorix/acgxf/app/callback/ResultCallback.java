/*
 * Single-method callback that receives a finished request's result as an untyped Object.
 */
package com.jalnorix.acgxf.app.callback;

/**
 * 结果回调接口
 */
public interface ResultCallback {
	public void onResult(Object result);
}
