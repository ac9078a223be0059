package com.shop.seller.util;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Copies and defaults for lists of beans. */
public class ObjectUtil {

    private static final Gson GSON = new Gson();

    /**
     * A deep copy of the list: every element is copied through its JSON form into a new object of
     * its own class, so later edits of the originals do not show in the copy.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> depCopy(List<T> list) {
        List<T> copy = new ArrayList<>();
        if (list == null) {
            return copy;
        }
        for (T item : list) {
            copy.add(item == null ? null : (T) GSON.fromJson(GSON.toJson(item), item.getClass()));
        }
        return copy;
    }

    /**
     * The list with its beans' missing texts filled in: each null String field of an element
     * (its own class and superclasses) becomes "". A null list gives an empty one.
     */
    public static <T> List<T> getObjDefaultList(List<T> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        for (T item : list) {
            if (item == null) {
                continue;
            }
            for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())
                            || Modifier.isFinal(field.getModifiers())) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        if (field.get(item) == null) {
                            field.set(item, "");
                        }
                    } catch (IllegalAccessException ignored) {
                        // an inaccessible field keeps its value
                    }
                }
            }
        }
        return list;
    }
}
