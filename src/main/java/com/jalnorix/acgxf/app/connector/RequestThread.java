/*
 * Worker thread for BaseConnector.execute: runs the request's perform and sends its result, null
 * included, to the handler as Message.obj.
 */
package com.jalnorix.acgxf.app.connector;

import android.os.Handler;
import android.os.Message;

import com.jalnorix.bbs.http.request.Request;

class RequestThread extends Thread {
	final BaseConnector owner;
	final Request request;
	final Handler handler;

	RequestThread(BaseConnector owner, Request request, Handler handler) {
		this.owner = owner;
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void run() {
		Object result = request.perform();
		Message msg = new Message();
		msg.obj = result;
		handler.sendMessage(msg);
	}
}
