/*
 * Touch listener that closes a showing moshiPopup and clears the field; returning false leaves the
 * touch unconsumed, so the view's other touch and click handling still runs.
 */
package com.talnelin.heartstoneyp.activity;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements android.view.View.OnTouchListener {
    final PlayerActivity activity;
    
    PopupDismissTouchListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if(activity.moshiPopup != null && activity.moshiPopup.isShowing()) {
            activity.moshiPopup.dismiss();
            activity.moshiPopup = null;
        }
        return false;
    }
}
