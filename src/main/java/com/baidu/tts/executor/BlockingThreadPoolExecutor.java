/*
 * Thread pool with one worker thread and a bounded queue, in which a submission that finds the
 * queue full waits for space instead of failing. The shorter constructors build a bounded
 * LinkedBlockingQueue and a NamedThreadFactory and install QueueingRejectionHandler by default.
 * That handler puts the rejected task into the queue with a blocking put.
 */
package com.baidu.tts.executor;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.thread.factory.NamedThreadFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BlockingThreadPoolExecutor extends ThreadPoolExecutor
{

    /**
     * Runs on the submitting thread, so the caller blocks until the worker frees a queue slot.
     */
    public static class QueueingRejectionHandler implements RejectedExecutionHandler
    {
        private static short[] encoded = {17949, 17976, 17980, 17976, 17957, 17920, 17956, 17972, 17956, 17972,
                17925, 17977, 17955, 17972, 17968, 17973, 17921, 17982, 17982, 17981, 17940, 17961, 17972, 17970,
                17956, 17957, 17982, 17955, 23563, 23580, 23571, 23580, 23578, 23565, 23580, 23581, 23612, 23553,
                23580, 23578, 23564, 23565, 23568, 23574, 23575};

        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor)
        {
            LoggerProxy.d(decode(0, 28, 18001),
                    decode(28, 45, 23673));
            // 当队列已经被shut down的时候不会到达此处
            if (!executor.isShutdown())
            {
                try
                {
                    // put blocks until space frees. If the wait is interrupted, the task is not
                    // queued and the interrupt flag is set again so the caller can see it.
                    executor.getQueue().put(runnable);
                }
                catch (InterruptedException ex)
                {
                    Thread.currentThread().interrupt();
                }
            }
        }

        // XORs a slice of the encoded table with the given key to produce a string
        private static String decode(int start, int end, int key)
        {
            char[] chars = new char[end - start];
            for (int i = 0; i < end - start; i++)
            {
                chars[i] = (char) (encoded[start + i] ^ key);
            }
            return new String(chars);
        }
    }

    /**
     * queueLimit must be positive, since LinkedBlockingQueue rejects zero or less. With queueLimit
     * 2, one task runs, two wait, and a fourth submission blocks in the handler.
     */
    public BlockingThreadPoolExecutor(int queueLimit, String executorName)
    {
        this(queueLimit, executorName, new QueueingRejectionHandler());
    }

    public BlockingThreadPoolExecutor(int queueLimit, String executorName,
            RejectedExecutionHandler rejectedExecutionHandler)
    {
        this(queueLimit, new NamedThreadFactory(executorName), rejectedExecutionHandler);
    }

    public BlockingThreadPoolExecutor(int queueLimit, ThreadFactory namedThreadFactory,
            RejectedExecutionHandler rejectedExecutionHandler)
    {
        // Core and maximum sizes are both 1, so the keep-alive time has no effect and no second
        // thread is ever created.
        this(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(queueLimit),
                namedThreadFactory, rejectedExecutionHandler);
    }

    public BlockingThreadPoolExecutor(int corePoolSize, int maxPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory namedThreadFactory,
            RejectedExecutionHandler rejectedExecutionHandler)
    {
        super(corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue, namedThreadFactory,
                rejectedExecutionHandler);
    }

}
