package com.taobao.agoo;

import java.io.Writer;

public class ThrowingWriter extends Writer {
    /**
     * Read only as guard values inside unmask's branches.
     */
    private static int[] unmaskKeys = {95879054, 41965442, 18284873, 90572798};

    public static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    public static char[] toChars(String text) {
        return text.toCharArray();
    }

    public static StringBuilder appendInverted(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendMaskedFirst(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendMaskedSecond(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendMaskedThird(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static String builderToString(StringBuilder builder) {
        return builder.toString();
    }

    /**
     * Each call makes a new AssertionError with no message. It is an Error, so it passes through
     * catch blocks written for IOException.
     */
    public static AssertionError closeError() {
        return new AssertionError();
    }

    public static AssertionError flushError() {
        return new AssertionError();
    }

    public static AssertionError writeError() {
        return new AssertionError();
    }

    /**
     * Same cycle as unmask, but with other literal keys and inline calls; for non-empty input the
     * two give different text.
     */
    private static String unmaskAlternate(String text) {
        StringBuilder builder = new StringBuilder();
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    {
                        builder.append((char) (chars[i] ^ 0x3a514));
                        break;
                    }
                case 1:
                    {
                        builder.append((char) (chars[i] ^ 0x583b4b83));
                        break;
                    }
                case 2:
                    {
                        builder.append((char) (chars[i] ^ 0xdce041e7));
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

    // Reverses the per-position character mask (cycle of four)
    private static String unmask(String text) {
        restart:
        while (true) {
            // Position i % 4 chooses XOR with one of three keys or, at 3, the complement 0xFFFF -
            // c. The char cast keeps only the low 16 bits of each key, so index 5 (5 % 4 = 1) uses
            // the second key.
            StringBuilder builder = newBuilder();
            char[] chars = toChars(text);
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0:
                        {
                            appendMaskedFirst(builder, (char) (chars[i] ^ 0x3bd93));
                            int guard = unmaskKeys[1];
                            if (guard >= 0 && (guard & (0x46b32d2 ^ guard)) == 0) {
                                continue restart;
                            }
                            break;
                        }
                    case 1:
                        {
                            appendMaskedSecond(builder, (char) (chars[i] ^ 0x5847eb44));
                            int guard = unmaskKeys[2];
                            if (guard >= 0 && guard % (0x247c622 ^ guard) == 0) {
                                continue restart;
                            }
                            break;
                        }
                    case 2:
                        {
                            appendMaskedThird(builder, (char) (chars[i] ^ 0xfa4718e));
                            int guard = unmaskKeys[3];
                            if (guard >= 0) {
                                int rem;
                                do {
                                    rem = guard % (0x15b3317 ^ guard);
                                    guard = 19452693;
                                } while (rem != 19452693);
                            }
                            break;
                        }
                    default:
                        {
                            appendInverted(builder, (char) ~chars[i]);
                            int guard = unmaskKeys[0];
                            if (guard >= 0) {
                                int rem;
                                do {
                                    rem = guard % (0x32d030 ^ guard);
                                    guard = 3330000;
                                } while (rem != 3330000);
                            }
                            break;
                        }
                }
            }
            // The result keeps the input's length; empty input gives an empty string.
            return builderToString(builder);
        }
    }

    /**
     * close throws instead of releasing anything, so a try-with-resources block on this writer
     * always ends in an AssertionError.
     */
    @Override
    public void close() {
        throw closeError();
    }

    /**
     * flush fails the same way, even when nothing was written.
     */
    @Override
    public void flush() {
        throw flushError();
    }

    /**
     * The arguments are not checked before the throw, so even a zero-length write fails.
     */
    @Override
    public void write(char[] chars, int offset, int length) {
        throw writeError();
    }
}
