/*
 * A single-method listener, so callers can handle a broadcast without writing a receiver class.
 */
package com.jalnorix.bbs.http.callback;

import android.content.Context;
import android.content.Intent;

/**
 * Called by the receiver that ReceiverUtil.registerReceiver wraps around it.
 */
public interface ReceiveCallback {
    public void onReceive(Context context, Intent intent);
}
