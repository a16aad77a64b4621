package com.jalnorix.bbs.ui;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the forum's screens: the activity itself as a public context for its helpers.
 */
public class BaseActivity extends Activity {
    public Context context = this;
}
