package com.bytedance.msdk.adapter.util;

/**
 * Stand-in for the GroMore mediation SDK's reflection helper (com.bytedance.msdk, not served by any
 * registry): builds an instance of a named class through its no-argument constructor.
 */
public class Reflection {

    public static <T> T instantiateClassWithEmptyConstructor(String className, Class<T> type) throws Exception {
        Class<? extends T> cls = Class.forName(className).asSubclass(type);
        return cls.getDeclaredConstructor().newInstance();
    }
}
