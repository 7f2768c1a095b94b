/*
 * Lazily obtains an object by invoking a static method, named by a decoded string, on a class
 * loaded by a decoded name, and caches it in instance. getInstance first makes the call on the
 * current thread under the class lock. If that gives null on a non-main thread, it posts the same
 * call to the main looper and waits. The posted runnable stores the result through setInstance and
 * getTargetClass, then notifies the lock the caller is waiting on. Failures are logged rather than
 * thrown, so callers can receive null.
 */
package com.bytedance.pangle.abi;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.MethodUtils;

public class MainLooperHolder {
    /**
     * Cached result, where null means not yet obtained; it is written both under the class lock
     * and by the main-thread runnable.
     */
    public static Object instance;
    public static Class targetClass;
    private static short[] encoded = {};

    public static Object setInstance(Object instance) {
        MainLooperHolder.instance = instance;
        return instance;
    }

    public static Class getTargetClass() {
        return targetClass;
    }

    /**
     * The outer null test lets later calls return the cached value without taking the lock.
     */
    public static final Object getInstance() {
        if (instance == null) {
            try {
                synchronized (MainLooperHolder.class) {
                    if (instance == null) {
                        // The class is loaded once and kept even when the invocation returns null,
                        // so the main-thread retry reuses it.
                        if (targetClass == null)
                            targetClass = Class.forName(decode(0, 26, 5035));
                        instance = MethodUtils.invokeStaticMethod(targetClass, decode(26, 47, 1567));
                    }
                    // Retry on the main thread and wait up to five seconds for it; the wait is on
                    // the class lock, which it frees, so a main-thread call meanwhile does not block.
                    if (instance == null && Looper.myLooper() != Looper.getMainLooper()) {
                        // This is the same monitor as the enclosing synchronized block, so waiting
                        // on it releases the lock that the runnable must take to notify.
                        final Object lock = MainLooperHolder.class;
                        (new Handler(Looper.getMainLooper())).post(new Runnable() {
                            private static short[] encoded = {};

                            public final void run() {
                                try {
                                    MainLooperHolder.setInstance(
                                            MethodUtils.invokeStaticMethod(
                                                    MainLooperHolder.getTargetClass(),
                                                    decode(0, 21, -26028)
                                            )
                                    );
                                } catch (Exception e) {
                                    ZeusLogger.e(
                                            decode(21, 25, -21290),
                                            decode(25, 94, -19985),
                                            e
                                    );
                                } finally {
                                    // Notifying in finally wakes the waiting caller whether the
                                    // invocation succeeded or threw; notify requires holding the
                                    // monitor.
                                    synchronized (lock) {
                                        lock.notify();
                                    }
                                }
                            }

                            private static String decode(int start, int end, int key) {
                                char[] chars = new char[end - start];
                                for (int i = 0; i < end - start; i++) {
                                    chars[i] = (char) (encoded[start + i] ^ key);
                                }
                                return new String(chars);
                            }
                        });
                        // The runnable may already have stored a result by this point, in which
                        // case the wait is skipped.
                        if (instance == null)
                            synchronized (lock) {
                                try {
                                    // On timeout or interruption, control falls through to return
                                    // instance as it stands, possibly still null.
                                    lock.wait(5000L);
                                } catch (InterruptedException e) {
                                    ZeusLogger.e(
                                            decode(47, 51, 690),
                                            decode(51, 122, 3514),
                                            e
                                    );
                                }
                            }
                    }
                }
            } catch (Exception e) {
                // Failures from loading the class or invoking the method end here, and the current
                // value of instance is returned.
                ZeusLogger.e(decode(122, 126, 4005), decode(126, 176, 1265), e);
            }
        }
        return instance;
    }

    // Each character is XOR-masked with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
}
