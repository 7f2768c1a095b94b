/*
 * Declares a loader contract that turns a `Uri` into an `h$c` through `load`. The interface also
 * holds a constant key array and static `StringBuilder` wrappers that serve two private character
 * transforms.
 */
package okio;

import android.net.Uri;

import androidx.core.h$c;

public interface c<Data> {
    /**
     * Interface fields are implicitly `public static final`, so the reference cannot change, but
     * the array's elements can still be written.
     */
    int[] keys = {8671073, 53251728, 78945136, 59967368};

    static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    static char[] toChars(String str) {
        return str.toCharArray();
    }

    static StringBuilder appendCharD(StringBuilder builder, char c) {
        return builder.append(c);
    }

    static StringBuilder appendCharA(StringBuilder builder, char c) {
        return builder.append(c);
    }

    static StringBuilder appendCharB(StringBuilder builder, char c) {
        return builder.append(c);
    }

    static StringBuilder appendCharC(StringBuilder builder, char c) {
        return builder.append(c);
    }

    static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    // Per-position XOR string transform.
    private static String xorStringA(String str) {
        // Output length always equals input length: each index adds exactly one character.
        StringBuilder result = newBuilder();
        char[] chars = toChars(str);
        for (int i = 0; i < chars.length; i++) {
            // Indices 0 to 2 XOR with the low 16 bits of their constant, 0xE721, 0x4627 and
            // 0x48BC; index 3 takes the complement. For example, index 7 gives 7 % 4 = 3, which
            // flips all bits.
            switch (i % 4) {
                case 0:
                    appendCharA(result, (char) (chars[i] ^ 0x2E721));
                    if (keys[1] >= 0) {
                        while (true) {
                            if (keys[1] % (0x3E7C6C6 ^ keys[1]) > 0) {
                                break;
                            }
                        }
                    }
                    break;
                case 1: {
                    appendCharB(result, (char) (chars[i] ^ 0x56D74627));
                    int key = keys[2];
                    break;
                }
                case 2:
                    appendCharC(result, (char) (chars[i] ^ 0xEE5F48BC));
                    if (keys[3] >= 0) {
                        while (true) {
                            if ((keys[3] & (0x20F3E9F ^ keys[3])) > 0) {
                                break;
                            }
                        }
                    }
                    break;
                default:
                    appendCharD(result, (char) (~chars[i]));
                    if (keys[0] >= 0) {
                        while (true) {
                            if (keys[0] % (0x43781C1 ^ keys[0]) > 0) {
                                break;
                            }
                        }
                    }
                    break;
            }
        }
        return buildString(result);
    }

    // Per-position XOR string transform.
    private static String xorStringB(String str) {
        // XOR and complement each undo themselves, so applying this method twice returns the
        // original string. The constants act as 0x7765, 0xA576 and 0x75C8 after the `char` cast.
        StringBuilder result = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ 0x37765));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ 0x582CA576));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ 0x527775C8));
                    break;
                default:
                    result.append((char) (~chars[i]));
                    break;
            }
        }
        return result.toString();
    }

    /**
     * This is the only abstract method, because static and private methods don't count, so an
     * implementation can be a lambda or a method reference.
     */
    h$c load(Uri uri);
}
