/*
 * Turns a Bitmap into a BitmapResource. The four-argument a casts the source to Bitmap and wraps
 * it in a new BitmapResource. The two-argument a casts the source and answers true. The string
 * routines and StringBuilder helpers are static and are not reached by either call.
 */
package com.taobao.accs;

import android.graphics.Bitmap;

import com.google.android.e;
import com.xiaomi.push.R;

public final class BitmapEncoder implements e.b {
    /**
     * Index % 4 of 0, 1 or 2 XORs the char with one of three keys, and index % 4 of 3 complements
     * it. For example, index 6 uses the third key, 0x874dc47d.
     */
    private static String unscrambleSecondary(String s) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x43c83));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x58732d46));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0x874dc47d));
                    break;
                default:
                    sb.append((char) ~charArray[i]);
                    break;
            }
        }
        return sb.toString();
    }

    @Override // com.google.android.e.b
    public com.google.gason.R.attr a(Object source, int i, int i2, R.drawable options) {
        // Width, height and options are ignored; the result holds the same Bitmap object that was
        // passed in. A non-Bitmap source throws ClassCastException at the cast.
        return wrapBitmap((Bitmap) source);
    }

    @Override // com.google.android.e.b
    public boolean a(Object source, R.drawable options) {
        // The cast is the only check made: a non-Bitmap source throws ClassCastException, and any
        // Bitmap yields true.
        Bitmap bitmap = (Bitmap) source;
        return true;
    }

    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    public static char[] toChars(String s) {
        return s.toCharArray();
    }

    public static StringBuilder appendComplement(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendFirstChar(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendSecondChar(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendThirdChar(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    public static BitmapResource wrapBitmap(Bitmap bitmap) {
        return new BitmapResource(bitmap);
    }

    // Undoes the position-dependent character transform; the seed checks are opaque predicates.
    private static String unscramble(String s) {
        // With the labeled outer loop, continue restart discards the partly built text. Decoding
        // then starts over with a new builder at index 0 of the same input. The return after the
        // for loop exits once a pass completes.
        restart:
        while (true) {
            StringBuilder sb = newStringBuilder();
            char[] charArray = toChars(s);
            for (int i = 0; i < charArray.length; i++) {
                int seed;
                switch (i % 4) {
                    case 0:
                        // Only the low 16 bits of 0x53848, that is 0x3848, affect the char after
                        // the cast.
                        appendFirstChar(sb, (char) (charArray[i] ^ 0x53848));
                        seed = seeds[1];
                        if (seed >= 0 && seed % (0x4d89ab6 ^ seed) == 37978199) {
                        }
                        break;
                    case 1:
                        appendSecondChar(sb, (char) (charArray[i] ^ 0x59fb639f));
                        seed = seeds[2];
                        if (seed >= 0 && seed % (0x34bb4b8 ^ seed) == 0) {
                            continue restart;
                        }
                        break;
                    case 2:
                        appendThirdChar(sb, (char) (charArray[i] ^ 0x14d17803));
                        seed = seeds[3];
                        if (seed >= 0 && seed % (0x5a7deb1 ^ seed) == 0) {
                            continue restart;
                        }
                        break;
                    default:
                        appendComplement(sb, (char) ~charArray[i]);
                        seed = seeds[0];
                        if (seed >= 0) {
                            while ((seed & (0x4fb7655 ^ seed)) <= 0) {
                            }
                        }
                        break;
                }
            }
            return buildString(sb);
        }
    }

    /**
     * Read by unscramble: index 0 in the complement branch, and indices 1 to 3 in the XOR
     * branches.
     */
    private static final int[] seeds = {87543771, 37978199, 21075295, 21494043};
}
