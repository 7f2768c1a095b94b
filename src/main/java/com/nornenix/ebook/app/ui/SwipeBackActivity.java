/*
 * Holds static helpers and is not itself an Activity. onCreate runs two static check() calls and
 * then passes a new w wrapping the activity, together with the key held in
 * CommendMediaDialog$AppConfig.appkey, to b().a(...). applySwipeBackDimen stores a parameter into
 * a delegate between its a(activity) and b() calls. A shared fixed thread pool is exposed to other
 * callers, and two private helpers rebuild text from an encoded string with a repeating four-step
 * key.
 */
package com.nornenix.ebook.app.ui;

import android.app.Activity;

import com.alretia.CommendMediaDialog$AppConfig;
import com.huawei.updatesdk.R$styleabletyleable;
import com.taobao.accs.EnumSerializerExceptionSerializerFieldSrilizerFileCodec;
import com.taobao.accs.R$dimen;
import com.taobao.agoo.StringFieldDeserializerThrowableDeserializerTimeDeserializer;
import com.tencent.a.w;
import com.xiaomi.mipush.sdk.CCurrencyCodecDateFormatSerilzerDateSerilizer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

public class SwipeBackActivity {

    /**
     * Created once when the class loads and shared by every user; the pool runs at most 256
     * threads, and further tasks wait in its unbounded queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(256);

    public static void onCreate(Activity activity) {
        StringFieldDeserializerThrowableDeserializerTimeDeserializer.check();
        EnumSerializerExceptionSerializerFieldSrilizerFileCodec.check();
        // appkey.get() is read on each call, so the key current at that moment is the one passed
        // on.
        CCurrencyCodecDateFormatSerilzerDateSerilizer.b().a(new w(activity), CommendMediaDialog$AppConfig.appkey.get());
    }

    public static void applySwipeBackDimen(Activity activity, R$dimen swipeBackParam) {
        R$styleabletyleable delegate = R$styleabletyleable.c();
        delegate.a(activity);
        ((AtomicReference) delegate.c_4).set(swipeBackParam);
        delegate.b();
    }

    private static String decodeWithKeyA(String encoded) {
        StringBuilder out = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Each char picks one of four steps by i % 4. The first three XOR with a constant, and
            // the cast keeps only its low 16 bits (0xAE99, 0xF49C, 0xFB51). The fourth step flips
            // every bit. For example, index 6 uses the third step. An empty input gives an empty
            // string.
            switch (i % 4) {
                case 0:
                    out.append((char) (chars[i] ^ 0x4ae99));
                    break;
                case 1:
                    out.append((char) (chars[i] ^ 0x59c4f49c));
                    break;
                case 2:
                    out.append((char) (chars[i] ^ 0x6c0cfb51));
                    break;
                default:
                    out.append((char) (~chars[i]));
                    break;
            }
        }
        return out.toString();
    }

    private static String decodeWithKeyB(String encoded) {
        StringBuilder out = new StringBuilder();
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Same scheme as decodeWithKeyA with other constants, whose low 16 bits are 0xAFC1,
            // 0x952C and 0x488D.
            switch (i % 4) {
                case 0:
                    out.append((char) (chars[i] ^ 0x1afc1));
                    break;
                case 1:
                    out.append((char) (chars[i] ^ 0x5666952c));
                    break;
                case 2:
                    out.append((char) (chars[i] ^ 0x1e77488d));
                    break;
                default:
                    out.append((char) (~chars[i]));
                    break;
            }
        }
        return out.toString();
    }
}
