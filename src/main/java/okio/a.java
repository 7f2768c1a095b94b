/*
 * Wraps a `ContentResolver` and serves both the `R` and the `gb.c` interfaces. `a(Uri)` builds an
 * `n` over the stored resolver and the given URI. `a(R$attr)` ignores its argument and returns a
 * new `EventSender` around this object. The remaining statics wrap `StringBuilder` calls, cast a
 * `gb.a` payload to a resolver, and feed two per-index character transforms.
 */
package okio;

import android.content.ContentResolver;
import android.gb;
import android.net.Uri;

import androidx.core.h$c;

import com.google.android.h_2;
import com.huawei.android.hms.pps.R$attr;
import com.kotlin.basiclib.base.EventSender;
import com.taobao.accs.n;
import com.xiaomi.push.R;

public final class a implements R, gb.c {
    /**
     * Set once in the constructor and passed to every `n` that `a(Uri)` creates.
     */
    public final ContentResolver resolver;
    /**
     * Read only by the branch checks inside `xorStringA`.
     */
    private static int[] keys = {62062387, 88652668, 22302823, 12485517};

    public a(ContentResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public h$c a(Uri uri) {
        // Creates a new `n` on each call, so two calls with the same URI give two separate objects
        // that share one resolver.
        return new n(this.resolver, uri);
    }

    @Override
    public h_2 a(R$attr attr) {
        // The `attr` argument is not read, and each call wraps this same factory in a new
        // `EventSender`.
        return wrapEventSender(this);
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

    public static ContentResolver getResolver(gb.a source) {
        // The cast throws `ClassCastException` if the payload is not a `ContentResolver`.
        return (ContentResolver) source.a;
    }

    public static EventSender wrapEventSender(gb.c source) {
        // The diamond lets the compiler infer `EventSender`'s type argument from `source`.
        return new EventSender<>(source);
    }

    // Per-position XOR string transform.
    private static String xorStringB(String str) {
        // Each position is changed by XOR or complement, which undo themselves, so applying the
        // method twice returns the input. Only the low 16 bits of each constant count: 0x96B7,
        // 0x4004 and 0x87E6.
        StringBuilder result = new StringBuilder();
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char ch;
            switch (i % 4) {
                case 0:
                    ch = (char) (chars[i] ^ 0x196B7);
                    result.append(ch);
                    break;
                case 1:
                    ch = (char) (chars[i] ^ 0x565A4004);
                    result.append(ch);
                    break;
                case 2:
                    ch = (char) (chars[i] ^ 0xECED87E6);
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

    // Per-position XOR string transform.
    private static String xorStringA(String str) {
        restart:
        while (true) {
            // Each pass starts with an empty builder, so a restart throws away any characters
            // already added.
            StringBuilder result = newBuilder();
            char[] chars = toChars(str);
            for (int i = 0; i < chars.length; i++) {
                char ch;
                // Index modulo 4 picks the operation: 0 to 2 XOR with 0xE880, 0x5206 and 0x34AA
                // (the low 16 bits of the constants), and 3 takes the complement. For example,
                // index 4 gives 4 % 4 = 0, which uses 0xE880.
                switch (i % 4) {
                    case 0: {
                        ch = (char) (chars[i] ^ 0x2E880);
                        appendCharA(result, ch);
                        int key = keys[1];
                        if (key >= 0 && (key & (0x32059BC ^ key)) == 0) {
                            continue restart;
                        }
                        break;
                    }
                    case 1: {
                        ch = (char) (chars[i] ^ 0x56D75206);
                        appendCharB(result, ch);
                        int key = keys[2];
                        if (key >= 0) {
                            while ((key & (0x39963E4 ^ key)) <= 0) {
                            }
                        }
                        break;
                    }
                    case 2: {
                        ch = (char) (chars[i] ^ 0xEE6A34AA);
                        appendCharC(result, ch);
                        int key = keys[3];
                        if (key >= 0) {
                            while (key % (0x22FF6E ^ key) <= 0) {
                            }
                        }
                        break;
                    }
                    default: {
                        ch = (char) (~chars[i]);
                        appendCharD(result, ch);
                        int key = keys[0];
                        if (key >= 0 && (key & (0x34C452C ^ key)) == 0) {
                            continue restart;
                        }
                        break;
                    }
                }
            }
            // Reached once the loop has handled every index; an empty input returns an empty
            // string.
            return buildString(result);
        }
    }
}
