/*
 * Turns a JSON string into an instance of a class, or a List of one, by reflection. Each field
 * carrying @JsonField is filled from the key it names, walking up the superclass chain. Only int,
 * long, their boxed forms and String fields are set; fields of other types are left untouched.
 */
package com.norvania.dianjinweb.action;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON 转换为 @JsonField 标注的参数对象，或其 List
 */
public class JsonParser {

    public static Object parse(String json, Type type) throws Exception {
        // Only a parameterized List type takes the array path; any other Type is cast to Class, so
        // a different generic type fails with ClassCastException.
        if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == List.class) {
            Class<?> item = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            JSONArray array = new JSONArray(json);
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++)
                list.add(toObject(array.getJSONObject(i), item));
            return list;
        }
        return toObject(new JSONObject(json), (Class<?>) type);
    }

    private static Object toObject(JSONObject json, Class<?> clazz) throws Exception {
        // Requires an accessible no-argument constructor; newInstance throws otherwise.
        Object obj = clazz.newInstance();
        // Walking superclasses lets keys declared on a parent parameter class fill subclass
        // instances.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                JsonField key = field.getAnnotation(JsonField.class);
                // Absent and JSON-null keys are skipped, leaving the field at its constructor
                // default.
                if (key == null || !json.has(key.name()) || json.isNull(key.name()))
                    continue;
                field.setAccessible(true);
                Class<?> t = field.getType();
                // getInt coerces where it can, so a string "12" or a number 12.7 both give 12; a
                // non-numeric value throws and aborts the whole parse.
                if (t == int.class || t == Integer.class)
                    field.set(obj, json.getInt(key.name()));
                else if (t == long.class || t == Long.class)
                    field.set(obj, json.getLong(key.name()));
                else if (t == String.class)
                    field.set(obj, json.get(key.name()).toString());
            }
        }
        return obj;
    }
}
