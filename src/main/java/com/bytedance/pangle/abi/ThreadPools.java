/*
 * Holds shared executors: a cached pool and a single-thread scheduler created when the class
 * loads, and a factory method for fixed-size pools whose threads get numbered names.
 */
package com.bytedance.pangle.abi;

import com.bytedance.pangle.ZeusConstants;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools {
    public static Executor cachedExecutor = Executors.newCachedThreadPool();

    /**
     * paramInt is the pool size; Executors throws IllegalArgumentException when it is zero or
     * negative.
     */
    public static ExecutorService newFixedThreadPool(int paramInt) {
        return Executors.newFixedThreadPool(paramInt, new ThreadFactory() {
            private static short[] encoded = {};
            // Each pool gets its own factory, so numbering starts at 1 per pool and thread names
            // repeat across pools.
            public AtomicInteger threadNumber = new AtomicInteger(1);

            public final Thread newThread(Runnable runnable) {
                StringBuilder builder = new StringBuilder(ZeusConstants.BASE_LIB_NAME);
                // Names join the library name, a decoded infix and the counter value.
                builder.append(decode(0, 9, -2072));
                builder.append(this.threadNumber.getAndIncrement());
                return new Thread(runnable, builder.toString());
            }

            // Each character is XOR-masked with the given key.
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) {
                    chars[i] = (char) (encoded[start + i] ^ key);
                }
                return new String(chars);
            }
        });
    }

    public static ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
}
