/*
 * Serves as the `Parcelable.Creator` for `OnEditorAction`: it turns a `Parcel` into an instance
 * and allocates typed arrays for it. The `StringBuilder` wrappers feed two private transforms that
 * rewrite each character according to its index modulo 4.
 */
package okio;

import android.os.Parcel;
import android.os.Parcelable;

public final class Request implements Parcelable.Creator {
    /**
     * Read only by the branch checks inside `xorStringA`.
     */
    private static int[] keys = {79852790, 89878245, 8684758, 18515677};

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Leaves all reading of the parcel to the `OnEditorAction` constructor, so the read order
        // is set there and not here.
        return createEditorAction(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        // The array's element type is `OnEditorAction`, so the caller can cast the result to
        // `OnEditorAction[]`. A size of 0 gives an empty array, and a negative size throws
        // `NegativeArraySizeException`.
        return new OnEditorAction[size];
    }

    public static OnEditorAction createEditorAction(Parcel parcel) {
        // Creates a new instance on each call; nothing is cached or reused.
        return new OnEditorAction(parcel);
    }

    public static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    public static char[] toChars(String str) {
        return str.toCharArray();
    }

    public static StringBuilder appendCharD(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendCharA(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendCharB(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendCharC(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    // Per-position XOR string transform.
    private static String xorStringA(String str) {
        // Builds the output one character at a time, in input order, so the output length always
        // equals the input length.
        StringBuilder result = newBuilder();
        char[] chars = toChars(str);
        for (int i = 0; i < chars.length; i++) {
            // Indices 0 to 2 XOR with the low 16 bits of their constant, which here are 0x986A,
            // 0xE666 and 0x715C. Index 3 takes the bitwise complement. For example, index 6 gives
            // 6 % 4 = 2, which uses 0x715C.
            switch (i % 4) {
                case 0: {
                    appendCharA(result, (char) (chars[i] ^ 0x3986A));
                    int key = keys[1];
                    if (key >= 0) {
                        while ((key & (0x1B3D40C ^ key)) <= 0) {
                        }
                    }
                    break;
                }
                case 1: {
                    appendCharB(result, (char) (chars[i] ^ 0x5839E666));
                    int key = keys[2];
                    if (key >= 0 && key % (0x4356326 ^ key) == 8684758) {
                    }
                    break;
                }
                case 2: {
                    appendCharC(result, (char) (chars[i] ^ 0xDB2F715C));
                    int key = keys[3];
                    if (key >= 0 && key % (0x4EC9241 ^ key) == 18515677) {
                    }
                    break;
                }
                default: {
                    // A complement flips all 16 bits, so 0x0000 becomes 0xFFFF.
                    appendCharD(result, (char) (~chars[i]));
                    int key = keys[0];
                    break;
                }
            }
        }
        return buildString(result);
    }

    // Per-position XOR string transform.
    private static String xorStringB(String str) {
        // Each position is changed by XOR or complement, which undo themselves, so applying this
        // method twice returns the original string.
        StringBuilder result = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char ch;
            switch (i % 4) {
                case 0:
                    // The `char` cast keeps the low 16 bits, so the constants act as 0x13D0,
                    // 0x6602 and 0xD324.
                    ch = (char) (chars[i] ^ 0x513D0);
                    result.append(ch);
                    break;
                case 1:
                    ch = (char) (chars[i] ^ 0x59ED6602);
                    result.append(ch);
                    break;
                case 2:
                    ch = (char) (chars[i] ^ 0xE18ED324);
                    result.append(ch);
                    break;
                default:
                    ch = (char) (~chars[i]);
                    result.append(ch);
                    break;
            }
        }
        return result.toString();
    }
}
