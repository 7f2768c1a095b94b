package com.bytedance.msdk.adapter.util;

/**
 * Stand-in for the GroMore mediation SDK's argument check (com.bytedance.msdk, not served by any
 * registry).
 */
public class Preconditions {

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
