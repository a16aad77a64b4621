// Stands in for the com.inject view injector: sets @ViewId fields from findViewById under a given view.
package com.inject.core;

import android.view.View;

import com.inject.core.view.annotation.ViewId;

import java.lang.reflect.Field;

public class ViewInjector {

    /** Injects the handler's @ViewId fields from the views under root; an id that is not there leaves the field as it is. */
    public static void inject(Object handler, View root) {
        for (Class<?> k = handler.getClass(); k != null && !k.getName().startsWith("android."); k = k.getSuperclass()) {
            for (Field field : k.getDeclaredFields()) {
                ViewId id = field.getAnnotation(ViewId.class);
                View view = id == null ? null : root.findViewById(id.id());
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
