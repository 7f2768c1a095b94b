/*
 * Holds the future and task from submitTask so a caller can stop one download. cancel first
 * cancels the future with interruption, then tells the task to abort its HTTP requests, logging
 * each step.
 */
package com.baidu.tts.synthesis;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;

import java.util.concurrent.Future;

/**
 * 下载任务的句柄
 * 
 * 
 */
public class TaskHandle {
    private static short[] ENCODED_STRINGS = {8338, 8377, 8368, 8382, 8377, 8370, 8339, 8376, 8352, 8377, 8379, 8376,
            8374, 8371, 8351, 8374, 8377, 8371, 8379, 8370, 8357, 7536, 7543, 7540, 7549, 7520, 7543, 7474, 7521, 7526,
            7549, 7522, 2710, 2705, 2698, 2709, 2757, 2691, 2700, 2697, 2688, 2732, 2689, 2776, 8649, 8658, 8696, 8659,
            8658, 8665, 8604, 8577, 8604, 2743, 2736, 2722, 2739, 2724, 2806, 2725, 2722, 2745, 2726};
    /**
     * Null when the executor rejected the task.
     */
    public Future<Void> future;
    public SynthesisController.DownloadTask2 task;

    public void setFuture(Future<Void> future) {
        this.future = future;
    }

    public void setTask(SynthesisController.DownloadTask2 task) {
        this.task = task;
    }

    public void cancel() {
        final String TAG = decode(0, 21, 8407);
        LoggerProxy.d(TAG, decode(21, 32, 7442));

        try {
            // The key is read only for logging. Any exception here, including from a null task, is
            // swallowed so cancellation still goes ahead.
            String key = task.getRequest().getKey();
            LoggerProxy.d(TAG, decode(32, 44, 2789) + key);
        } catch (Exception e) {

        }

        if (future != null) {
            // true interrupts the pool thread if the task is running. The result is false when the
            // task already finished or was cancelled.
            boolean result = future.cancel(true);
            LoggerProxy.d(TAG, decode(44, 53, 8636) + result);
        }

        if (task != null) {
            // Also aborts the task's HTTP requests, which reaches a download already blocked
            // inside httpClient.get.
            task.cancel();
        }

        LoggerProxy.d(TAG, decode(53, 63, 2774));
    }

    // 字符串以异或方式编码存放
    private static String decode(int start, int end, int key) {
        // Decodes the slice [start, end) of this class's table by XOR with key, as in the other
        // classes.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }

}
