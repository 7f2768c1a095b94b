/*
 * Offers emptyString, which returns a zero-length string, next to a private helper that rewrites
 * text one char at a time using a four-step cycle of XOR keys and bit inversion.
 */
package com.taobao.agoo;

public class EmptyStrings {
    public static String emptyString() {
        return "";
    }

    /**
     * Position i % 4 picks the step: 0 to 2 XOR with a key, and 3 takes the complement. The char
     * cast keeps only the low 16 bits. At position 6, 6 % 4 = 2, so the third key applies.
     */
    private static String unmaskAlternate(String text) {
        StringBuilder builder = new StringBuilder();
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    {
                        builder.append((char) (chars[i] ^ 0x3ac9e));
                        break;
                    }
                case 1:
                    {
                        builder.append((char) (chars[i] ^ 0x5845bca8));
                        break;
                    }
                case 2:
                    {
                        builder.append((char) (chars[i] ^ 0xe8b82b15));
                        break;
                    }
                default:
                    {
                        builder.append((char) ~chars[i]);
                        break;
                    }
            }
        }
        return builder.toString();
    }
}
