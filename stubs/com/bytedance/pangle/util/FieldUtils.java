/*
 * Stand-in for the Pangle plugin framework's field reader (com.bytedance.pangle, not served by any
 * registry): reads a declared field of the object's class or its superclasses.
 */

package com.bytedance.pangle.util;

import java.lang.reflect.Field;

public class FieldUtils {

    public static Object readField(Object target, String fieldName) throws IllegalAccessException {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("no field " + fieldName);
    }
}
