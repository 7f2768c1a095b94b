/*
 * Keeps a current `u` target and an `l_2` converter, and `process` runs the converter with a
 * temporary target in place. `process` builds a target from the value with `MultipartBody.b`,
 * merges it with the current target through `MultipartBody.a`, and stores the merged one. It then
 * calls the converter's `a` with the source and value, and finally stores the value-derived target
 * alone. The static helpers wrap field access and `StringBuilder` calls. The two private
 * transforms map each character by its index modulo 4.
 */
package okio;

import com.google.gson.l_2;
import com.tencent.a.t;
import com.tencent.a.u;
import com.tencent.connect.DateFormatDeserializerDefautFieldDeserializerEnumDeserializer$6;

public class OnltemSelected {
    /**
     * Replaced twice in each `process` pass; afterwards it holds the target built from the last
     * value, not the one from before the call.
     */
    public u target;
    /**
     * Must be set before `process` runs, because `process` calls its `a` method without a null
     * check.
     */
    public l_2 converter;

    /**
     * Order matters: the merged target is stored before the converter call and replaced right
     * after it. The body runs at least once.
     */
    public void process(DateFormatDeserializerDefautFieldDeserializerEnumDeserializer$6 source, t value) {
        int key;
        do {
            // Built once and used twice: first merged with the current target, then stored on its
            // own after the converter returns.
            u mediaResourceTarget = MultipartBody.b(value);
            // The merge reads the field before it is overwritten, so the target from before the
            // call goes into the merged value.
            u combinedTarget = MultipartBody.a(getTarget(this), mediaResourceTarget);
            setTarget(combinedTarget, this);
            int spin = keysB[0];
            if (spin >= 0) {
                int rem;
                do {
                    rem = spin % (0x2BAB743 ^ spin);
                    spin = 5672771;
                } while (rem != 5672771);
            }

            // During this call the field holds the merged target stored just above.
            getConverter(this).a(source, value);
            // Stores the value-derived target alone, so the target from before the call is not put
            // back.
            setTarget(mediaResourceTarget, this);
            key = keysB[1];
        } while (key >= 0 && (key & (0x27435D1 ^ key)) == 0);
    }

    /**
     * Read only by the branch checks inside `xorStringA`.
     */
    private static int[] keysA = {85025521, 55994481, 52773321, 67174866};
    /**
     * Read only by the loop checks in `process`.
     */
    private static int[] keysB = {46644771, 68492310};

    public static StringBuilder newBuilder() {
        return new StringBuilder();
    }

    public static char[] toChars(String s) {
        return s.toCharArray();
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

    public static StringBuilder appendCharD(StringBuilder builder, char c) {
        return builder.append(c);
    }

    public static String buildString(StringBuilder builder) {
        return builder.toString();
    }

    /**
     * Does the same as the first step of `process`.
     */
    public static u buildTarget(t value) {
        return MultipartBody.b(value);
    }

    public static u getTarget(OnltemSelected obj) {
        return obj.target;
    }

    public static u combineTargets(u target1, u target2) {
        return MultipartBody.a(target1, target2);
    }

    public static void setTarget(u target, OnltemSelected obj) {
        obj.target = target;
    }

    public static l_2 getConverter(OnltemSelected obj) {
        return obj.converter;
    }

    /**
     * Does the same as `setTarget`, with the same argument order.
     */
    public static void restoreTarget(u target, OnltemSelected obj) {
        obj.target = target;
    }

    // Per-position XOR string transform.
    private static String xorStringA(String str) {
        restart:
        while (true) {
            // Each pass starts with an empty builder, so a restart drops any partial output.
            StringBuilder result = newBuilder();
            char[] chars = toChars(str);
            for (int i = 0; i < chars.length; i++) {
                char ch;
                // The cast to `char` keeps only the low 16 bits of each XOR, so 0x04189A acts as
                // 0x189A, 0x586582BE as 0x82BE and 0x77F40724 as 0x0724. For example, index 5
                // gives 5 % 4 = 1, which uses 0x82BE.
                switch (i % 4) {
                    case 0: {
                        ch = (char) (chars[i] ^ 0x04189A);
                        appendCharB(result, ch);
                        int key = keysA[1];
                        if (key >= 0) {
                            while (key % (0x592E78E ^ key) <= 0) {
                            }
                        }
                        break;
                    }
                    case 1: {
                        ch = (char) (chars[i] ^ 0x586582BE);
                        appendCharC(result, ch);
                        int key = keysA[2];
                        if (key >= 0) {
                            int rem;
                            do {
                                rem = key % (0x53E3DA7 ^ key);
                                key = 52773321;
                            } while (rem != 52773321);
                        }
                        break;
                    }
                    case 2: {
                        ch = (char) (chars[i] ^ 0x77F40724);
                        appendCharD(result, ch);
                        int key = keysA[3];
                        if (key >= 0 && key % (0x3CC1670 ^ key) == 0) {
                            continue restart;
                        }
                        break;
                    }
                    default: {
                        // Index 3 of each group of four flips all 16 bits, so 0x0041 becomes
                        // 0xFFBE.
                        ch = (char) (~chars[i]);
                        appendCharA(result, ch);
                        int key = keysA[0];
                        if (key >= 0 && key % (0x35C3154 ^ key) == 0) {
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
        // Has the same shape as `xorStringA`, with other constants and no restart. Each position
        // is changed by XOR or complement, which undo themselves, so applying the method twice
        // returns the input.
        StringBuilder result = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char ch;
            switch (i % 4) {
                case 0:
                    // Only the low 16 bits count: 0x3A55D acts as 0xA55D, 0x583B4EFF as 0x4EFF and
                    // 0xDCE0B268 as 0xB268.
                    ch = (char) (chars[i] ^ 0x3A55D);
                    result.append(ch);
                    break;
                case 1:
                    ch = (char) (chars[i] ^ 0x583B4EFF);
                    result.append(ch);
                    break;
                case 2:
                    ch = (char) (chars[i] ^ 0xDCE0B268);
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
