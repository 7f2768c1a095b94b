/*
 * Base class for ad loaders whose built ad has type T. load and loadWithToken validate their
 * arguments, and doLoad checks that the service manager is initialized and that the network is
 * available. It then sets loading and submits an AbstractAD$1 task. That task creates the ad
 * through createAd on the main thread and reports through onAdLoaded or onError. The flags are
 * volatile because the worker thread and the main thread write them while callers on any thread
 * read them.
 */
package com.qq.e.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.NetworkUtil;
import com.qq.e.comm.managers.ServiceManager;
import com.qq.e.comm.pi.POFactory;
import com.qq.e.comm.util.GDTLogger;

public abstract class AbstractAD<T> {

  private static short[] encoded = {8078, 8098, 8109, 8106, 8101, 8102, 8112, 8119, 31300, 20789, 20974, 8066, 8096,
      8119, 8106, 8117, 8106, 8119, 8122, 8172, 8080, 8102, 8113, 8117, 8106, 8096, 8102, 8172, 8083, 8102, 8113,
      8110, 8106, 8112, 8112, 8106, 8108, 8109, 26951, 18227, 31181, 30922, -30163, -30885, 32213, -24634, 8083,
      8102, 8113, 8110, 8106, 8112, 8112, 8106, 8108, 8109, 30848, -30317, 30953, 31819, 20811, 21437, 22635, 21174,
      -27463, -30129, -326, 21090, 25808, -27463, -30129, 451, 463, 462, 468, 453, 472, 468, 25526, 464, 463, 467,
      489, 452, 20378, 31706, 19112, 16766, 19363, -29268, -27814, -6225, 19319, 32197, -29268, -27814, -6215,
      6358, 6362, 6363, 6337, 6352, 6349, 6337, 10420, 6341, 6362, 6342, 6396, 6353, 10420, 6337, 6362, 6366,
      6352, 6363, 6293, 22200, 19290, 22159, 25295, 3054, -30761, 32508, 28269, 26369, 3060, 17902, 17620, -6688,
      17555, 20134, 16754, 21863, -27340, 32198, 18673, 17191, 18938};

  public T result;
  public volatile boolean loading = false;
  public volatile boolean started;
  public volatile boolean loaded = false;

  public final Handler mainHandler;

  /**
   * Bound to the main looper whatever thread constructs the object, so posted callbacks always run
   * on the main thread.
   */
  public AbstractAD() {
    mainHandler = new Handler(Looper.getMainLooper());
  }

  // XOR-decodes encoded[start, end) with the given key
  private static String decode(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int i = 0; i < chars.length; i++) {
      chars[i] = (char) (encoded[start + i] ^ key);
    }
    return new String(chars);
  }

  /**
   * Static accessors used by AbstractAD$1; setLoaded returns the value it was given.
   */
  public static Handler getMainHandler(AbstractAD ad) {
    return ad.mainHandler;
  }

  public static boolean setLoaded(AbstractAD ad, boolean loaded) {
    ad.loaded = loaded;
    return loaded;
  }

  public abstract T createAd(Context context, POFactory poFactory,
      String appId, String posId, String token);

  public abstract void onAdLoaded(T result);

  public abstract void onError(int cause);

  public final void load(final Context context, final String posId) {
    // Invalid input reports 2001 through notifyError without reaching doLoad, so started stays
    // false.
    if (context == null || TextUtils.isEmpty(posId)) {
      GDTLogger.e(
          decode(61, 86, 416)
      );
      notifyError(2001);
      return;
    }
    // A plain load passes an empty token.
    doLoad(context, posId, "");
  }

  public final void loadWithToken(Context context, String posId, String token) {
    if (context == null || TextUtils.isEmpty(posId) || TextUtils.isEmpty(token)) {
      GDTLogger.e(
          decode(86, 121, 6325)
      );
      notifyError(2001);
      return;
    }
    doLoad(context, posId, token);
  }

  private void doLoad(final Context context, final String posId, final String token) {
    // started is set before the checks, but loading is set only once they pass, so isLoading stays
    // false after a 2003 or 4002 failure.
    started = true;
    if (!ServiceManager.getInstance().isInitialized()) {
      notifyError(2003);
      return;
    }
    final String appId = ServiceManager.getInstance().getAppId();
    if (!NetworkUtil.isNetworkAvailable(context)) {
      GDTLogger.e(decode(0, 61, 8131));
      notifyError(4002);
      return;
    }
    loading = true;
    // Nothing guards against a load already in progress: each call submits another task, and
    // whichever finishes last on the main thread leaves its value in result.
    ServiceManager.executor.execute(new AbstractAD$1(this, context, appId, posId, token));
  }

  public final void logError(String msg) {
    // The message is wrapped between two decoded fragments and prefixed with the subclass's simple
    // name.
    GDTLogger.e(getClass().getSimpleName() + decode(121, 127, 3028)
        + msg + decode(127, 139, 6892));
  }

  public final void notifyError(final int cause) {
    // On the main thread, onError runs inline before the caller returns; from any other thread it
    // is posted, so onError always executes on the main thread.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      onError(cause);
    } else {
      mainHandler.post(new Runnable() {
        @Override
        public void run() {
          onError(cause);
        }
      });
    }
  }

  public final boolean isLoading() {
    // True once doLoad has passed its initialization and network checks.
    return started && loading;
  }

  public final boolean isLoaded() {
    return loaded;
  }

}
