/*
 * Records a byte array together with an offset and a length that describe a region of it. All
 * three public final fields are fixed at construction. The other members are static StringBuilder
 * and char-array helpers and two private string routines that XOR or complement each char
 * according to its position.
 */
package com.taobao.accs;

public final class ByteArraySlice {
    /**
     * Stored by reference, so later writes to the array by whoever passed it show through this
     * object.
     */
    public final byte[] data;
    public final int length;
    public final int offset;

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

    // Undoes the position-dependent character transform; the seed loops are opaque predicates.
    private static String unscramble(String s) {
        // A fresh builder per call, so concurrent callers never share output state.
        StringBuilder sb = newStringBuilder();
        char[] charArray = toChars(s);
        for (int i = 0; i < charArray.length; i++) {
            int seed;
            // As in the other files, positions 0 to 2 use XOR keys and position 3 is complemented.
            // Position 1 only reads seeds[2] and runs no loop afterwards.
            switch (i % 4) {
                case 0:
                    appendFirstChar(sb, (char) (charArray[i] ^ 0x40c40));
                    seed = seeds[1];
                    if (seed >= 0) {
                        while (seed % (0x2a3eb73 ^ seed) <= 0) {
                        }
                    }
                    break;
                case 1:
                    appendSecondChar(sb, (char) (charArray[i] ^ 0x58641e99));
                    seed = seeds[2];
                    break;
                case 2:
                    appendThirdChar(sb, (char) (charArray[i] ^ 0x52770574));
                    seed = seeds[3];
                    if (seed >= 0) {
                        while (seed % (0x967a14 ^ seed) <= 0) {
                        }
                    }
                    break;
                default:
                    appendComplement(sb, (char) ~charArray[i]);
                    seed = seeds[0];
                    if (seed >= 0) {
                        while ((seed & (0x2aa7bc0 ^ seed)) <= 0) {
                        }
                    }
                    break;
            }
        }
        return buildString(sb);
    }

    /**
     * Uses three XOR keys for index % 4 of 0, 1 and 2, and a bitwise complement for index % 4 of
     * 3. For example, index 2 uses 0xebc44b59, of which only 0x4b59 reaches the char.
     */
    private static String unscrambleSecondary(String s) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x470bd));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x588c8b2b));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0xebc44b59));
                    break;
                default:
                    sb.append((char) ~charArray[i]);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Values are stored as given and not compared with bytes.length, so the caller must keep start
     * + len within the array. For a 10-byte array, start 4 with len 6 ends exactly at the last
     * byte.
     */
    public ByteArraySlice(byte[] bytes, int start, int len) {
        this.data = bytes;
        this.offset = start;
        this.length = len;
    }

    /**
     * Four constants read only by unscramble, one per switch branch.
     */
    private static final int[] seeds = {98285388, 16446085, 24047813, 64971850};
}
