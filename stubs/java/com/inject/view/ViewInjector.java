// Stands in for the com.inject view injector's Activity form: the same as com.inject.core.ViewInjector on the content view.
package com.inject.view;

import android.app.Activity;

public class ViewInjector {

    public static void inject(Activity activity) {
        com.inject.core.ViewInjector.inject(activity, activity.getWindow().getDecorView());
    }
}
