/*
 * Shows one toast at a time on the main thread. Before showing a new toast it cancels the previous
 * one, which is held through a soft reference. The application context comes from
 * TrAdSdk.getApp().
 */
package ads.dispatch;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Looper;
import android.widget.Toast;

import com.fenrelia.gg.sdk.TrAdSdk;

import java.lang.ref.SoftReference;

/**
 * 用于展示 Toast 的工具类，通过此类展示 Toast, 在某些场景可避免多个 Toast 重叠展示的问题
 */
public final class ToastUtil {

    /**
     * A soft reference, so the previous toast may already have been collected; isCleared guards
     * against that case.
     */
    @SuppressLint("StaticFieldLeak")
    public static SoftReference<Toast> lastToast;
    private static short[] encoded = {-26775, 21139, -27361, 19382, 18382, 25121, 26261, 21171, 19652, 17319, 26121, 30803,
            21442};

    /**
     * 校验是否在主线程
     *
     * @throws IllegalStateException 如果不在主线程则抛出异常
     */
    public static void checkMainThread() {
        if (!isMainThread()) {
            // showToast called off the main thread throws here, before any toast is touched.
            throw new IllegalStateException(decode(0, 13, 7326));
        }
    }

    @SuppressLint("ShowToast")
    public static void showToast(String message) {
        checkMainThread();
        // The previous toast is cancelled first so toasts do not stack; if it has been collected,
        // nothing is cancelled.
        if (!isCleared(lastToast)) {
            lastToast.get().cancel();
        }
        Toast toast = Toast.makeText(getApplication(), "", Toast.LENGTH_SHORT);
        toast.setText(message);
        toast.show();
        lastToast = new SoftReference<>(toast);
    }

    public static boolean isCleared(SoftReference sf) {
        // Both a missing reference and a collected value count as cleared.
        return sf == null || sf.get() == null;
    }

    public static Application getApplication() {
        return TrAdSdk.getApp();
    }

    public static boolean isMainThread() {
        // A thread without a looper gets null here and so returns false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    // Decodes the XOR-masked characters in [start, end) of encoded.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

}
