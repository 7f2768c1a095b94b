/*
 * Caps a quality score at 1.0 and picks an enum value from it, passing both jobs on to the shared
 * instance held in the superclass's static field a. Method a calls b first, so the capped score
 * decides whether QUALITY is returned before the delegate's own choice is asked for. Two private
 * routines rebuild strings by XOR-ing each character with one of four constants picked by its
 * index modulo 4, and bit-inverting every fourth character.
 */
package com.google.common.base;

import android.bc;

public class AttributeResolver extends com.huawei.android.hms.agent.R$attr {
    /**
     * Read only by xorDecode, one entry per position class; the values steer whether a pass
     * restarts or waits in a check loop, not which characters are produced.
     */
    private static int[] keys = {11546310, 37612535, 25056524, 62848225};

    /**
     * Each wrapper forwards to a single JDK call; the four append variants are identical and
     * differ only in which xorDecode branch calls them.
     */
    public static StringBuilder newBuilder() { return new StringBuilder(); }
    public static char[] toCharArray(String value) { return value.toCharArray(); }
    public static StringBuilder appendChar(StringBuilder builder, char c) { return builder.append(c); }
    public static StringBuilder appendCharB(StringBuilder builder, char c) { return builder.append(c); }
    public static StringBuilder appendCharC(StringBuilder builder, char c) { return builder.append(c); }
    public static StringBuilder appendCharD(StringBuilder builder, char c) { return builder.append(c); }
    public static String toStringValue(StringBuilder builder) { return builder.toString(); }
    public static float minValue(float a, float b) { return Math.min(a, b); }

    // XOR decoding by character position, interleaved with state checks that may restart decoding.
    private static String xorDecode(String input) {
        // The labelled loop lets a case drop the current pass and start again from index 0 with a
        // fresh builder; a result is returned only after a pass finishes every character.
        restart:
        while (true) {
            StringBuilder output = newBuilder();
            char[] chars = toCharArray(input);
            for (int i = 0; i < chars.length; i++) {
                // The index picks the key, e.g. index 5 gives 5 % 4 = 1 and uses the second
                // constant, while index 7 goes to default and is inverted.
                switch (i % 4) {
                    case 0: {
                        // The cast to char keeps only the low 16 bits of the XOR result, so only
                        // the low half of each constant affects the output.
                        appendCharB(output, (char) (chars[i] ^ 0x4802b));
                        int state = keys[1];
                        if (state >= 0 && state % (0x3f08b4b ^ state) == 0) {
                            continue restart;
                        }
                        break;
                    }
                    case 1: {
                        appendCharC(output, (char) (chars[i] ^ 0x588e0aac));
                        int state = keys[2];
                        if (state >= 0) {
                            int check;
                            // The first check uses keys[2], and then state is overwritten with the
                            // constant, so any later check depends only on that constant.
                            do {
                                check = state & (0x3d30a8c ^ state);
                                state = 2905344;
                            } while (check != 2905344);
                        }
                        break;
                    }
                    case 2: {
                        appendCharD(output, (char) (chars[i] ^ 0xed78427b));
                        int state = keys[3];
                        if (state >= 0 && state % (0x5d58ebf ^ state) == 0) {
                            continue restart;
                        }
                        break;
                    }
                    default: {
                        // Inverting a 16-bit char gives the same result as XOR with 0xFFFF.
                        appendChar(output, (char) ~chars[i]);
                        int state = keys[0];
                        if (state >= 0) {
                            int check;
                            do {
                                check = state & (0x533c6c3 ^ state);
                                state = 8398852;
                            } while (check != 8398852);
                        }
                        break;
                    }
                }
            }
            // Empty input skips the loop and returns an empty string.
            return toStringValue(output);
        }
    }

    /**
     * Uses the same position scheme as xorDecode with different constants and no state checks, so
     * it finishes in a single pass.
     */
    private static String xorDecodeSimple(String input) {
        StringBuilder output = new StringBuilder();
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0: output.append((char)(chars[i] ^ 0x0003ba10)); break;
                case 1: output.append((char)(chars[i] ^ 0x58477abc)); break;
                case 2: output.append((char)(chars[i] ^ 0x0e52b93a)); break;
                default: output.append((char)(~chars[i])); break;
            }
        }
        return output.toString();
    }

    @Override
    public bc.e a(int i, int i2, int i3, int i4) {
        // The exact comparison is safe to rely on because b clamps, e.g. a delegate score of 1.7f
        // becomes 1.0f and returns QUALITY, while 0.4f falls through to the delegate's own choice.
        if (b(i, i2, i3, i4) == 1.0f) {
            return bc.e.QUALITY;
        }
        return com.huawei.android.hms.agent.R$attr.a.a(i, i2, i3, i4);
    }

    @Override
    public float b(int i, int i2, int i3, int i4) {
        // Only the upper bound is enforced: negative scores pass through unchanged, and a NaN
        // stays NaN because Math.min propagates it.
        return minValue(1.0f, com.huawei.android.hms.agent.R$attr.a.b(i, i2, i3, i4));
    }
}
