/*
 * Receives RequestThread's message on the thread that created this handler and passes msg.obj to
 * the callback; nothing is delivered when the callback is null.
 */
package com.jalnorix.acgxf.app.connector;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.acgxf.app.callback.ResultCallback;

class ResultHandler extends Handler {
	final BaseConnector owner;
	final ResultCallback callback;

	ResultHandler(BaseConnector owner, ResultCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (callback != null) {
			callback.onResult(msg.obj);
		}
	}
}
