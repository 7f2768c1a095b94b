/*
 * Supplies a MultipartBody lazily. On the first call, a() builds one from the owner's field U,
 * stores it in the owner's field T, and then returns whatever T holds. The owner R$color is fixed
 * at construction, so providers built for the same owner share one cached body through T. Two
 * private routines rebuild strings by XOR-ing each character with one of four constants picked by
 * index modulo 4; one of them reads the keys table in checks that run alongside the decoding
 * without changing the characters produced.
 */
package com.google.common.base;

import com.tencent.a.v;
import com.tencent.connect.DateFormatDeserializerDefautFieldDeserializerEnumDeserializer$6;

import okio.MultipartBody;

public class LazyBodyProvider implements DateFormatDeserializerDefautFieldDeserializerEnumDeserializer$6 {
    /**
     * The owner whose T field caches the body and whose U field feeds its construction; final, set
     * once.
     */
    public final R$color color;
    /**
     * Read only by xorDecodeSimple, one entry per position class.
     */
    private static int[] keys = {70464738, 75595334, 59953202, 98186773};
    /**
     * Read by a() right after a body is created, to decide whether to leave the loop at once.
     */
    private static int[] singleKey = {93425506};

    public static StringBuilder newBuilder() { return new StringBuilder(); }
    public static char[] toCharArray(String value) { return value.toCharArray(); }
    public static StringBuilder appendChar(StringBuilder builder, char c) { return builder.append(c); }
    public static StringBuilder appendCharB(StringBuilder builder, char c) { return builder.append(c); }
    public static StringBuilder appendCharC(StringBuilder builder, char c) { return builder.append(c); }
    public static StringBuilder appendCharD(StringBuilder builder, char c) { return builder.append(c); }
    public static String toStringValue(StringBuilder builder) { return builder.toString(); }
    public static R$color colorOf(LazyBodyProvider provider) { return (R$color) provider.color; }
    public static MultipartBody bodyOf(R$color color) { return (MultipartBody) color.T; }
    /**
     * Casts field U to the same interface this class implements; it becomes the MultipartBody
     * constructor's argument.
     */
    public static DateFormatDeserializerDefautFieldDeserializerEnumDeserializer$6 providerOf(R$color color) { return (DateFormatDeserializerDefautFieldDeserializerEnumDeserializer$6) color.U; }
    public static void setBody(MultipartBody body, R$color color) { color.T = body; }
    public static R$color ownerOfCopy(LazyBodyProvider provider) { return (R$color) provider.color; }
    public static MultipartBody currentBody(R$color color) { return (MultipartBody) color.T; }

    /**
     * Uses the four-way position scheme with no checks, so it finishes in one pass.
     */
    private static String xorDecode(String input) {
        StringBuilder output = new StringBuilder();
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0: output.append((char)(chars[i] ^ 0x0004aa74)); break;
                case 1: output.append((char)(chars[i] ^ 0x59c47cf7)); break;
                case 2: output.append((char)(chars[i] ^ 0x6be29b61)); break;
                default: output.append((char)(~chars[i])); break;
            }
        }
        return output.toString();
    }

    // XOR decoding by character position, interleaved with state checks.
    private static String xorDecodeSimple(String input) {
        // Unlike the other classes' decoders, this one has no restart label: each check either
        // passes through or loops, so the output depends only on the input and each index.
        StringBuilder output = newBuilder();
        char[] chars = toCharArray(input);
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0: {
                    appendCharB(output, (char) (chars[i] ^ 0x46eeb));
                    int state = keys[1];
                    if (state >= 0) {
                        int check;
                        do {
                            // If state ever equalled the constant, the XOR would be zero and the
                            // modulo would throw ArithmeticException.
                            check = state % (0x938d1a ^ state);
                            state = 7244522;
                        } while (check != 7244522);
                    }
                    break;
                }
                case 1: {
                    appendCharC(output, (char) (chars[i] ^ 0x588c29f2));
                    int state = keys[2];
                    if (state >= 0) {
                        // The loop body is empty and never changes state, so whether it exits
                        // depends only on keys[2].
                        while (state % (0x3e9e254 ^ state) <= 0) {}
                    }
                    break;
                }
                case 2: {
                    appendCharD(output, (char) (chars[i] ^ 0xea7decc8));
                    int state = keys[3];
                    if (state >= 0) {
                        while (state % (0x299a14 ^ state) <= 0) {}
                    }
                    break;
                }
                default: {
                    appendChar(output, (char) ~chars[i]);
                    int state = keys[0];
                    if (state >= 0) {
                        int check;
                        do {
                            check = state & (0x277bd8b ^ state);
                            // After the first check, state holds the constant, so the loop's exit
                            // depends on that constant alone.
                            state = 67108960;
                        } while (check != 67108960);
                    }
                    break;
                }
            }
        }
        return toStringValue(output);
    }

    public LazyBodyProvider(R$color color) {
        this.color = color;
    }

    // Creates the body on first use and caches it on the owner.
    @Override
    public v a() {
        // At most one body is built per call: after creating one, either the singleKey test breaks
        // out, or the next pass finds T set and takes the else branch.
        while (true) {
            R$color owner = colorOf(this);
            // A body already stored in T is reused unchanged, so later calls never rebuild it.
            if (bodyOf(owner) == null) {
                setBody(new MultipartBody(providerOf(owner)), owner);
                int i = singleKey[0];
                if (i < 0 || (i & (0x0004b961fc ^ i)) != 0) {
                    break;
                }
            } else {
                break;
            }
        }
        // T is read again instead of reusing the local instance, so the caller gets whatever the
        // owner now holds.
        return currentBody(ownerOfCopy(this));
    }
}
