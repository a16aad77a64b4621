/*
 * Message handler tied to a TimeTableActivity; handleMessage does nothing with any message it
 * receives.
 */
package com.jalnorix.acgxf.app.shijianbiao;

import android.os.Handler;
import android.os.Message;

class TimeTableHandler extends Handler {
    final TimeTableActivity activity;

    TimeTableHandler(TimeTableActivity host){
        activity = host;
    }

    @Override
    public void handleMessage(Message msg) {
    }


}
