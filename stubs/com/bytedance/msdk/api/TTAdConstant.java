package com.bytedance.msdk.api;

/**
 * Stand-in for the GroMore mediation SDK's constants; the show extras are keyed by GroMoreExtraKey (com.bytedance.msdk, not served by any
 * registry).
 */
public class TTAdConstant {

    public enum GroMoreExtraKey {
    }
}
