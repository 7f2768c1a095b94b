/*
 * Stand-in for the Pangle plugin framework's method invoker (com.bytedance.pangle, not served by any
 * registry): calls a no-argument static method of a class.
 */

package com.bytedance.pangle.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MethodUtils {

    public static Object invokeStaticMethod(Class<?> targetClass, String methodName)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method method = targetClass.getDeclaredMethod(methodName);
        method.setAccessible(true);
        return method.invoke(null);
    }
}
