/*
 * Holds one Bitmap and answers the R.attr calls about it. c reports Bitmap.class and d hands back
 * the stored Bitmap. b returns whatever x.c.a gives for that Bitmap, and e has an empty body.
 * BitmapEncoder creates instances from the Bitmap it receives. The static string routines and
 * StringBuilder helpers stand apart from these calls.
 */
package com.taobao.accs;

import android.graphics.Bitmap;

import com.google.android.x;

public final class BitmapResource implements com.google.gason.R.attr {
    /**
     * Assigned once in the constructor exactly as passed; d, getBitmap and getBitmapCopy all
     * return this same reference.
     */
    public final Bitmap bitmap;

    /**
     * Same per-position scheme as unscramble with its own three keys. Every fourth char, index % 4
     * == 3, is complemented rather than XORed.
     */
    private static String unscrambleSecondary(String s) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x46894));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x5881c42c));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0xbac85b15));
                    break;
                default:
                    sb.append((char) ~charArray[i]);
                    break;
            }
        }
        return sb.toString();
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

    public static Bitmap getBitmap(BitmapResource resource) {
        return resource.bitmap;
    }

    public static int getBitmapSize(Bitmap bitmap) {
        return x.c.a(bitmap);
    }

    /**
     * Returns the field reference itself, the same object getBitmap returns. Callers of d
     * therefore share the held Bitmap with this resource.
     */
    public static Bitmap getBitmapCopy(BitmapResource resource) {
        return resource.bitmap;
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

    public BitmapResource(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override // com.google.gason.R.attr
    public Class<Bitmap> c() {
        return Bitmap.class;
    }

    @Override // com.google.gason.R.attr
    public Object d() {
        // Callers receive the held Bitmap object itself, not a duplicate.
        return getBitmapCopy(this);
    }

    @Override // com.google.gason.R.attr
    public int b() {
        // Reads the field through getBitmap and passes it to x.c.a. The value is recomputed on
        // every call, not stored.
        return getBitmapSize(getBitmap(this));
    }

    /**
     * The body is empty, so a call leaves the Bitmap referenced by this object and unchanged.
     */
    @Override // com.google.gason.R.attr
    public void e() {
    }

    // Undoes the position-dependent character transform; the seed checks are opaque predicates.
    private static String unscramble(String s) {
        // When the complement branch's check on seeds[0] holds, continue restart drops the builder
        // and decodes the whole input again from index 0.
        restart:
        while (true) {
            StringBuilder sb = newStringBuilder();
            char[] charArray = toChars(s);
            for (int i = 0; i < charArray.length; i++) {
                int seed;
                int result;
                switch (i % 4) {
                    case 0:
                        // Only the low 16 bits of 0x2ea5a, that is 0xea5a, reach the char after
                        // the cast.
                        appendFirstChar(sb, (char) (charArray[i] ^ 0x2ea5a));
                        seed = seeds[1];
                        if (seed >= 0 && seed % (0xd98a75 ^ seed) == 13141389) {
                        }
                        break;
                    case 1:
                        appendSecondChar(sb, (char) (charArray[i] ^ 0x56d7b347));
                        seed = seeds[2];
                        if (seed >= 0) {
                            while (seed % (0x34b248c ^ seed) <= 0) {
                            }
                        }
                        break;
                    case 2:
                        appendThirdChar(sb, (char) (charArray[i] ^ 0xee88a5c3));
                        seed = seeds[3];
                        if (seed >= 0) {
                            do {
                                result = seed % (0xc4e8f ^ seed);
                                seed = 36782338;
                            } while (result != 36782338);
                        }
                        break;
                    default:
                        appendComplement(sb, (char) ~charArray[i]);
                        seed = seeds[0];
                        if (seed >= 0 && (seed & (0x5352fc0 ^ seed)) == 0) {
                            continue restart;
                        }
                        break;
                }
            }
            return buildString(sb);
        }
    }

    /**
     * Read by unscramble: seeds[0] by the complement branch, seeds[1] to seeds[3] by the XOR
     * branches.
     */
    private static final int[] seeds = {21975014, 47283337, 70401478, 36782338};
}
