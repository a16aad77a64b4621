/*
 * Drives the comment input bar inside the postView layout. An action button toggles the text
 * field, and the keyboard's send action or sendInput hands the trimmed text to a PostCallback
 * listener. The constructor finds postView and the input method service, injects the annotated
 * send button from the window's decor view, wires the listeners, then binds the views again from
 * the whole activity. initListeners needs postView and the injected sendButton already set, so
 * that order matters. Callers set listener, a package-visible field that SendClickListener also
 * reads.
 */
package com.talnelin.heartstoneyp.postview;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.valrerel.app.R;
import com.talnelin.heartstoneyp.activity.BaseActivity;
import com.talnelin.heartstoneyp.callback.PostCallback;

public class PostViewHelper {

    /**
     * Set by ViewUtils.inject in the constructor; initListeners attaches SendClickListener only
     * when this is non-null.
     */
    @ViewInject(R.id.postView_Send)
    private View sendButton;
    private ImageView actionButton;
    private EditText inputText;

    private boolean enabled = true;

    private View postView;

    PostCallback listener;
    private InputMethodManager inputMethodManager;
    private Activity activity;

    public PostViewHelper(BaseActivity activity) {
        this.activity = activity;
        postView = activity.findViewById(R.id.postView);
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        ViewUtils.inject(this, activity.getWindow().getDecorView());
        initListeners();
        bindViews();
    }

    private void bindViews() {
        // These lookups search the whole activity and replace the references that initListeners
        // found inside postView.
        actionButton = (ImageView) activity.findViewById(R.id.postView_Action);
        inputText = (EditText) activity.findViewById(R.id.postView_Input);
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
    }

    private void initListeners() {
        System.out.println("进入了Helper_PostView的init（）中");
        // Looked up inside postView, so these views must be its children.
        inputText = (EditText) postView.findViewById(R.id.postView_Input);
        actionButton = (ImageView) postView.findViewById(R.id.postView_Action);

        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is consumed; other editor actions return false and get
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendInput();
                    return true;
                }
                return false;
            }
        });
        if (sendButton != null) {
            sendButton.setOnClickListener(new SendClickListener(this));
        }

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the field notifies onCancel; showing it requests focus and notifies
                // onInputShown.
                if (inputText.getVisibility() == View.VISIBLE) {
                    inputText.setVisibility(View.INVISIBLE);
                    if (listener != null) listener.onCancel();
                } else {
                    inputText.setVisibility(View.VISIBLE);
                    inputText.requestFocus();
                    if (listener != null) listener.onInputShown();
                }

            }
        });

    }

    public void clearInput() {
        if (inputText != null) {
            inputText.setText("");
            inputText.clearFocus();
        }
    }

    public String getInputText() {
        return inputText.getText().toString().trim();
    }

    public void hidePostView() {
        postView.setVisibility(View.GONE);
    }

    /**
     * Returns false when postView was not found.
     */
    public boolean isPostViewVisible() {
        return postView != null && postView.getVisibility() == View.VISIBLE;
    }

    public void sendInput() {
        String input = getInputText();
        System.out.println("小明：我输入了：" + input);
        // The keyboard hides only when a listener exists, the trimmed text is non-empty and onSend
        // returns true. The text stays in the field either way; clearInput empties it.
        if (listener != null && !input.equals("") && listener.onSend(input)) {
            hideKeyboard();
        } else {
            System.out.println("小明：进入了send的 return：");
        }
    }

    public void showPostView() {
        postView.setVisibility(View.VISIBLE);
    }

}
