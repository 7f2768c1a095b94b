/*
 * Holds back an ad download action once the download has passed a configured percentage, and shows
 * a prompt through TTDelegateActivity instead. handle checks the record's flags and settings and
 * reads live progress from Downloader. If the threshold is exceeded, it stores an AdActionListener
 * in the static callback field, opens the prompt and marks the record so this strategy does not
 * fire again for it. onConfirm and onCancel each clear that field and log an event, and only
 * onCancel passes the record on to the StrategyCallback. StrategyManager calls handle as one of
 * its ordered strategies.
 */
package com.ss.android.downloadlib.addownload.strategy;

import android.content.Context;

import com.ss.android.downloadad.api.info.AdDownloadRecord;
import com.ss.android.downloadad.api.info.AdPackageInfo;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.DownloadProgressUtils;
import com.ss.android.downloadlib.addownload.callback.AdActionListener;
import com.ss.android.downloadlib.jump.DownloadSettings;
import com.ss.android.downloadlib.storage.AdEventLogger;
import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PercentStrategy implements DownloadStrategy {

    /**
     * Listener for the prompt opened most recently, shared by every instance and every record;
     * handle replaces it and both listener methods set it back to null.
     */
    public static AdActionListener callback;
    /**
     * Character data that decodeString turns into the strings passed to optInt and to
     * TTDelegateActivity, one [offset, limit) slice and key per call site.
     */
    private static short[] encodedStrings = {3758, 3775, 3755, 3757, 3771, 3713, 3761, 3758, 3754, 3767, 3763, 3767, 3757, 3771,
            3713, 3770, 3761, 3753, 3760, 3762, 3761, 3775, 3770, 3713, 3758, 3771, 3756, 3773, 3771, 3760, 3754, 2840,
            2825, 2845, 2843, 2829, 2871, 2823, 2840, 2844, 2817, 2821, 2817, 2843, 2829, 2871, 2828, 2823, 2847, 2822,
            2820, 2823, 2825, 2828, 2871, 2840, 2829, 2842, 2827, 2829, 2822, 2844, 2871, 2843, 2847, 2817, 2844, 2827,
            2816, 17162, 20723, -28283, 7901, 7819, 7901, 7901, -7692, 19851, 17150, 20723, -28283, 17780, 31976, -7692,
            30935, 19166, 24607, 24597, 20723, -28283, -7705, 23562, 23552, 28904, 17974};

    /**
     * Replaces the shared listener and returns the same object, so a caller can set it and use it
     * in one expression.
     */
    public static AdActionListener setCallback(AdActionListener callback) {
        PercentStrategy.callback = callback;
        return callback;
    }

    public static AdActionListener getCallback() {
        return callback;
    }

    /**
     * Returns true only after it has opened the prompt; false leaves the record for the next
     * strategy in StrategyManager's list.
     */
    @Override
    public boolean handle(final AdDownloadRecord record, int pos, final StrategyCallback listener) {
        if (record == null) return false;
        // isAppSwitched serves as this strategy's shown-once flag: it is set to true below after
        // the prompt opens, so a later call for the same record returns false here.
        if (record.isAppSwitched()) return false;
        if (!isAllowed(record))return false;

        // Progress is read from the downloader's own record for this id; without one there is
        // nothing to measure.
        DownloadInfo downloadInfo = Downloader.getInstance((Context) null).getDownloadInfo(record.getDownloadId());
        if (downloadInfo == null) return false;

        long curBytes = downloadInfo.getCurBytes();
        long totalBytes = downloadInfo.getTotalBytes();

        // Both byte counts must be positive, which also keeps the division on the next step away
        // from zero.
        if (!(curBytes > 0) || !(totalBytes > 0)) return false;

        // Integer percentage truncated toward zero, e.g. 60,000,000 of 100,000,000 bytes gives 60,
        // while 49,999,999 of 100,000,000 gives 49.
        int percent = (int) (curBytes * 100 / totalBytes);
        // The raw value goes through DownloadProgressUtils.calculatePercent with the download id,
        // and its result is what gets compared and shown.
        percent = DownloadProgressUtils.calculatePercent(downloadInfo.getId(), percent);
        // The comparison is strict: with the default threshold of 50, a percent of 50 returns
        // false and 51 goes on to the prompt.
        if (!(percent > getPercentThreshold(record.getDownloadId()))) return false;


        // Assigning the static field drops any earlier pending listener; the new one captures
        // record and listener, which is why both parameters are final.
        callback = new AdActionListener() {
            // The listener has its own array and decodeString, so calls inside onConfirm and
            // onCancel read these values, not the outer class's array.
            private static short[] encodedStrings = {118, 103, 115, 117, 99, 89, 105, 118, 114, 111, 107, 111, 117, 99, 89,
                    114, 127, 118, 99, 2288, 2299, 2275, 2298, 2296, 2299, 2293, 2288, 2251, 2276, 2289, 2278,
                    2295, 2289, 2298, 2272, 4453, 4468, 4448, 4454, 4464, 4426, 4474, 4453, 4449, 4476, 4472,
                    4476, 4454, 4464, 4426, 4468, 4470, 4449, 4476, 4474, 4475, 5366, 5370, 5371, 5363, 5372,
                    5351, 5368, 4892, 4877, 4889, 4895, 4873, 4915, 4867, 4892, 4888, 4869, 4865, 4869, 4895,
                    4873, 5843, 5826, 5846, 5840, 5830, 5884, 5836, 5843, 5847, 5834, 5838, 5834, 5840, 5830,
                    5884, 5847, 5850, 5843, 5830, 6322, 6329, 6305, 6328, 6330, 6329, 6327, 6322, 6281, 6310,
                    6323, 6308, 6325, 6323, 6328, 6306, 9878, 9863, 9875, 9877, 9859, 9913, 9865, 9878, 9874,
                    9871, 9867, 9871, 9877, 9859, 9913, 9863, 9861, 9874, 9871, 9865, 9864, 2252, 2254, 2241,
                    2252, 2250, 2243, 7950, 7967, 7947, 7949, 7963, 7969, 7953, 7950, 7946, 7959, 7955, 7959,
                    7949, 7963};

            // Clears the shared field and logs an event with two fields for this record; unlike
            // onCancel it does not call listener.proceed, so the held-back action is not resumed
            // from here.
            @Override
            public void onConfirm() {
                callback = null;
                JSONObject jo = new JSONObject();
                try {
                    jo.putOpt(decodeString(0, 19, 6), decodeString(19, 35, 2196));
                    jo.putOpt(decodeString(35, 56, 4373), decodeString(56, 63, 5269));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdEventLogger.getInstance().logEvent(decodeString(63, 77, 4972), jo, record);
            }

            // Clears the shared field and logs its own event, then hands the record back so the
            // dispatch that handle stopped by returning true can continue.
            @Override
            public void onCancel() {
                callback = null;
                JSONObject jo = new JSONObject();
                try {
                    jo.putOpt(decodeString(77, 96, 5795), decodeString(96, 112, 6358));
                    jo.putOpt(decodeString(112, 133, 9958), decodeString(133, 139, 2223));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdEventLogger.getInstance().logEvent(decodeString(139, 153, 8062), jo, record);
                // Called last, so the event is logged before the record moves on.
                listener.proceed(record);
            }

            // XOR-decodes a slice of encodedStrings with the given key
            private static String decodeString(int offset, int limit, int keybase) {
                char[] resultCodes = new char[limit - offset];
                for (int i = 0; i < limit - offset; i++) {
                    resultCodes[i] = (char) (encodedStrings[offset + i] ^ keybase);
                }
                return new String(resultCodes);
            }
        };
        // This call sits outside the listener body, so decodeString here is the outer one reading
        // the outer array; the decoded text is a format string that receives the current percent.
        TTDelegateActivity.startWithArgs(record, String.format(decodeString(69, 91, 7928), percent), decodeString(91, 93, 8941), decodeString(93, 95, 5738));
        // Marking the record only after the prompt starts is what makes the isAppSwitched check at
        // the top return false on later calls.
        record.setAppSwitched(true);
        // true makes StrategyManager stop trying further strategies and skip its own proceed call.
        return true;
    }

    /**
     * Reads an int from the per-download DownloadConfigStore, defaulting to 50 when the key is
     * absent.
     */
    private int getPercentThreshold(int modelId) {
        return DownloadConfigStore.getConfig(modelId).optInt(decodeString(0, 31, 3806), 50);
    }

    /**
     * Needs both a settings value equal to 1 (an absent value counts as 0) and the record's
     * auto-download-on-card-show property; if either fails, this strategy does nothing.
     */
    private boolean isAllowed(AdPackageInfo adInfo) {
        return DownloadSettings.getDownloaderFor(adInfo).optInt(decodeString(31, 69, 2920), 0) == 1
                && adInfo.isAutoDownloadOnCardShow();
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
