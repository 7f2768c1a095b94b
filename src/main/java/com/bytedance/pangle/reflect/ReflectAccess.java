/*
 * Looks up fields, methods and constructors declared on a class and makes them accessible. It
 * first invokes Class's own lookup methods, captured in the static block. It then turns to
 * ReflectFallback when that route is missing, throws or returns null. Each find method logs a
 * warning before falling back.
 */
package com.bytedance.pangle.reflect;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.reflect.fallback.ReflectFallback;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectAccess {
    private static short[] encoded = {};

    // Lookup methods of Class itself, invoked reflectively; plain reflection is the fallback.
    static {
        // The lookups run in order, so a failure leaves that handle and the ones after it null
        // while earlier ones stay set; each find method checks its own handle.
        try {
            getDeclaredFieldMethod = Class.class.getDeclaredMethod(decode(0, 16, 5812), String.class);
            getDeclaredMethodMethod = Class.class.getDeclaredMethod(decode(16, 33, 10844), String.class, Class[].class);
            getDeclaredConstructorMethod = Class.class.getDeclaredMethod(decode(33, 55, 8081), Class[].class);
            getDeclaredClassMethod = Class.class.getDeclaredMethod(decode(55, 62, 10451), String.class);
        } catch (Throwable e) {
            ZeusLogger.e(decode(62, 71, 2299), decode(71, 97, 10348), e);
        }
    }

    /**
     * These fields have no initializers, so declaring them after the static block does not
     * overwrite the values it assigned.
     */
    public static Method getDeclaredMethodMethod;
    public static Method getDeclaredFieldMethod;
    public static Method getDeclaredConstructorMethod;
    public static Method getDeclaredClassMethod;

    public static Field findField(Class<?> targetClass, String fieldName) {
        Field field = null;
        if (getDeclaredFieldMethod != null)
            try {
                // The captured handle is an instance method of Class, so targetClass is the
                // receiver and fieldName its argument.
                if ((field = (Field) getDeclaredFieldMethod.invoke(targetClass, fieldName)) != null)
                    field.setAccessible(true);
            } catch (Throwable e) {
                ZeusLogger.w(decode(192, 196, 500), new StringBuilder(decode(152, 167, 433)).append(String.format(decode(167, 192, 6155), new Object[]{targetClass.getName(), fieldName})).toString(), e);
            }
        // A null here, whether from a missing handle, a failed call or a null result, sends the
        // lookup to ReflectFallback.
        return field != null ? field : ReflectFallback.findField(targetClass, fieldName);
    }

    public static Method findMethod(Class<?> targetClass, String methodName, Class<?>... parameterTypes) {
        Method method = null;
        if (getDeclaredMethodMethod != null)
            try {
                // parameterTypes fills the Class[] parameter of the captured lookup, after
                // methodName.
                if ((method = (Method) getDeclaredMethodMethod.invoke(targetClass, methodName, parameterTypes)) != null)
                    method.setAccessible(true);
            } catch (Throwable e) {
                ZeusLogger.w(decode(237, 241, 8097), new StringBuilder(decode(196, 211, 4063)).append(String.format(decode(211, 237, 1938), new Object[]{targetClass.getName(), methodName})).toString(), e);
            }
        return method != null ? method : ReflectFallback.findMethod(targetClass, methodName, parameterTypes);
    }

    public static Constructor findConstructor(Class<?> targetClass, Class<?>... parameterTypes) {
        Constructor constructor = null;
        if (getDeclaredConstructorMethod != null)
            try {
                // Wrapping in Object[] makes invoke pass the Class[] as the single argument,
                // instead of spreading its elements as separate arguments.
                if ((constructor = (Constructor) getDeclaredConstructorMethod.invoke(targetClass, new Object[]{parameterTypes})) != null)
                    constructor.setAccessible(true);
            } catch (Throwable e) {
                ZeusLogger.w(decode(148, 152, 3648), new StringBuilder(decode(97, 112, 2081)).append(String.format(decode(112, 148, 3995), new Object[]{targetClass.getName(), 1})).toString(), e);
            }
        return constructor != null ? constructor : ReflectFallback.findConstructor(targetClass, parameterTypes);
    }

    // Each character is XOR-masked with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
