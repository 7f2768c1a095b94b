/*
 * Turns bytes into text with two entries of HEX_DIGITS per byte. The table is built once at class
 * load by XOR-decoding encodedStrings.
 */
package com.qq.e.comm.managers.plugin;

public class HexUtil {
    /**
     * Must stay declared before HEX_DIGITS because static fields initialize in textual order, and
     * decodeString reads this array while the table is being built.
     */
    private static short[] encodedStrings = {11529, 3403, 462, 11324, 2301, 11698, 1091, 6350, 1175, 5403, 6876, 2476, 4016, 3632, 1213, 5914};
    public static final String[] HEX_DIGITS = {decodeString(0, 1, 11577), decodeString(1, 2, 3450), decodeString(2, 3, 508), decodeString(3, 4, 11279), decodeString(4, 5, 2249), decodeString(5, 6, 11655), decodeString(6, 7, 1141), decodeString(7, 8, 6393), decodeString(8, 9, 1199), decodeString(9, 10, 5410), decodeString(10, 11, 6845), decodeString(11, 12, 2510), decodeString(12, 13, 4051), decodeString(13, 14, 3668), decodeString(14, 15, 1240), decodeString(15, 16, 6012)};

    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encodedStrings[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    public static String toHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i];
            if (value < 0) {
                // Maps a signed byte to 0–255. For example, -1 becomes 255, which gives index 15
                // for both the high and the low half.
                value += 256;
            }
            int high = value / 16;
            stringBuffer.append(HEX_DIGITS[high] + HEX_DIGITS[value % 16]);
        }
        return stringBuffer.toString();
    }
}
