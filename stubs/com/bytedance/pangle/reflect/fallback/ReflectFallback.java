/*
 * Stand-in for the Pangle plugin framework's second reflection path (com.bytedance.pangle, not
 * served by any registry): a plain declared-member lookup; null when there is none.
 */

package com.bytedance.pangle.reflect.fallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectFallback {

    public static Field findField(Class<?> targetClass, String fieldName) {
        try {
            Field field = targetClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (Exception e) {
            return null;
        }
    }

    public static Method findMethod(Class<?> targetClass, String methodName, Class<?>... parameterTypes) {
        try {
            Method method = targetClass.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Exception e) {
            return null;
        }
    }

    public static Constructor<?> findConstructor(Class<?> targetClass, Class<?>... parameterTypes) {
        try {
            Constructor<?> constructor = targetClass.getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return constructor;
        } catch (Exception e) {
            return null;
        }
    }
}
