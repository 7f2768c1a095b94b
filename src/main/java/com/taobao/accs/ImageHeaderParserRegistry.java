/*
 * Keeps a list of ImageHeaderParser entries guarded by the instance's monitor. getParsers reads
 * the list reference while holding the lock, and addCallback appends under the same lock. Both go
 * through static accessors that return the field. The raw List that getParserListAlt returns is
 * what lets a v.a value be added. The string routines and StringBuilder helpers are static and do
 * not touch the list.
 */
package com.taobao.accs;

import androidx.core.v;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

public final class ImageHeaderParserRegistry {
    /**
     * Created as an empty ArrayList with each registry and never reassigned, so every caller sees
     * the same list object.
     */
    public final List<ImageHeaderParser> parsers = newParserList();

    /**
     * Returns a raw ArrayList; the field declaration supplies the element type.
     */
    public static ArrayList newParserList() {
        return new ArrayList();
    }

    public static StringBuilder newStringBuilder() {
        return new StringBuilder();
    }

    public static char[] toChars(String s) {
        return s.toCharArray();
    }

    public static StringBuilder appendComplement(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendFirstChar(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendSecondChar(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static StringBuilder appendThirdChar(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    public static List getParserList(ImageHeaderParserRegistry registry) {
        return registry.parsers;
    }

    public static List getParserListAlt(ImageHeaderParserRegistry registry) {
        return registry.parsers;
    }

    // Undoes the position-dependent character transform; the seed loops are opaque predicates.
    private static String unscramble(String s) {
        StringBuilder sb = newStringBuilder();
        char[] charArray = toChars(s);
        for (int i = 0; i < charArray.length; i++) {
            int seed;
            int result;
            // Branch order matches the other files: positions 0 to 2 XOR with a key, and position
            // 3 is complemented. Each branch reads one seeds entry, seeds[1], seeds[2], seeds[3]
            // or seeds[0].
            switch (i % 4) {
                case 0:
                    appendFirstChar(sb, (char) (charArray[i] ^ 0x2f14c));
                    seed = seeds[1];
                    if (seed >= 0) {
                        do {
                            result = seed & (0x55dc760 ^ seed);
                            seed = 8534164;
                        } while (result != 8534164);
                    }
                    break;
                case 1:
                    appendSecondChar(sb, (char) (charArray[i] ^ 0x56d8456e));
                    seed = seeds[2];
                    if (seed >= 0 && seed % (0x5e453e6 ^ seed) == 3964342) {
                    }
                    break;
                case 2:
                    appendThirdChar(sb, (char) (charArray[i] ^ 0x13bdb747));
                    seed = seeds[3];
                    if (seed >= 0) {
                        while (seed % (0x33410f7 ^ seed) <= 0) {
                        }
                    }
                    break;
                default:
                    appendComplement(sb, (char) ~charArray[i]);
                    seed = seeds[0];
                    if (seed >= 0) {
                        do {
                            result = seed % (0x4ee28f4 ^ seed);
                            seed = 27307074;
                        } while (result != 27307074);
                    }
                    break;
            }
        }
        return buildString(sb);
    }

    /**
     * Same layout as unscramble with different keys and no seeds reads. Index 3 of every group of
     * four is complemented.
     */
    private static String unscrambleSecondary(String s) {
        StringBuilder sb = new StringBuilder();
        char[] charArray = s.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            switch (i % 4) {
                case 0:
                    sb.append((char) (charArray[i] ^ 0x33ac3));
                    break;
                case 1:
                    sb.append((char) (charArray[i] ^ 0x581be640));
                    break;
                case 2:
                    sb.append((char) (charArray[i] ^ 0x1bddabe7));
                    break;
                default:
                    sb.append((char) ~charArray[i]);
                    break;
            }
        }
        return sb.toString();
    }

    public List<ImageHeaderParser> getParsers() {
        List<ImageHeaderParser> list;
        // The lock covers only reading the reference; the caller gets the live field. Code that
        // iterates it must guard against a concurrent addCallback on its own.
        synchronized (this) {
            list = getParserList(this);
        }
        return list;
    }

    public void addCallback(v.a callback) {
        synchronized (this) {
            // Appends at the end, so entries keep insertion order, and a value added twice appears
            // twice.
            getParserListAlt(this).add(callback);
        }
    }

    /**
     * Read by unscramble: seeds[0] in the complement branch, seeds[1] to seeds[3] in the XOR
     * branches.
     */
    private static final int[] seeds = {86704998, 80952212, 3964342, 14959794};
}
