/*
 * Confirms and carries out emptying a whole list. show builds a fresh AlertDialog each call;
 * cancel does nothing and OK runs clearAll. clearAll picks the store, file and broadcast by type,
 * empties the store if it exists, writes an empty JSON array to the file, greys out and disables
 * the action view, then broadcasts.
 */
package com.jalnorix.acgxf.app.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.jalnorix.acgxf.app.MainActivity;
import com.jalnorix.acgxf.app.R;
import com.valrerel.app.util.FileUtil;

/**
 * Asks before the title-bar action empties a whole list: type 1 the favourites, type 2 the play
 * history. On confirm the list is emptied in memory and in its file, the title action is disabled
 * and the screen is told by broadcast ("Collection_Delete_Success" / "History_Delete_Success").
 */
public class ActionDialog {
    private final Activity activity;
    private final String message;
    private final int type;
    private final TextView actionView;

    public ActionDialog(Activity activity, String message, int type, TextView actionView) {
        this.activity = activity;
        this.message = message;
        this.type = type;
        this.actionView = actionView;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearAll();
                    }
                })
                .show();
    }

    private void clearAll() {
        String fileName;
        String action;
        // Any type other than 1 is handled as the play history.
        if (type == 1) {
            // A missing store is skipped, but the file is still rewritten and the broadcast still
            // sent.
            if (MainActivity.dataManager != null) {
                MainActivity.dataManager.clear();
            }
            fileName = "favorite_xinfan.xml";
            action = "Collection_Delete_Success";
        } else {
            if (MainActivity.playHistoryStore != null) {
                MainActivity.playHistoryStore.clear();
            }
            fileName = "play_history.xml";
            action = "History_Delete_Success";
        }
        // clear() empties memory only, so the file is rewritten as an empty list.
        try {
            FileUtil.write("[]".getBytes(), FileUtil.getFile(fileName));
        } catch (Exception e) {
            // A failed write is only printed; the view is still disabled and the broadcast sent.
            e.printStackTrace();
        }
        // Callers may pass no action view; then only the data is cleared.
        if (actionView != null) {
            actionView.setTextColor(activity.getResources().getColor(R.color.title_action_disabled));
            actionView.setEnabled(false);
        }
        activity.sendBroadcast(new Intent(action));
    }
}
