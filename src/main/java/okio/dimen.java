/*
 * Declares a constant key array, static `StringBuilder` wrappers and two private static transforms
 * that rewrite each character according to its index modulo 4. The interface has no abstract
 * methods, so implementing it adds no obligations.
 */
package okio;

public interface dimen {
    /**
     * The reference is implicitly `public static final`, but the elements can still be changed.
     * Only `xorStringA` reads them.
     */
    int[] xorKeys = {93947208, 8850939, 65421983, 17484716};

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
        restart:
        while (true) {
            // Each pass starts with an empty builder, so a restart throws away partial output.
            StringBuilder result = newBuilder();
            char[] chars = toChars(str);
            for (int i = 0; i < chars.length; i++) {
                char ch;
                // Indices 0 to 2 XOR with 0x870B, 0x5485 and 0x5D63 (the low 16 bits kept by the
                // `char` cast); index 3 takes the complement. For example, index 2 gives 2 % 4 =
                // 2, which uses 0x5D63.
                switch (i % 4) {
                    case 0: {
                        ch = (char) (chars[i] ^ 0x02870B);
                        appendCharA(result, ch);
                        int key = xorKeys[1];
                        if (key >= 0 && (key & (0x727B3F ^ key)) == 0) {
                            continue restart;
                        }
                        break;
                    }
                    case 1: {
                        ch = (char) (chars[i] ^ 0x56AF5485);
                        appendCharB(result, ch);
                        int key = xorKeys[2];
                        if (key >= 0 && key % (0x37FC2B3 ^ key) == 5063063) {
                        }
                        break;
                    }
                    case 2: {
                        ch = (char) (chars[i] ^ 0x7A445D63);
                        appendCharC(result, ch);
                        int key = xorKeys[3];
                        break;
                    }
                    default: {
                        ch = (char) (~chars[i]);
                        appendCharD(result, ch);
                        int key = xorKeys[0];
                        if (key >= 0 && (key & (0x512A3CD ^ key)) == 0) {
                            continue restart;
                        }
                        break;
                    }
                }
            }
            // An empty input skips the loop and returns an empty string.
            return buildString(result);
        }
    }

    // Per-position XOR string transform.
    private static String xorStringB(String str) {
        // XOR and complement each undo themselves, so applying this method twice returns the
        // input. The constants act as 0x49B5, 0x0240 and 0x7019.
        StringBuilder result = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char ch;
            switch (i % 4) {
                case 0:
                    ch = (char) (chars[i] ^ 0x249B5);
                    result.append(ch);
                    break;
                case 1:
                    ch = (char) (chars[i] ^ 0x56950240);
                    result.append(ch);
                    break;
                case 2:
                    ch = (char) (chars[i] ^ 0x156E7019);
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
