/*
 * Runs after the configuration request fails with an IOException. It logs the failure and calls
 * ConfigLoader.finishRequest, which may retry at once or schedule a delayed retry. It then clears
 * the loader's loading flag and records a failed outcome (success 0, status -2) in the one-element
 * arrays it shares with the callback. The timed report is sent only if the static ready latch was
 * still false.
 */
package sdk.core.ad.base.remote;

import ad.report.AdEventReporter;

import com.bytedance.msdk.adapter.util.Logger;

import java.io.IOException;

/**
 * 配置接口失败时的收尾任务。
 *
 * 负责：
 * - 复位加载标记，允许下一轮拉取；
 * - 打印失败原因，并打点上报结果与耗时。
 */
public class ConfigErrorTask implements Runnable {
    public final ConfigCallback callback;
    public final IOException ioException;

    public ConfigErrorTask(ConfigCallback callback, IOException ioException) {
        this.callback = callback;
        this.ioException = ioException;
    }

    @Override
    public void run() {
        String message = decrypt(0, 57, -20182) + ioException.getMessage();
        String tag = decrypt(57, 74, -23217);
        Logger.e(tag, message);
        // finishRequest can re-request or post a delayed message. Anything it throws is swallowed,
        // so the outcome below is still recorded and reported.
        try {
            ConfigLoader.finishRequest(callback.loader);

            Logger.e(tag, decrypt(74, 122, -18479));
        } catch (Throwable t) {

        }
        callback.loader.loading.set(false);
        // The outcome is written into the callback's shared arrays before the report reads them,
        // so the report always carries 0 and -2 here.
        callback.success[0] = 0;
        callback.statusCode[0] = -2;
        // ready is a one-shot latch. Whichever result task finishes first sends the report, and
        // every later finish skips it.
        if (!ConfigLoader.isReady()) {
            ConfigLoader.setReady(true);
            long time = System.currentTimeMillis() - callback.startTime;
            AdEventReporter.sendTimedEvent(callback.success[0], callback.statusCode[0], time, callback.useCache);
        }
    }

    /**
     * Rebuilds a string by XOR-ing each entry of encodedStrings in [start, end) with key. If end
     * is past the table, an index exception is thrown. If end is below start, a negative-size
     * exception is thrown.
     */
    private static String decrypt(int start, int end, int key) {
        char[] out = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            out[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(out);
    }

    private static short[] encodedStrings = {-20217, -20217, -20217, -20217, -12677, -12298, 9267, 15045, 20006, -10713, -7285,
            -6334, -11062, -6681, -4162, 20006, -13529, -6876, -464, -4809, 15103, 8423, -11110, -11293, -7428, 8295,
            -12732, -20217, -20217, -20217, -20217, 20006, -20135, -20145, -20130, -20130, -20157, -20156, -20147,
            -20214, -20136, -20145, -20133, -20129, -20145, -20135, -20130, -20214, -20148, -20149, -20157, -20154,
            -20145, -20146, -20220, -20220, -20220, -23268, -23253, -23260, -23268, -23254, -23237, -23237, -23258,
            -23263, -23256, -23236, -23289, -23254, -23261, -23233, -23254, -23235, -18436, -18436, -18436, -18436,
            -14208, -14067, 8904, 15422, 18653, 9756, -11679, -10984, -7161, 9884, -14145, -4384, 15092, -18436, -18436,
            -18436, -18436, 18653, -18449, -18449, -18449, -18449, -18449, -18447, -18525, -18508, -18523, -18525,
            -18520, -18531, -18498, -18512, -18507, -18558, -18508, -18523, -18523, -18504, -18497, -18506, -18539,
            -18512, -18523, -18512};
}
