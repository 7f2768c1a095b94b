package com.taobao.agoo;

import com.tencent.a.h$2;

public class HolderSupplier implements h$2 {
    /**
     * Read only as guard values inside unmask's branches; the character transforms themselves use
     * literal keys.
     */
    private static int[] unmaskKeys = {3503723, 72406834, 20808085, 54688582};

    /**
     * The argument is accepted and ignored and no state is kept, so every instance behaves the
     * same.
     */
    public HolderSupplier(com.meizu.flyme.openidsdk.R$integer integer) {}

    // Reverses the per-position character mask (cycle of four)
    private static String unmask(String text) {
        restart:
        while (true) {
            StringBuilder builder = newBuilder();
            // Each char is handled once, in order. After the XOR, the char cast keeps the low 16
            // bits. At position 3 the complement maps c to 0xFFFF - c, so 0x0041 becomes 0xFFBE.
            char[] chars = toChars(text);
            for (int i = 0; i < chars.length; i++) {
                // Position i % 4 picks the step, so positions 0, 4 and 8 share the first key and
                // positions 3, 7 and 11 are inverted.
                switch (i % 4) {
                    case 0:
                        {
                            appendMaskedFirst(builder, (char) (chars[i] ^ 0x4edbd));
                            int guard = unmaskKeys[1];
                            if (guard >= 0 && (guard & (0x106d867 ^ guard)) == 0) {
                                continue restart;
                            }
                            break;
                        }
                    case 1:
                        {
                            appendMaskedSecond(builder, (char) (chars[i] ^ 0x59dfa801));
                            int guard = unmaskKeys[2];
                            if (guard >= 0) {
                                int rem;
                                do {
                                    rem = guard % (0x4b349c7 ^ guard);
                                    guard = 20808085;
                                } while (rem != 20808085);
                            }
                            break;
                        }
                    case 2:
                        {
                            appendMaskedThird(builder, (char) (chars[i] ^ 0xae537f3e));
                            int guard = unmaskKeys[3];
                            if (guard >= 0) {
                                while ((guard & (0xd9e70c ^ guard)) <= 0) {}
                            }
                            break;
                        }
                    default:
                        {
                            appendInverted(builder, (char) ~chars[i]);
                            int guard = unmaskKeys[0];
                            break;
                        }
                }
            }
            // Empty input skips the loop and gives an empty string; otherwise the result has the
            // same length as the input.
            return builderToString(builder);
        }
    }

    /**
     * newBuilder, toChars, the append helpers and builderToString each forward to one
     * StringBuilder or String call, so unmask gives the same output as inline calls would.
     */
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

    public static com.tencent.a.d_2 createInstance() {
        return new com.tencent.a.d_2<>();
    }

    /**
     * Uses the same four-step cycle as unmask, but with its own literal keys and inline
     * StringBuilder calls. The low 16 bits of the first keys differ, so for any non-empty input
     * the two methods give different text.
     */
    private static String unmaskAlternate(String text) {
        StringBuilder builder = new StringBuilder();
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0:
                    {
                        builder.append((char) (chars[i] ^ 0x48807));
                        break;
                    }
                case 1:
                    {
                        builder.append((char) (chars[i] ^ 0x588ef38b));
                        break;
                    }
                case 2:
                    {
                        builder.append((char) (chars[i] ^ 0xedccc0a1));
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

    /**
     * Returns a fresh object from createInstance each time and caches nothing, so two callers
     * never share an instance.
     */
    @Override
    public Object a() {
        return createInstance();
    }
}
