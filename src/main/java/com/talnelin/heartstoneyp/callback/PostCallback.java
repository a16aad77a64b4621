/*
 * Declares what an input box reports to its owner: it was cancelled, it was shown, or text was
 * sent.
 */
package com.talnelin.heartstoneyp.callback;

/**
 * Told by PostViewHelper what happens to its input box.
 */
public interface PostCallback {

    void onCancel();

    void onInputShown();

    /** Returns true when the text was taken, which hides the keyboard. */
    boolean onSend(String text);
}
