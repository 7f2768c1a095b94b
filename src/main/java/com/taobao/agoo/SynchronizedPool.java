/*
 * Serializes SimplePool's acquire and release for all threads sharing one pool. Each runs the
 * inherited logic while holding the monitor of a per-instance lock object, so the size check,
 * index update and array write happen as one step. SimplePool's public fields elements and size
 * are not guarded by that lock when read or written outside these two methods.
 */
package com.taobao.agoo;

public class SynchronizedPool<T> extends SimplePool<T> {
    /**
     * Read only by decodeString11's branches. The characters it appends depend only on the input.
     */
    private static int[] wordKeys = {76624095, 1182801, 99309026, 73446161 };
    /**
     * Initialized after the superclass constructor returns. Being public, it lets outside code
     * that synchronizes on it block acquire and release.
     */
    public final Object lock = newLockObject();

    // Builder helper
    public static StringBuilder newBuilder3() {
        return new StringBuilder();
    }

    public static Object newLockObject() {
        return new Object();
    }

    public static char[] toChars3(String s) {
        return s.toCharArray();
    }

    public static StringBuilder appendFirstChar(StringBuilder sb, char c) {
        return sb.append(c);
    }

    public static StringBuilder appendSecondChar(StringBuilder sb, char c) {
        return sb.append(c);
    }

    public static StringBuilder appendThirdChar(StringBuilder sb, char c) {
        return sb.append(c);
    }

    public static StringBuilder appendOtherChar(StringBuilder sb, char c) {
        return sb.append(c);
    }

    public static String buildString3(StringBuilder builder) {
        return builder.toString();
    }

    // Get lock helper
    public static Object getLockForAcquire(SynchronizedPool ps) {
        // Both lock accessors return the same field, so acquire and release exclude each other and
        // not just themselves.
        return ps.lock;
    }

    public static Object getLockForRelease(SynchronizedPool ps) {
        return ps.lock;
    }

    private static String xorDecodeSimple2(String s) {
        StringBuilder sb = new StringBuilder();
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (chars[i] ^ 0x4be59));
                    break;
                case 1:
                    sb.append((char) (chars[i] ^ 0x59d05242));
                    break;
                case 2:
                    sb.append((char) (chars[i] ^ 0x796afe40));
                    break;
                default:
                    sb.append((char) ~chars[i]);
                    break;
            }
        }
        return sb.toString();
    }

    private static String decodeString11(String s) {
        restart:
        while (true) {
            StringBuilder sb = newBuilder3();
            char[] chars = toChars3(s);
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        // Only the low 16 bits of each XOR constant survive the char cast (0x443cc
                        // acts as 0x43cc). Position 3 is bitwise-inverted, and one char is
                        // appended per input char.
                        appendFirstChar(sb, (char) (chars[i] ^ 0x443cc));
                        {
                            int n = wordKeys[1];
                            if (n >= 0) {
                                while ((n & (0x4c8d1e3 ^ n)) <= 0) {}
                            }
                        }
                        break;
                    case 1:
                        appendSecondChar(sb, (char) (chars[i] ^ 0x587411e1));
                        {
                            int n = wordKeys[2];
                            if (n >= 0) {
                                while ((n & (0x505a6ba ^ n)) <= 0) {}
                            }
                        }
                        break;
                    case 2:
                        appendThirdChar(sb, (char) (chars[i] ^ 0xac9f2e80));
                        {
                            int n = wordKeys[3];
                            // Starts decoding over from the beginning
                            if (n >= 0 && n % (0x3482b17 ^ n) == 0) continue restart;
                        }
                        break;
                    default:
                        appendOtherChar(sb, (char) ~chars[i]);
                        {
                            int n = wordKeys[0];
                            if (n >= 0 && n % (0x64f0bb ^ n) == 76624095) ;
                        }
                        break;
                }
            }
            return buildString3(sb);
        }
    }

    public SynchronizedPool(int capacity) {
        // A capacity of zero or below throws IllegalArgumentException here, before the lock field
        // is set.
        super(capacity);
    }

    @Override
    public T acquire() {
        synchronized (getLockForAcquire(this)) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(T instance) {
        synchronized (getLockForRelease(this)) {
            // Java monitors are reentrant, so a thread already holding this lock can still call
            // release without deadlocking.
            return super.release(instance);
        }
    }
}
