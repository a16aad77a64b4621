/*
 * Delayed closer for moshiPopup, posted by ControlClickListener through a Handler; it dismisses
 * the popup if it is still showing and nulls the field so that later checks treat it as closed.
 * Exceptions are printed.
 */
package com.talnelin.heartstoneyp.activity;

import java.util.TimerTask;

class PopupDismissTask extends TimerTask {
    final ControlClickListener clickListener;

    PopupDismissTask(ControlClickListener controlclicklistener) {
        clickListener = controlclicklistener;
    }

    @Override
    public void run() {
        try {
            if(clickListener.activity.moshiPopup != null && clickListener.activity.moshiPopup.isShowing()) {
                clickListener.activity.moshiPopup.dismiss();
                clickListener.activity.moshiPopup = null;
            }
        }
        catch(Exception exception) {
            exception.printStackTrace();
        }
    }
}
