/*
 * Uses a per-download config flag and the record's start time to decide whether a download that
 * began recently should end strategy dispatch. When the flag is on and the time since
 * getStartDownloadTime is within the configured bound, handle logs one event with a single field
 * and returns true. It never uses the listener, so StrategyManager then returns without calling
 * proceed.
 */
package com.ss.android.downloadlib.addownload.strategy;

import com.ss.android.downloadad.api.info.AdDownloadRecord;
import com.ss.android.downloadlib.storage.AdEventLogger;
import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeStrategy implements DownloadStrategy {
    private static short[] encodedStrings = {9600, 9617, 9605, 9603, 9621, 9647, 9631, 9600, 9604, 9625, 9629, 9625, 9603, 9621,
            9647, 9629, 9625, 9603, 9604, 9617, 9627, 9621, 9647, 9619, 9628, 9625, 9619, 9627, 9647, 9625, 9630, 9604,
            9621, 9602, 9606, 9617, 9628, 754, 739, 759, 753, 743, 733, 749, 754, 758, 747, 751, 747, 753, 743, 733,
            751, 747, 753, 758, 739, 745, 743, 733, 737, 750, 747, 737, 745, 733, 747, 748, 758, 743, 752, 756, 739,
            750, 733, 753, 757, 747, 758, 737, 746, 9407, 9390, 9402, 9404, 9386, 9360, 9376, 9407, 9403, 9382, 9378,
            9382, 9404, 9386, 9360, 9403, 9398, 9407, 9386, 9586, 9590, 9580, 9579, 9598, 9588, 9594, 9536, 9596, 9587,
            9590, 9596, 9588, 1750, 1735, 1747, 1749, 1731, 1785, 1737, 1750, 1746, 1743, 1739, 1743, 1749, 1731};

    @Override
    public boolean handle(AdDownloadRecord record, int pos, StrategyCallback listener) {
        if (record == null) return false;
        if (!isEnabled(record.getDownloadId())) return false;

        long startDownloadTime = record.getStartDownloadTime();
        // The elapsed time is the current clock minus the stored start, in milliseconds, and it
        // must not exceed the bound. With the default of 300, a download started 200 ms ago goes
        // on to the logging below, while one started 1,000 ms ago returns false.
        if (System.currentTimeMillis() - startDownloadTime > getTimeoutMillis(record.getDownloadId())) return false;

        JSONObject jo = new JSONObject();
        try {
            jo.putOpt(decodeString(81, 100, 9423), decodeString(100, 113, 9503));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventLogger.getInstance().logEvent(decodeString(113, 127, 1702), jo, record);
        // Returning true stops StrategyManager without its proceed call, and this method does not
        // call the listener either.
        return true;
    }

    private boolean isEnabled(int modelId) {
        // Enabled only when the config value is exactly 1; an absent value counts as 0.
        return DownloadConfigStore.getConfig(modelId).optInt(decodeString(37, 81, 642), 0) == 1;
    }

    private long getTimeoutMillis(int modelId) {
        // The int from config is widened to long and compared directly with the millisecond
        // difference in handle; it is 300 when absent.
        return DownloadConfigStore.getConfig(modelId).optInt(decodeString(0, 37, 9712), 300);
    }

    // XOR-decodes a slice of encodedStrings with the given key
    private static String decodeString(int offset, int limit, int keybase) {
        char[] resultCodes = new char[limit - offset];
        for (int i = 0; i < limit - offset; i++) {
            resultCodes[i] = (char) (encodedStrings[offset + i] ^ keybase);
        }
        return new String(resultCodes);
    }
}
