// Stands in for the view injector (xUtils ViewUtils) under its obfuscated name: sets @c fields from findViewById.
package com.b.a;

import android.app.Activity;
import android.view.View;

import com.b.a.c.a.c;

import java.lang.reflect.Field;

public class a_2 {

    /** Injects the activity's @c fields from its content view. */
    public static void a(Activity activity) {
        a(activity, activity.getWindow().getDecorView());
    }

    /** Injects the handler's @c fields from the views under root; an id that is not there leaves the field as it is. */
    public static void a(Object handler, View root) {
        for (Class<?> k = handler.getClass(); k != null && !k.getName().startsWith("android."); k = k.getSuperclass()) {
            for (Field field : k.getDeclaredFields()) {
                c inject = field.getAnnotation(c.class);
                View view = inject == null ? null : root.findViewById(inject.a());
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
