/*
 * Progress listener that sends the current balance again to the stored request's callback each
 * time DownloadService reports progress.
 */
package com.norvania.dianjinweb.action;

import android.content.Context;

class BalanceListener implements ProgressListener {

    private final JsResultListener listener;

    private final JsRequest request;

    private final Context context;

    final BalanceAction action;

    BalanceListener(BalanceAction action, JsResultListener listener, JsRequest request, Context context) {
        this.action = action;
        this.listener = listener;
        this.request = request;
        this.context = context;
    }

    /**
     * The award value passed in is ignored. The balance is read again from BalanceProvider, so the
     * page gets the total rather than the increment.
     */
    @Override
    public void onProgress(long adv_award) {
        if (listener != null) {
            listener.onResult(request, String.valueOf(BalanceProvider.getInstance().getBalance(context)));
        }
    }
}
