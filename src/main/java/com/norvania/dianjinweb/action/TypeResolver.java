/*
 * Reads the first type argument of the class's direct generic superclass; a class whose parent is
 * raw or not generic fails with ClassCastException.
 */
package com.norvania.dianjinweb.action;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 取出 Action 的参数类型（BaseAction&lt;T&gt; 的 T）
 */
public class TypeResolver {

    public static Type resolve(Class<?> actionClass) {
        return ((ParameterizedType) actionClass.getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
