/*
 * A fixed-capacity object pool kept as a LIFO stack. release pushes an instance into elements at
 * index size, and acquire pops from size - 1, clearing that slot so the pool keeps no reference to
 * handed-out objects. The constructor and release build their exception messages from encodedChars
 * through decrypt, decodeString and intern only when the error occurs. The class takes no lock, so
 * concurrent use goes through the SynchronizedPool subclass or outside synchronization.
 */
package com.taobao.agoo;

import androidx.core.util.Pools;

public class SimplePool<T> implements Pools.Pool<T> {
    /**
     * The first 29 entries form the constructor's message and entries 29 to 48 form release's
     * message, 49 in all.
     */
    private static short[] encodedChars = {12823, 23124, 32501, -3198, 12846, 23133, 32488, -3198, 12851, 23123, 32511, -3122, 12899, 23119, 32505, -3112, 12838, 23068, 32509, -3113, 12848, 23112, 32432, -3136, 12838, 23068, 32430, -3198, 12915, 14785, 20883, 29985, -2044, 14817, 20891, 29994,
            -1983, 14825, 20881, 30067, -2027, 14824, 20890, 30067, -2031, 14831, 20880, 30015, -1984 };
    private static int[] checkKeys = {74422736, 99948777, 19631476, 84422343 };


    /**
     * Builder helper
     */
    public static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    public static char[] toChars(String value) {
        return value.toCharArray();
    }

    public static StringBuilder appendChar1(StringBuilder builder, char character) {
        return builder.append(character);
    }

    public static StringBuilder appendChar2(StringBuilder builder, char character) {
        return builder.append(character);
    }

    public static StringBuilder appendChar3(StringBuilder builder, char character) {
        return builder.append(character);
    }

    public static StringBuilder appendChar4(StringBuilder builder, char character) {
        return builder.append(character);
    }

    public static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    public static String fromChars(char[] chars) {
        return new String(chars);
    }

    // XOR-decodes a slice of encodedChars
    private static String decrypt(int start, int end, int key) {
        char[] decoded = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decoded[i] = (char) (encodedChars[start + i] ^ key);
        }
        return fromChars(decoded);
    }

    public static String decryptMessageA(int start, int end, int key) {
        return decrypt(start, end, key);
    }

    public static String internMessageA(String s) {
        return s.intern();
    }

    public static String decodeMessageA(String s) {
        return decodeString(s);
    }

    public static String decryptMessageB(int start, int end, int key) {
        return decrypt(start, end, key);
    }

    public static String internMessageB(String s) {
        return s.intern();
    }

    public static String decodeMessageB(String s) {
        return decodeString(s);
    }

    private static String xorDecodeSimple(String s) {
        StringBuilder sb = new StringBuilder();
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (chars[i] ^ 0x34bbf));
                    break;
                case 1:
                    sb.append((char) (chars[i] ^ 0x581dc383));
                    break;
                case 2:
                    sb.append((char) (chars[i] ^ 0x1dafa389));
                    break;
                default:
                    sb.append((char) ~chars[i]);
                    break;
            }
        }
        return sb.toString();
    }

    public static Object[] getElementsForAcquire(SimplePool gen) {
        // The three accessors return the same array. Each public method reads it through its own
        // accessor.
        return gen.elements;
    }

    public static Object[] getElementsForContains(SimplePool gen) {
        return gen.elements;
    }

    public static Object[] getElementsForRelease(SimplePool gen) {
        return gen.elements;
    }

    /**
     * Its length is the capacity fixed at construction. Slots [0, size) hold pooled instances, and
     * every other slot is null.
     */
    public final Object[] elements;
    /**
     * Counts the pooled instances and stays between 0 and elements.length.
     */
    public int size;

    public SimplePool(int maxPoolSize) {
        // Rejects zero or negative capacities. The message is decoded only on this path.
        if (maxPoolSize <= 0) {
            String msg = decryptMessageA(0, 29, 3165);
            String msgN = internMessageA(decodeMessageA(msg));
            throw new IllegalArgumentException(msgN);
        }
        this.elements = new Object[maxPoolSize];
    }

    @Override
    @SuppressWarnings("unchecked")
    public T acquire() {
        if (size > 0) {
            // Example: with size 3, acquire sets size to 2 and returns elements[2], leaving
            // elements[0] and elements[1] pooled. An empty pool returns null.
            int lastPooledIndex = --size;

            Object[] pool = getElementsForAcquire(this);
            @SuppressWarnings("ConstantConditions")
            T instance = (T) pool[lastPooledIndex];
            pool[lastPooledIndex] = null;
            return instance;
        }
        return null;
    }

    @Override
    public boolean release(T instance) {
        // Check that the instance isn't already in the pool.
        for (int i = 0; i < size; i++) {
            // Membership is checked by reference identity (==) over the size pooled entries, so an
            // equal but distinct object is accepted. The cost is linear in size.
            if (getElementsForContains(this)[i] == instance) {
                String msg1 = decryptMessageB(29, 49, 1950);
                String msg1N = internMessageB(decodeMessageB(msg1));
                throw new IllegalStateException(msg1N);
            }
        }

        Object[] pool = getElementsForRelease(this);
        // A full pool returns false and does not store the instance, so the caller keeps it. For
        // example, capacity 2 with size 2 gives false. A null instance is stored like any other,
        // and acquiring it later returns null, the same as an empty pool.
        if (size < pool.length) {
            pool[size++] = instance;
            return true;
        }
        return false;
    }

    private static String decodeString(String s) {
        restart:
        while (true) {
            // A new builder is made on each pass of the outer loop, so a restart drops everything
            // appended so far.
            StringBuilder builder1 = newBuilder();
            char[] chars = toChars(s);
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        // Only the low 16 bits of each XOR constant survive the char cast (0x33e1e
                        // acts as 0x3e1e), and position 3 is bitwise-inverted. One char is
                        // appended per input char.
                        appendChar2(builder1, (char) (chars[i] ^ 0x33e1e));
                        {
                            int v = checkKeys[1];
                            // Starts decoding over from the beginning
                            if (v >= 0 && (v & (0x402ce8d ^ v)) == 0) continue restart;
                        }
                        break;
                    case 1:
                        appendChar3(builder1, (char) (chars[i] ^ 0x581c5661));
                        {
                            int v = checkKeys[2];
                            if (v >= 0) {
                                do {
                                } while ((v & (0x49bf320 ^ v)) <= 0);
                            }
                        }
                        break;
                    case 2:
                        appendChar4(builder1, (char) (chars[i] ^ 0x1c0772cd));
                        {
                            int v = checkKeys[3];
                            if (v < 0 || v % (0x5d7dfc6 ^ v) == 11041218) ;
                        }
                        break;
                    default:
                        appendChar1(builder1, (char) ~chars[i]);
                        {
                            int v = checkKeys[0];
                            if (v >= 0) {
                                do {
                                } while ((v & (0x2d99945 ^ v)) <= 0);
                            }
                        }
                        break;
                }
            }
            return buildString(builder1);
        }
    }

}
