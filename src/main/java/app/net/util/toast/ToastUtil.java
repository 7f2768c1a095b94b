package app.net.util.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.nornenix.ebook.app.app.AppContext;

/**
 * Short toasts from any thread; they are shown on the main thread.
 */
public class ToastUtil {

    public static void show(final String message) {
        // Posting to the main looper lets callers on worker threads show a toast; the toast
        // appears after this method returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(int resId) {
        show(AppContext.getContext().getString(resId));
    }
}
