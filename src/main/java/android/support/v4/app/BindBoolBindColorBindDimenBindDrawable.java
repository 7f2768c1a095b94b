/*
 * A click listener that keeps two final collaborators from its constructor. On each click it
 * passes them, with the view, to styleable.g through static getters and dispatchClick, and then
 * evaluates a check on keysH[0]. The class also holds thin StringBuilder wrappers and two private
 * routines that rebuild a string, transforming each character by its position modulo four.
 */
package android.support.v4.app;

import android.view.View;

public final class BindBoolBindColorBindDimenBindDrawable implements View.OnClickListener {
    /**
     * keysG is read only in decodeGuarded, keysH in onClick and keysF in dispatchClick, each at a
     * fixed index.
     */
    private static int[] keysG = new int[]{2466819, 75233893, 4534298, 58267031};
    private static int[] keysH = new int[]{94906565};
    private static int[] keysF = new int[]{23938714};
    /**
     * Set once in the constructor and read only through the static getters.
     */
    private final com.huawei.updatesdk.R$styleabletyleable styleable;
    private final com.google.gson.R$dimen dimen;

    public BindBoolBindColorBindDimenBindDrawable(com.huawei.updatesdk.R$styleabletyleable styleable, com.google.gson.R$dimen dimen) {
        this.styleable = styleable;
        this.dimen = dimen;
    }

    @Override
    public final void onClick(View view) {
        // Delivered once per click. The keysH check after it uses only constants, so it gives the
        // same result on every click.
        dispatchClick(getStyleable(this), getDimen(this), view);
        // Obfuscation guard evaluated on a constant table entry
        int i = keysH[0];
        if (i >= 0) {
            while ((i & (0x2681c5 ^ i)) <= 0) {
            }
        }
    }

    /**
     * The instance is passed explicitly; null throws NullPointerException.
     */
    public static com.huawei.updatesdk.R$styleabletyleable getStyleable(BindBoolBindColorBindDimenBindDrawable bindBoolBindColorBindDimenBindDrawable) {
        return bindBoolBindColorBindDimenBindDrawable.styleable;
    }

    public static com.google.gson.R$dimen getDimen(BindBoolBindColorBindDimenBindDrawable bindBoolBindColorBindDimenBindDrawable) {
        return bindBoolBindColorBindDimenBindDrawable.dimen;
    }

    public static void dispatchClick(com.huawei.updatesdk.R$styleabletyleable styleable, com.google.gson.R$dimen dimen, View view) {
        // A null styleable fails here with NullPointerException before the keysF check.
        styleable.g(dimen, view);
        int i = keysF[0];
        if (i >= 0) {
            while (i % (0x3230b58 ^ i) <= 0) {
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
     * Each wrapper is a plain append; the name only marks the switch branch that calls it.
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

    // XORs each char with a key chosen by its position; every fourth char is inverted
    private static String decode(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    // Only the low 16 bits survive the char cast, so the key acts as 0xb05a: 'A'
                    // (0x41) becomes 0xb01b.
                    stringBuilder.append((char) (chars[i] ^ 0x3b05a));
                    break;
                case 1:
                    // Effective key 0x3087.
                    stringBuilder.append((char) (chars[i] ^ 0x58463087));
                    break;
                case 2:
                    // Effective key 0x171c.
                    stringBuilder.append((char) (chars[i] ^ 0xe8e2171c));
                    break;
                default:
                    // Bitwise NOT: 0x0041 becomes 0xFFBE after the cast.
                    stringBuilder.append((char) ~chars[i]);
                    break;
            }
        }
        // Output length equals input length; empty input gives an empty string.
        return stringBuilder.toString();
    }

    // Same kind of transform as decode, interleaved with obfuscation guards that may restart it
    private static String decodeGuarded(String str) {
        restart:
        while (true) {
            // Recreated on every pass, so a continue restart from any of the first three branches
            // throws away the partial output and starts again at index 0.
            StringBuilder stringBuilder = newBuilder();
            char[] chars = toChars(str);
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0: {
                        // The keys differ from decode's: the low halves act here, with 0x9862 at
                        // this position.
                        appendFirstKey(stringBuilder, (char) (chars[i] ^ 0x29862));
                        int guard = keysG[1];
                        if (guard >= 0 && guard % (0x26135df ^ guard) == 0) {
                            continue restart;
                        }
                        break;
                    }
                    case 1: {
                        // Effective key 0x1020.
                        appendSecondKey(stringBuilder, (char) (chars[i] ^ 0x56bb1020));
                        int guard = keysG[2];
                        if (guard >= 0 && guard % (0x46f40e7 ^ guard) == 0) {
                            continue restart;
                        }
                        break;
                    }
                    case 2: {
                        // Effective key 0x60cf.
                        appendThirdKey(stringBuilder, (char) (chars[i] ^ 0xaa6460cf));
                        int guard = keysG[3];
                        if (guard >= 0 && guard % (0xfa79f9 ^ guard) == 0) {
                            continue restart;
                        }
                        break;
                    }
                    default: {
                        appendInverted(stringBuilder, (char) ~chars[i]);
                        int guard = keysG[0];
                        if (guard >= 0) {
                            int probe;
                            do {
                                probe = guard % (0x5376db4 ^ guard);
                                // After the first pass guard is pinned at 2466819, so later passes
                                // ignore keysG[0].
                                guard = 2466819;
                            } while (probe != 2466819);
                        }
                        break;
                    }
                }
            }
            return builderToString(stringBuilder);
        }
    }
}
