/*
 * Implements la.b as a factory that wraps a byte array in an InputStream and reports InputStream
 * as the type it produces. The constructor ignores its provider argument and the class holds no
 * instance state, so any two instances behave the same. Beside this sit two private decoders that
 * rebuild strings by XOR-ing each character with a constant picked by its index modulo 4; one of
 * them reads the keys table in branch checks.
 */
package com.google.common.base;

import android.la;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class DrawableStreamFactory implements la.b {
    /**
     * One entry per position class in xorDecode; only keys[0] can cause a restart there.
     */
    private static int[] keys = {78454279, 53192236, 87877635, 34768266};

    public static String toStringValue(StringBuilder builder) { return builder.toString(); }
    /**
     * ByteArrayInputStream reads the given array directly, without copying it, so later writes to
     * the array show through the stream.
     */
    public static ByteArrayInputStream newStream(byte[] data) { return new ByteArrayInputStream(data); }
    public static StringBuilder newBuilder() { return new StringBuilder(); }
    public static char[] toCharArray(String value) { return value.toCharArray(); }
    public static StringBuilder appendChar(StringBuilder builder, char c) { return builder.append(c); }
    public static StringBuilder appendCharB(StringBuilder builder, char c) { return builder.append(c); }
    public static StringBuilder appendCharC(StringBuilder builder, char c) { return builder.append(c); }
    public static StringBuilder appendCharD(StringBuilder builder, char c) { return builder.append(c); }

    // XOR decoding by character position, interleaved with state checks that may restart decoding.
    private static String xorDecode(String input) {
        // A restart drops the partial output and decodes again from the first character.
        restart:
        while (true) {
            StringBuilder output = newBuilder();
            char[] chars = toCharArray(input);
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0: {
                        appendCharB(output, (char) (chars[i] ^ 0x3debe));
                        int state = keys[1];
                        if (state >= 0) {
                            int check;
                            do {
                                check = state & (0x4ebc6a3 ^ state);
                                // Only the first check uses keys[1]; after that, state holds the
                                // constant, so leaving the loop depends on it alone.
                                state = 50339852;
                            } while (check != 50339852);
                        }
                        break;
                    }
                    case 1: {
                        appendCharC(output, (char) (chars[i] ^ 0x58552cc3));
                        int state = keys[2];
                        // Whatever this test gives, the character appended above stays and
                        // decoding goes on to the next index.
                        if (state >= 0 && state % (0x2ea040 ^ state) == 2793408) {}
                        break;
                    }
                    case 2: {
                        appendCharD(output, (char) (chars[i] ^ 0x1dad5e58));
                        int state = keys[3];
                        if (state >= 0 && state % (0x5814b39 ^ state) == 34768266) {}
                        break;
                    }
                    default: {
                        appendChar(output, (char) ~chars[i]);
                        int state = keys[0];
                        // When keys[0] divides evenly, the pass is abandoned at this
                        // fourth-position character and starts over.
                        if (state >= 0 && state % (0x575d8bf ^ state) == 0) {
                            continue restart;
                        }
                        break;
                    }
                }
            }
            return toStringValue(output);
        }
    }

    /**
     * Uses the same four-way scheme with its own constants and no checks, so it always completes
     * in a single pass.
     */
    private static String xorDecodeSimple(String input) {
        StringBuilder output = new StringBuilder();
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0: output.append((char)(chars[i] ^ 0x00044e89)); break;
                case 1: output.append((char)(chars[i] ^ 0x587ef00b)); break;
                case 2: output.append((char)(chars[i] ^ 0xb8a022fb)); break;
                default: output.append((char)(~chars[i])); break;
            }
        }
        return output.toString();
    }

    /**
     * The provider is not stored, and nothing else in the class depends on it.
     */
    public DrawableStreamFactory(la.d provider) {
    }

    @Override
    public Object a(byte[] bArr) {
        // A null array makes the ByteArrayInputStream constructor throw NullPointerException; an
        // empty array gives a stream that is at end right away.
        return newStream(bArr);
    }

    @Override
    public Class<InputStream> a() {
        // Matches what a(byte[]) returns, since ByteArrayInputStream is a subclass of InputStream.
        return InputStream.class;
    }
}
