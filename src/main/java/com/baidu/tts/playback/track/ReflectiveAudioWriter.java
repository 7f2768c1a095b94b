/*
 * Passes copies of played audio bytes to a helper class found by name at runtime, so playback
 * works whether or not that class exists. A static enabled flag, checked by AudioTrackPlayer
 * before each write, decides whether an instance is used. Each instance looks up the class, builds
 * it with a start time and caches two methods; write and stop forward through them and do nothing
 * if the lookup failed. setSessionId separately looks up another class and calls one int method on
 * a new instance.
 */
package com.baidu.tts.playback.track;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 使用反射模式，如果不存在目标类，则忽略写出请求。
 */

public class ReflectiveAudioWriter {

    /**
     * Set only through setEnabled; AudioTrackPlayer reads it before each write.
     */
    public static boolean enabled;

    private static short[] encodedStrings = {6216, 6212, 6214, 6149, 6217, 6218, 6210, 6223, 6238, 6149, 6232, 6235,
            6222, 6222, 6216, 6211, 6149, 6267, 6215, 6218, 6226, 6248, 6218, 6216, 6211, 6222, 4285, 4280, 4259, 4286,
            4271, 6536, 6535, 6532, 6552, 6542, 970, 966, 964, 903, 971, 968, 960, 973, 988, 903, 986, 985, 972, 972,
            970, 961, 903, 986, 985, 960, 965, 903, 986, 973, 962, 903, 968, 972, 970, 903, 1000, 972, 970, 996, 968,
            967, 968, 974, 972, 987, 6675, 6660, 6674, 6660, 6677, 6688, 6692, 6690};

    public Object target;

    public Method writeMethod;

    public Method stopMethod;

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * A failure at any step is printed, and the fields not yet set stay null: if the class is
     * absent, target is null, so both write and stop skip.
     */
    public ReflectiveAudioWriter(long startTime) {
        try {
            String className = decode(0, 26, 6187);
            Class<?> clazz = Class.forName(className);
            Constructor<?> constructor = clazz.getConstructor(long.class);
            target = constructor.newInstance(startTime);
            // getDeclaredMethod finds only methods declared on that class itself, with exactly the
            // parameters byte[], int and int.
            writeMethod = target.getClass()
                    .getDeclaredMethod(decode(26, 31, 4298), new byte[0].getClass(), int.class, int.class);
            stopMethod = target.getClass().getDeclaredMethod(decode(31, 36, 6635));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors raised through invoke are printed and dropped, so playback continues unaffected.
     */
    public void write(byte[] buffer, int offset, int length) {
        if (writeMethod != null && target != null) {
            try {
                writeMethod.invoke(target, buffer, offset, length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        if (stopMethod != null && target != null) {
            try {
                stopMethod.invoke(target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void setEnabled(boolean enabled) {
        ReflectiveAudioWriter.enabled = enabled;
    }

    /** The sample rate of the audio written, recorded for the writer. */
    public static int sampleRate;

    /**
     * Only stored here; nothing in this file reads it.
     */
    public static void setSampleRate(int sampleRate) {
        ReflectiveAudioWriter.sampleRate = sampleRate;
    }

    /**
     * Every call repeats the class lookup and creates a new instance through its no-argument
     * constructor; any failure is printed and ignored.
     */
    public static void setSessionId(int sessionId) {
        try {
            String className = decode(36, 76, 937);
            Class<?> clazz;
            clazz = Class.forName(className);
            Method method = clazz.getMethod(decode(76, 84, 6753), int.class);
            Object target = clazz.newInstance();
            method.invoke(target, sessionId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same scheme as the player's decode: each character is the stored value XORed with key, over
     * the range start to end.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

}
