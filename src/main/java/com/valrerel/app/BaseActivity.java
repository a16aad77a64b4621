/*
 * Base activity for the app's screens. Its header, menu and user hooks are empty for subclasses to
 * override, and it offers a feedback dialog whose text is handed to a mail app.
 */
package com.valrerel.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.valrerel.app.util.ToastUtil;

/**
 * Base of the app's screens. A FragmentActivity, because the news tab hosts fragments in it.
 */
public class BaseActivity extends FragmentActivity {

    /** Where the feedback mail goes. */
    static final String FEEDBACK_MAIL = "feedback@acg.example";

    /**
     * Hooks for a screen with its own header, side menu and user state. MainActivity's header is
     * the TitleBar and it has no side menu, so by default they do nothing.
     */
    protected void initHeader() {
    }

    protected void initMenu() {
    }

    protected void initUser() {
    }

    /**
     * Shows a box for feedback; its text goes out through the system's mail app.
     */
    public void showFeedback() {
        // Final so that the click listener can read the typed text when the button is pressed.
        final EditText input = new EditText(this);
        input.setHint("请输入您的意见或建议");
        input.setMinLines(4);
        new AlertDialog.Builder(this).setTitle("意见反馈").setView(input)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so text of only spaces counts as empty. The dialog still closes
                        // on the button, so the toast is all the user sees and the text is lost.
                        String text = input.getText().toString().trim();
                        if (text.length() == 0) {
                            ToastUtil.show(BaseActivity.this, "反馈内容不能为空");
                            return;
                        }
                        // ACTION_SENDTO with a mailto URI is matched only by mail apps, and the
                        // chooser lets the user pick one each time.
                        Intent intent = new Intent(Intent.ACTION_SENDTO,
                                Uri.parse("mailto:" + FEEDBACK_MAIL));
                        // The subject carries the version name that MainApp.onCreate sets before
                        // any activity runs; it is empty if the version could not be read.
                        intent.putExtra(Intent.EXTRA_SUBJECT,
                                "意见反馈 V" + MainApp.getInstance().versionName);
                        intent.putExtra(Intent.EXTRA_TEXT, text);
                        startActivity(Intent.createChooser(intent, "发送反馈"));
                    }
                }).setNegativeButton("取消", null).show();
    }
}
