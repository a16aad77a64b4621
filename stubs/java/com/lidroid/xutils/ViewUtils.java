// Stands in for the view injector (xUtils ViewUtils): sets @ViewInject fields from findViewById.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    /** Injects the activity's @ViewInject fields from its content view. */
    public static void inject(Activity activity) {
        // Only @ViewInject fields are set here; xUtils also applies @ContentView and binds event
        // annotations such as @OnClick.
        inject(activity, activity.getWindow().getDecorView());
    }

    /** Injects the handler's @ViewInject fields from the views under root; an id that is not there leaves the field as it is. */
    public static void inject(Object handler, View root) {
        for (Class<?> k = handler.getClass(); k != null && !k.getName().startsWith("android."); k = k.getSuperclass()) {
            for (Field field : k.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                View view = inject == null ? null : root.findViewById(inject.value());
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        field.set(handler, view);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
