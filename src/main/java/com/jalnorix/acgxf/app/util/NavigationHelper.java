/*
 * Static helpers that toggle the soft keyboard and open the forum list screen.
 */
package com.jalnorix.acgxf.app.util;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.jalnorix.acgxf.app.fourm.FourmListActivity;
import com.jalnorix.bbs.util.ReceiverUtil;

public class NavigationHelper extends ReceiverUtil {
    public static void showKeyboard(Context activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is toggled, not just shown: it appears if hidden and hides if shown, so a
        // second call undoes the first.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 打开论坛列表
     */
    public static void openFourmList(Context context, int forumId) {
        Intent i = new Intent(context, FourmListActivity.class);
        // The forum id travels under the extra key "id", which the list screen must read.
        i.putExtra("id", forumId);
        context.startActivity(i);
    }
}
