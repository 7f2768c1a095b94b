/*
 * Holds a lazily created singleton with a default ThreadPoolExecutor built in the constructor and
 * several more pools created on first use. Every pool uses an unbounded LinkedBlockingQueue, so
 * ThreadPoolExecutor never adds threads beyond the core size, whatever the maximum. A pool with
 * core size 1 therefore runs its tasks one at a time in submission order. AbortPolicy only rejects
 * once a pool has been shut down, because the queue never fills.
 */
package app.bigdata.report;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    public static ThreadPoolManager instance;
    public final ThreadPoolExecutor defaultPool;

    public ThreadPoolManager() {
        // With 4 processors the core size is 9 and the maximum 10, but the pool stays at 9 threads
        // because the queue never fills. The one-hour keep-alive applies only to threads above the
        // core, so idle core threads stay alive.
        int coreSize = Runtime.getRuntime().availableProcessors() * 2 + 1;
        defaultPool = new ThreadPoolExecutor(coreSize, coreSize + 1, 1, TimeUnit.HOURS, new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null runnable is silently ignored instead of being passed to the pool.
     */
    public void execute(Runnable runnable) {
        if (defaultPool != null && runnable != null) {
            defaultPool.execute(runnable);
        }
    }

    //*******************************************workPool***********************************************
    public ThreadPoolExecutor workPool;

    /**
     * Creates the pool only on the first call; getWorkPool calls this first so it never returns
     * null.
     */
    public final void ensureWorkPool() {
        if (workPool == null)
            workPool = new ThreadPoolExecutor(1, 11, 1, TimeUnit.HOURS, new LinkedBlockingQueue<Runnable>(),
                    Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    }

    //*******************************************workPool***********************************************


    //*******************************************serialPool***********************************************
    public ThreadPoolExecutor serialPool;

    public final void ensureSerialPool() {
        if (serialPool == null)
            serialPool = new ThreadPoolExecutor(1, 11, 1, TimeUnit.HOURS, new LinkedBlockingQueue<Runnable>(),
                    Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    }

    //*******************************************serialPool***********************************************

    //*******************************************diskPool ***********************************************
    public ThreadPoolExecutor diskPool;

    public final void ensureDiskPool() {
        if (diskPool == null)
            diskPool = new ThreadPoolExecutor(1, 10, 1, TimeUnit.HOURS, new LinkedBlockingQueue<Runnable>(),
                    Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    }

    //*******************************************taskPool***********************************************
    public ThreadPoolExecutor taskPool;

    /**
     * The pool is created on the first non-null submission. A null runnable neither creates the
     * pool nor runs anything.
     */
    public void executeOnTaskPool(Runnable runnable) {
        if (runnable != null) {
            if (taskPool == null)
                taskPool = new ThreadPoolExecutor(1, 10, 1, TimeUnit.HOURS, new LinkedBlockingQueue<Runnable>(),
                        Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
            taskPool.execute(runnable);
        }
    }

    //*******************************************taskPool***********************************************

    //*******************************************PriorityPool***********************************************
    public ThreadPoolExecutor priorityPool;

    /**
     * Follows the task pool's pattern: created lazily, with one thread taking tasks from the queue
     * in FIFO order.
     */
    public void executeOnPriorityPool(Runnable runnable) {
        if (runnable != null) {
            if (priorityPool == null)
                priorityPool = new ThreadPoolExecutor(1, 10, 1, TimeUnit.HOURS, new LinkedBlockingQueue<Runnable>(),
                        Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
            priorityPool.execute(runnable);
        }
    }

    //*******************************************PriorityPool***********************************************


    public ThreadPoolExecutor getWorkPool() {
        ensureWorkPool();
        return workPool;
    }

    public ThreadPoolExecutor getSerialPool() {
        ensureSerialPool();
        return serialPool;
    }

    public ThreadPoolExecutor getDiskPool() {
        ensureDiskPool();
        return diskPool;
    }

    /**
     * Needs no creation step, unlike the other getters, because the constructor always builds this
     * pool.
     */
    public ThreadPoolExecutor getDefaultPool() {
        return defaultPool;
    }
}
