/*
 * Wraps another e.b decoder together with Android Resources. The constructor builds a message by
 * running decryptString, then decodeString, then intern, hands each argument with that message to
 * l_2.a, and stores both. The two-argument a goes straight to the wrapped decoder. The
 * four-argument a decodes through the wrapped decoder, then passes the result and the stored
 * Resources to PatternCodecPointCodecPropertyiltrPropertyPreFilteRectangleCodec.d.a and returns
 * what that yields. The remaining static members are thin wrappers over StringBuilder, char arrays
 * and field reads.
 */
package com.taobao.accs;

import android.content.res.Resources;
import android.support.v4.os.PatternCodecPointCodecPropertyiltrPropertyPreFilteRectangleCodec;

import com.google.android.e;
import com.xiaomi.push.R;

import java.io.IOException;

public class BitmapDrawableDecoder<DataType> implements e.b {
    /**
     * Wrapped decoder, fixed at construction; getDecoder and getDelegate both return this same
     * field, so the two a methods reach one shared instance.
     */
    public final e.b decoder;
    public final Resources resources;

    // XORs a slice of encryptedChars with the given key.
    private static String decryptChars(int start, int end, int key) {
        // The result length is end - start, so the constructor's call with 0 and 25 reads all 25
        // entries of encryptedChars. An end below start makes the array size negative, and Java
        // throws at allocation.
        char[] decrypted = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The short is widened to int and XORed with the key, and the cast to char keeps only
            // the low 16 bits of that value.
            decrypted[i] = (char) (encryptedChars[start + i] ^ key);
        }
        return fromChars(decrypted);
    }

    public static String fromChars(char[] chars) {
        return new String(chars);
    }

    /**
     * Uses the same four-way pattern as unscramble, with its own constants and no seeds reads.
     */
    private static String unscrambleSecondary(String s) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // Position decides the operation: index 5 gives 5 % 4 = 1 and takes the second key,
            // and index 7 gives 3 and falls to the complement.
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x35769));
                    break;
                case 1:
                    // Only the low 16 bits of a key survive the char cast, so 0x581f207d changes a
                    // char exactly as 0x207d would.
                    sb.append((char) (charArray[i] ^ 0x581f207d));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0x1f55fc05));
                    break;
                default:
                    sb.append((char) ~charArray[i]);
                    break;
            }
        }
        return sb.toString();
    }

    public static String decryptString(int a, int b, int c) {
        return decryptChars(a, b, c);
    }

    public static String decodeString(String s) {
        return unscramble(s);
    }

    public static String internString(String s) {
        return s.intern();
    }

    public static Object checkResources(Object resources, String message) {
        return com.bilibili.live.l_2.a(resources, message);
    }

    public static Object checkDecoder(Object decoder, String message) {
        return com.bilibili.live.l_2.a(decoder, message);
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

    public static e.b getDecoder(BitmapDrawableDecoder decoder) {
        return decoder.decoder;
    }

    public static Resources getResources(BitmapDrawableDecoder decoder) {
        return decoder.resources;
    }

    public static com.google.gason.R.attr adaptResource(Resources resources, com.google.gason.R.attr resource) {
        return PatternCodecPointCodecPropertyiltrPropertyPreFilteRectangleCodec.d.a(resources, resource);
    }

    public static e.b getDelegate(BitmapDrawableDecoder decoder) {
        return decoder.decoder;
    }

    public BitmapDrawableDecoder(Resources resources, e.b decoder) {
        // The message is built once per construction from the 25-char slice with key 7368;
        // interning makes repeated constructions share one String instance.
        String message = internString(decodeString(decryptString(0, 25, 7368)));
        // Each argument goes to l_2.a with the same message before its field is assigned:
        // resources first, then decoder.
        checkResources(resources, message);
        this.resources = resources;
        checkDecoder(decoder, message);
        this.decoder = decoder;
    }

    @Override // com.google.android.e.b
    public boolean a(Object dataType, R.drawable options) throws IOException {
        // The answer comes entirely from the wrapped decoder; the stored Resources play no part in
        // it.
        return getDelegate(this).a(dataType, options);
    }

    @Override // com.google.android.e.b
    public com.google.gason.R.attr a(Object dataType, int i, int i2, R.drawable options) throws IOException {
        // Width i, height i2 and options pass to the wrapped decoder unchanged.
        com.google.gason.R.attr a2 = getDecoder(this).a(dataType, i, i2, options);
        // The stored Resources and the decoded result go to
        // PatternCodecPointCodecPropertyiltrPropertyPreFilteRectangleCodec.d.a, and its return
        // value is what callers get.
        return adaptResource(getResources(this), a2);
    }

    // Undoes the position-dependent character transform; the seed loops are opaque predicates.
    private static String unscramble(String s) {
        StringBuilder sb = newStringBuilder();
        char[] charArray = toChars(s);
        for (int i = 0; i < charArray.length; i++) {
            int seed;
            int result;
            // Positions 0, 1 and 2 of each group of four use the three XOR keys, and position 3 is
            // complemented. Those branches read seeds[1], seeds[2], seeds[3] and seeds[0] in that
            // order.
            switch (i % 4) {
                case 0:
                    appendFirstChar(sb, (char) (charArray[i] ^ 0x34fff));
                    seed = seeds[1];
                    if (seed >= 0) {
                        do {
                            result = seed % (0x310ccdb ^ seed);
                            seed = 12057941;
                        } while (result != 12057941);
                    }
                    break;
                case 1:
                    appendSecondChar(sb, (char) (charArray[i] ^ 0x581e8a57));
                    seed = seeds[2];
                    if (seed >= 0) {
                        do {
                            result = seed % (0x3f76211 ^ seed);
                            seed = 5828399;
                        } while (result != 5828399);
                    }
                    break;
                case 2:
                    appendThirdChar(sb, (char) (charArray[i] ^ 0x1df689ac));
                    seed = seeds[3];
                    if (seed >= 0) {
                        while (seed % (0x1f5cf0c ^ seed) <= 0) {
                        }
                    }
                    break;
                default:
                    appendComplement(sb, (char) ~charArray[i]);
                    seed = seeds[0];
                    if (seed >= 0) {
                        while (seed % (0x1f3b12b ^ seed) <= 0) {
                        }
                    }
                    break;
            }
        }
        return buildString(sb);
    }

    /**
     * Four constants read only by unscramble, one per branch of its switch.
     */
    private static final int[] seeds = {8056711, 61711661, 47009011, 97824417};

    /**
     * Input to decryptChars; the constructor consumes indices 0 through 24 with key 7368.
     */
    private static final short[] encryptedChars = {21366, -26899, -27389, -7358, 21338, -26886, -27382, -7357, 21271, -26894, -27375, -7356, 21315, -26945, -27382, -7336, 21315, -26945, -27386, -7342, 21271, -26895, -27375, -7333, 21339};
}
