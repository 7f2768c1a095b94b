package com.google.common.base;

import android.graphics.Bitmap;

import com.google.gson.q$6;

public class R implements com.huawei.android.hms.agent.R {
    private static int[] keyTable = {68047042, 42879952, 25932161, 38981687};

    public static StringBuilder appendChar(StringBuilder builder, char c) { return builder.append(c); }
    public static StringBuilder appendCharB(StringBuilder builder, char c) { return builder.append(c); }
    public static StringBuilder appendCharC(StringBuilder builder, char c) { return builder.append(c); }
    public static StringBuilder appendCharD(StringBuilder builder, char c) { return builder.append(c); }
    public static String toStringValue(StringBuilder builder) { return builder.toString(); }
    public static StringBuilder newBuilder() { return new StringBuilder(); }
    public static char[] toCharArray(String value) { return value.toCharArray(); }

    // XOR decoding by character position, interleaved with state checks that may restart decoding.
    private static String xorDecode(String input) {
        restart:
        while (true) {
            StringBuilder output = newBuilder();
            char[] chars = toCharArray(input);
            for (int i = 0; i < chars.length; i++) {
                switch (i % 4) {
                    case 0: {
                        appendCharB(output, (char) (chars[i] ^ 0x2d5be));
                        int state = keyTable[1];
                        if (state >= 0) {
                            int check;
                            do {
                                check = state % (0xa2e9c2 ^ state);
                                state = 6400446;
                            } while (check != 6400446);
                        }
                        break;
                    }
                    case 1: {
                        appendCharC(output, (char) (chars[i] ^ 0x56cb87e0));
                        int state = keyTable[2];
                        if (state >= 0 && (state & (0x5525603 ^ state)) == 0) {
                            continue restart;
                        }
                        break;
                    }
                    case 2: {
                        appendCharD(output, (char) (chars[i] ^ 0xe0e32804));
                        int state = keyTable[3];
                        if (state >= 0 && state % (0x3d1c930 ^ state) == 0) {
                            continue restart;
                        }
                        break;
                    }
                    default: {
                        appendChar(output, (char) ~chars[i]);
                        int state = keyTable[0];
                        if (state >= 0) {
                            while (state % (0x42dae89 ^ state) <= 0) {}
                        }
                        break;
                    }
                }
            }
            return toStringValue(output);
        }
    }

    private static String xorDecodeSimple(String input) {
        StringBuilder output = new StringBuilder();
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (i % 4) {
                case 0: output.append((char)(chars[i] ^ 0x0001612c)); break;
                case 1: output.append((char)(chars[i] ^ 0x0339d6de)); break;
                case 2: output.append((char)(chars[i] ^ 0x96d7dd46)); break;
                default: output.append((char)(~chars[i])); break;
            }
        }
        return output.toString();
    }

    @Override
    public void a() {
    }

    @Override
    public void a(q$6 q6, Bitmap bitmap) {
    }
}
