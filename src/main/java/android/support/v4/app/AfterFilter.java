/*
 * A click listener that keeps three collaborators fixed at construction. On each click it passes
 * them, with the clicked view, to styleable.c by way of static getters and the static
 * dispatchClick. The class also has thin StringBuilder wrappers and two private routines. Each
 * routine rebuilds a string one character at a time, choosing a transform by the character's
 * position modulo four.
 */
package android.support.v4.app;

import android.app.AlertDialog;
import android.view.View;

public final class AfterFilter implements View.OnClickListener {
    /**
     * keysG is read only in decodeGuarded, keysH only in onClick and keysF only in dispatchClick,
     * always by fixed index.
     */
    private static int[] keysG = new int[]{80314157, 15481707, 93625951, 34982298};
    private static int[] keysH = new int[]{39309075};
    private static int[] keysF = new int[]{67142944};
    /**
     * All three final fields are set once in the constructor and are read only through the static
     * getters below.
     */
    private final com.huawei.updatesdk.R$styleabletyleable styleable;
    private final android.support.v4.os.R$dimen dimen;
    private final AlertDialog dialog;

    public AfterFilter(com.huawei.updatesdk.R$styleabletyleable styleable, android.support.v4.os.R$dimen dimen, AlertDialog dialog) {
        this.styleable = styleable;
        this.dimen = dimen;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int i;
        do {
            // The dispatch comes first in a do-while, so each click is delivered at least once.
            // Whether it repeats depends only on keysH[0] and a constant, and nothing in the class
            // changes them, so the test gives the same answer on every pass.
            dispatchClick(getStyleable(this), getDimen(this), getDialog(this), view);
            i = keysH[0];
        } while (i >= 0 && (i & (0x55def99 ^ i)) == 0);
    }

    /**
     * Static getter that takes the instance explicitly; a null argument throws
     * NullPointerException.
     */
    public static com.huawei.updatesdk.R$styleabletyleable getStyleable(AfterFilter afterFilter) {
        return afterFilter.styleable;
    }

    public static android.support.v4.os.R$dimen getDimen(AfterFilter afterFilter) {
        return afterFilter.dimen;
    }

    public static AlertDialog getDialog(AfterFilter afterFilter) {
        return afterFilter.dialog;
    }

    public static void dispatchClick(com.huawei.updatesdk.R$styleabletyleable styleable, android.support.v4.os.R$dimen dimen, AlertDialog dialog, View view) {
        // A null styleable throws NullPointerException here, before the keysF check runs.
        styleable.c(dimen, dialog, view);
        // Obfuscation guard evaluated on a constant table entry
        int i = keysF[0];
        if (i >= 0) {
            while (i % (0x3c45d88 ^ i) <= 0) {
            }
        }
    }

    public static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    public static char[] toChars(String s) {
        return s.toCharArray();
    }

    /**
     * All four append wrappers do the same plain append; the name only labels which switch branch
     * calls it.
     */
    public static StringBuilder appendInverted(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendFirstKey(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendSecondKey(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendThirdKey(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static String builderToString(StringBuilder builder) {
        return builder.toString();
    }

    // Same transform as decode, interleaved with obfuscation guards that may restart it
    private static String decodeGuarded(String str) {
        restart:
        while (true) {
            // The builder and char array are recreated at the top of each pass, so continuing
            // restart drops any partial output and starts again from index 0.
            StringBuilder stringBuilder = newBuilder();
            char[] chars = toChars(str);
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0: {
                        // The cast to char keeps only the low 16 bits, so the key acts as 0x9309,
                        // for example 0x0041 becomes 0x9348. These keys differ from those in
                        // decode, so the two routines give different output for the same input at
                        // positions 0 to 2 of each group of four.
                        appendFirstKey(stringBuilder, (char) (chars[i] ^ 0x39309));
                        int guard = keysG[1];
                        if (guard >= 0 && guard % (0x1f1208 ^ guard) == 15481707) {
                        }
                        break;
                    }
                    case 1: {
                        // Effective key is the low half, 0x6344.
                        appendSecondKey(stringBuilder, (char) (chars[i] ^ 0x58396344));
                        int guard = keysG[2];
                        if (guard >= 0) {
                            int probe;
                            do {
                                probe = guard & (0x4a1a734 ^ guard);
                                // After the first pass guard is fixed at 18094155, so later passes
                                // no longer depend on keysG[2].
                                guard = 18094155;
                            } while (probe != 18094155);
                        }
                        break;
                    }
                    case 2: {
                        // Effective key 0x68be.
                        appendThirdKey(stringBuilder, (char) (chars[i] ^ 0xdb0368be));
                        int guard = keysG[3];
                        if (guard >= 0) {
                            while ((guard & (0x4c4452e ^ guard)) <= 0) {
                            }
                        }
                        break;
                    }
                    default: {
                        // The NOT promotes the char to int, and the cast keeps the low 16 bits, so
                        // 'A' (0x0041) becomes 0xFFBE.
                        appendInverted(stringBuilder, (char) ~chars[i]);
                        int guard = keysG[0];
                        if (guard >= 0 && guard % (0x1d6b1de ^ guard) == 0) {
                            continue restart;
                        }
                        break;
                    }
                }
            }
            // One output char per input char, so the lengths match and empty input gives an empty
            // string.
            return builderToString(stringBuilder);
        }
    }

    // XORs each char with a key chosen by its position; every fourth char is inverted
    private static String decode(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    // Only the low 16 bits survive the cast, so the key acts as 0xa4f8: 'A' (0x41)
                    // becomes 0xa4b9.
                    stringBuilder.append((char) (chars[i] ^ 0x3a4f8));
                    break;
                case 1:
                    // Effective key 0x4b3d.
                    stringBuilder.append((char) (chars[i] ^ 0x583b4b3d));
                    break;
                case 2:
                    // Effective key 0x3e83.
                    stringBuilder.append((char) (chars[i] ^ 0xdce03e83));
                    break;
                default:
                    stringBuilder.append((char) ~chars[i]);
                    break;
            }
        }
        return stringBuilder.toString();
    }
}
