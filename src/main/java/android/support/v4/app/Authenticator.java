/*
 * A Handler callback kept as one shared instance, built in the static initializer through
 * create(), with a private constructor. Each message it handles goes through forwardMessage to
 * R$string.a, and handleMessage then returns false. It also carries StringBuilder wrappers and two
 * private routines that rebuild a string using XOR keys chosen by position.
 */
package android.support.v4.app;

import android.os.Handler;
import android.os.Message;

public final class Authenticator implements Handler.Callback {
    /**
     * messageCodes is read only by handleMessage, and codeTable only by decodeGuarded.
     */
    private static int[] messageCodes;
    private static int[] codeTable;
    public static final Authenticator INSTANCE;

    static {
        messageCodes = new int[]{77524433};
        codeTable = new int[]{95964000, 44599400, 60513139, 6826075};
        // Static initializers run in textual order, so both tables are filled before INSTANCE is
        // built.
        INSTANCE = create();
    }

    public static Authenticator create() {
        return new Authenticator();
    }

    private Authenticator() {
    }

    public static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    public static char[] toChars(String s) {
        return s.toCharArray();
    }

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

    /**
     * Returning false tells Handler the callback did not fully handle the message, so Handler's
     * own handleMessage still runs. The boolean from forwardMessage is discarded.
     */
    @Override
    public final boolean handleMessage(Message message) {
        int i;
        do {
            forwardMessage(message);
            // The message is forwarded at least once; repeating depends only on messageCodes[0],
            // which nothing here changes.
            i = messageCodes[0];
        } while (i >= 0 && i % (0x579cbc0 ^ i) == 0);
        return false;
    }

    public static boolean forwardMessage(Message message) {
        // Returns the result of a directly; the only caller shown ignores it.
        return com.huawei.android.hms.pps.R$string.a(message);
    }

    // Same transform as decode, interleaved with obfuscation guards that may restart it
    private static String decodeGuarded(String str) {
        restart:
        while (true) {
            // Here only the position-0 branch can restart the pass, which discards the partial
            // builder.
            StringBuilder stringBuilder = newBuilder();
            char[] chars = toChars(str);
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0: {
                        // The char cast keeps the low 16 bits, so the key acts as 0x6f63: 0x0041
                        // becomes 0x6f22.
                        appendFirstKey(stringBuilder, (char) (chars[i] ^ 0x26f63));
                        int guard = codeTable[1];
                        if (guard >= 0 && (guard & (0x2fbee2c ^ guard)) == 0) {
                            continue restart;
                        }
                        break;
                    }
                    case 1: {
                        // Effective key 0x0b3f.
                        appendSecondKey(stringBuilder, (char) (chars[i] ^ 0x56a30b3f));
                        int guard = codeTable[2];
                        if (guard >= 0 && guard % (0xd21471 ^ guard) == 5377137) {
                        }
                        break;
                    }
                    case 2: {
                        // Effective key 0xab82.
                        appendThirdKey(stringBuilder, (char) (chars[i] ^ 0x48bbab82));
                        int guard = codeTable[3];
                        break;
                    }
                    default: {
                        // The NOT plus char cast maps 0x0041 to 0xFFBE.
                        appendInverted(stringBuilder, (char) ~chars[i]);
                        int guard = codeTable[0];
                        if (guard >= 0) {
                            while (guard % (0x461320a ^ guard) <= 0) {
                            }
                        }
                        break;
                    }
                }
            }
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
                    // The keys differ from decodeGuarded's, so the outputs differ at positions 0
                    // to 2. The effective key here is 0x973c.
                    stringBuilder.append((char) (chars[i] ^ 0x2973c));
                    break;
                case 1:
                    // Effective key 0x2a43.
                    stringBuilder.append((char) (chars[i] ^ 0x56b12a43));
                    break;
                case 2:
                    // Effective key 0x6d25.
                    stringBuilder.append((char) (chars[i] ^ 0x7c156d25));
                    break;
                default:
                    stringBuilder.append((char) ~chars[i]);
                    break;
            }
        }
        return stringBuilder.toString();
    }
}
