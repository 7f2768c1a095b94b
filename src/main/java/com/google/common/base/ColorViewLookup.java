/*
 * Adapts an R$color owner to the superclass's lookup contract. It finds a child view by id inside
 * the owner's view in field I, reports whether that view exists, and creates a new R$color through
 * the static factory R$color.a once it has checked the owner's field s. The owner is fixed in the
 * constructor, and every method reads it through static accessor wrappers. The message for a
 * missing view is rebuilt at run time: a slice of the short table is XOR-ed with a key, passed
 * through a second position-based XOR pass, and interned.
 */
package com.google.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bilibili.live.z;

public class ColorViewLookup extends com.bilibili.lib.R$styleable {
    public final R$color color;
    /**
     * Read only by xorDecode, where each entry's test decides whether a pass restarts or waits in
     * a loop.
     */
    private static int[] maskKeys = {33577250, 85039124, 74751353, 11624592};
    /**
     * Holds 29 entries, and a(int) decodes the whole range 0 to 29 of them in one call.
     */
    private static short[] encodedChars = {10879, -8501, 21031, -9640, 10836, -8484, 21032, -9653, 10777, -8483, 21033, -9638,
            10826, -8551, 21032, -9648, 10829, -8551, 21038, -9634, 10831, -8484, 21094, -9634, 10777, -8497, 21039,
            -9638, 10830};

    public static String charsToString(char[] chars) { return new String(chars); }
    public static StringBuilder newBuilder() { return new StringBuilder(); }
    public static char[] toCharArray(String value) { return value.toCharArray(); }
    public static StringBuilder appendChar(StringBuilder builder, char c) { return builder.append(c); }
    public static StringBuilder appendCharB(StringBuilder builder, char c) { return builder.append(c); }
    public static StringBuilder appendCharC(StringBuilder builder, char c) { return builder.append(c); }
    public static StringBuilder appendCharD(StringBuilder builder, char c) { return builder.append(c); }
    public static String toStringValue(StringBuilder builder) { return builder.toString(); }
    /**
     * ownerOf, ownerOfCopy and ownerOfLast are identical casts of the same field, as are viewOf
     * and viewOfAlt.
     */
    public static R$color ownerOf(ColorViewLookup lookup) { return (R$color) lookup.color; }
    public static View viewOf(R$color color) { return (View) color.I; }
    public static View findChild(View view, int id) { return view.findViewById(id); }
    /**
     * start is inclusive and end exclusive, so the result has end - start characters.
     */
    public static String decodeRange(int start, int end, int key) { return decodeChars(start, end, key); }
    public static String decodeString(String value) { return xorDecode(value); }
    public static String internString(String value) { return value.intern(); }
    public static R$color ownerOfCopy(ColorViewLookup lookup) { return (R$color) lookup.color; }
    public static z sourceOf(R$color color) { return (z) color.s; }
    public static R$color createColor(Context context, String key, Bundle args) { return R$color.a(context, key, args); }
    public static R$color ownerOfLast(ColorViewLookup lookup) { return (R$color) lookup.color; }
    public static View viewOfAlt(R$color color) { return (View) color.I; }

    // Rebuilds a string from a slice of the encoded table, XOR-ing each entry with the key.
    private static String decodeChars(int start, int end, int key) {
        // If end is below start, creating the array throws NegativeArraySizeException; if end runs
        // past the table, the loop throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The short is sign-extended to int before the XOR, and the char cast then keeps the
            // low 16 bits.
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return charsToString(chars);
    }

    // XOR decoding by character position, interleaved with state checks that may restart decoding.
    private static String xorDecode(String input) {
        // As in the other decoders, a restart throws away the partial output and repeats the whole
        // input from index 0.
        restart:
        while (true) {
            StringBuilder output = newBuilder();
            char[] chars = toCharArray(input);
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0: {
                        appendCharB(output, (char) (chars[i] ^ 0x20ff9));
                        int state = maskKeys[1];
                        if (state >= 0) {
                            // The loop body is empty and never changes state, so whether it exits
                            // depends only on maskKeys[1] and the constant; the character appended
                            // above is not affected.
                            while ((state & (0x13e699d ^ state)) <= 0) {}
                        }
                        break;
                    }
                    case 1: {
                        appendCharC(output, (char) (chars[i] ^ 0x5684fb79));
                        int state = maskKeys[2];
                        // This branch uses a bitwise AND test rather than a modulo; a zero result
                        // restarts the pass.
                        if (state >= 0 && (state & (0x45d143 ^ state)) == 0) {
                            continue restart;
                        }
                        break;
                    }
                    case 2: {
                        appendCharD(output, (char) (chars[i] ^ 0xdf197786));
                        int state = maskKeys[3];
                        if (state >= 0) {
                            while ((state & (0x4b5ea77 ^ state)) <= 0) {}
                        }
                        break;
                    }
                    default: {
                        appendChar(output, (char) ~chars[i]);
                        int state = maskKeys[0];
                        if (state >= 0 && (state & (0x1a8e922 ^ state)) == 0) {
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
     * Uses the same per-index key scheme as xorDecode with different constants and no checks, so
     * it always finishes in one pass.
     */
    private static String xorDecodeSimple(String input) {
        StringBuilder output = new StringBuilder();
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0: output.append((char)(chars[i] ^ 0x0002d2cb)); break;
                case 1: output.append((char)(chars[i] ^ 0x56cb6ce4)); break;
                case 2: output.append((char)(chars[i] ^ 0xe0dffd24)); break;
                default: output.append((char)(~chars[i])); break;
            }
        }
        return output.toString();
    }

    public ColorViewLookup(R$color color) {
        this.color = color;
    }

    @Override
    public View a(int i) {
        // Throws IllegalStateException when the owner has no view yet; if the view exists but no
        // descendant has the id, findViewById returns null instead.
        View view = viewOf(ownerOf(this));
        if (view == null) {
            throw new IllegalStateException(internString(decodeString(decodeRange(0, 29, 9664))));
        }
        return view.findViewById(i);
    }

    @Override
    public boolean a() {
        // Lets a caller check that the view exists before calling a(int), so the exception can be
        // avoided.
        return viewOfAlt(ownerOfLast(this)) != null;
    }

    @Override
    public R$color a(Context context, String str, Bundle bundle) {
        // A null source makes throw null raise a NullPointerException; the source itself is never
        // passed to the factory, which gets only the three arguments.
        z source = sourceOf(ownerOfCopy(this));
        if (source == null) {
            throw null;
        }
        return createColor(context, str, bundle);
    }
}
