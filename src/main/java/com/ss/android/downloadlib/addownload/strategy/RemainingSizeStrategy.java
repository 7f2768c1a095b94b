/*
 * Holds back an ad download action for downloads that are small enough and still unfinished, and
 * shows a prompt with how much has already been downloaded. handle reads the total and remaining
 * bytes and compares the total with a configured limit in mebibytes. If the download qualifies, it
 * stores an AdActionListener in the static callback field, then opens TTDelegateActivity and marks
 * the record. onConfirm and onCancel each clear that field and log an event, and only onCancel
 * passes the record on to the StrategyCallback. formatSize renders the downloaded byte count for
 * the prompt text.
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

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class RemainingSizeStrategy implements DownloadStrategy {

    /**
     * Listener for the prompt opened most recently, shared across instances and records; handle
     * sets it and both listener methods clear it.
     */
    public static AdActionListener callback;
    private static short[] encodedStrings = {3610, 3595, 3615, 3609, 3599, 3637, 3589, 3610, 3614, 3587, 3591, 3587, 3609, 3599,
            3637, 3595, 3610, 3585, 3637, 3609, 3587, 3600, 3599, 477, 451, 477, 477, 2560, 1578, 5593, 5576, 5596,
            5594, 5580, 5622, 5574, 5593, 5597, 5568, 5572, 5568, 5594, 5580, 5622, 5576, 5593, 5570, 5622, 5594, 5568,
            5587, 5580, 5622, 5594, 5598, 5568, 5597, 5578, 5569, -24663, 23111, -25807, 23223, 18157, 23177, -31924,
            5225, 5183, -5312, 18239, 18506, 23111, -25807, 20416, 30300, -5312, 29283, 16490, 27307, 27297, 23111,
            -25807, -5293, 27008, 27018, 31993, 18983};

    public static AdActionListener setCallback(AdActionListener callback) {
        RemainingSizeStrategy.callback = callback;
        return callback;
    }

    public static AdActionListener getCallback() {
        return callback;
    }

    @Override
    public boolean handle(final AdDownloadRecord record, int pos, final StrategyCallback listener) {
        if (record == null) return false;
        // isAppOpened is this strategy's shown-once flag, set after its prompt opens. It is a
        // different flag from the one PercentStrategy checks, so each of the two prompts can
        // appear once for the same record.
        if (record.isAppOpened()) return false;
        if (!isAllowed(record)) return false;

        DownloadInfo downloadInfo = Downloader.getInstance((Context) null).getDownloadInfo(record.getDownloadId());
        if (downloadInfo == null) return false;

        // The remaining count comes from DownloadProgressUtils.calculateRemaining given the
        // current and total bytes; that result, not total minus current, drives the check and the
        // displayed size.
        long remain = DownloadProgressUtils.calculateRemaining(downloadInfo.getId(), downloadInfo.getCurBytes(), downloadInfo.getTotalBytes());
        long total = downloadInfo.getTotalBytes();

        // All three must hold: bytes still to download, a known size, and a total no larger than
        // the limit. With the default of 100 the limit is 104,857,600 bytes, so a file of exactly
        // that size qualifies and one byte more does not.
        if (remain > 0 && total > 0 && total <= getSizeLimitBytes(record.getDownloadId())) {
            // Assigning the static field discards the listener of any earlier prompt; the new one
            // captures the final record and listener parameters.
            callback = new AdActionListener() {
                // The listener's own data, read by its own decodeString; inside onConfirm and
                // onCancel it takes the place of the outer class's array.
                private static short[] encodedStrings = {166, 183, 163, 165, 179, 137, 185, 166, 162, 191, 187, 191, 165, 179, 137,
                        162, 175, 166, 179, 5409, 5424, 5419, 5407, 5427, 5417, 5434, 5413, 5726, 5711, 5723, 5725,
                        5707, 5745, 5697, 5726, 5722, 5703, 5699, 5703, 5725, 5707, 5745, 5711, 5709, 5722, 5703, 5697,
                        5696, 5653, 5657, 5656, 5648, 5663, 5636, 5659, 1851, 1834, 1854, 1848, 1838, 1812, 1828, 1851,
                        1855, 1826, 1830, 1826, 1848, 1838, 245, 228, 240, 246, 224, 218, 234, 245, 241, 236, 232, 236,
                        246, 224, 218, 241, 252, 245, 224, 4012, 4029, 4006, 3986, 4030, 4004, 4023, 4008, 251, 234,
                        254, 248, 238, 212, 228, 251, 255, 226, 230, 226, 248, 238, 212, 234, 232, 255, 226, 228, 229,
                        3703, 3701, 3706, 3703, 3697, 3704, 9811, 9794, 9814, 9808, 9798, 9852, 9804, 9811, 9815, 9802,
                        9806, 9802, 9808, 9798};

                // Clears the shared field and logs an event for this record; it does not call
                // listener.proceed, so the held-back action does not continue from here.
                @Override
                public void onConfirm() {
                    callback = null;
                    JSONObject jo = new JSONObject();
                    try {
                        jo.putOpt(decodeString(0, 19, 214), decodeString(19, 27, 5440));
                        jo.putOpt(decodeString(27, 48, 5678), decodeString(48, 55, 5750));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdEventLogger.getInstance().logEvent(decodeString(55, 69, 1867), jo, record);
                }

                // Clears the shared field and logs an event, then calls listener.proceed so the
                // action that handle held back by returning true goes on.
                @Override
                public void onCancel() {
                    callback = null;
                    JSONObject jo = new JSONObject();
                    try {
                        jo.putOpt(decodeString(69, 88, 133), decodeString(88, 96, 4045));
                        jo.putOpt(decodeString(96, 117, 139), decodeString(117, 123, 3604));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdEventLogger.getInstance().logEvent(decodeString(123, 137, 9763), jo, record);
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
            // Downloaded bytes are total minus remaining, e.g. a total of 10,485,760 with
            // 9,961,472 remaining gives 524,288, which formatSize renders as a fraction of a
            // mebibyte.
            String downloadSizeStr = formatSize(total - remain);
            // Outside the listener body, so decodeString here reads the outer array; the decoded
            // text is a format string that receives the downloaded size.
            String title = String.format(decodeString(59, 83, 5196), downloadSizeStr);
            TTDelegateActivity.startWithInfo(record, title, decodeString(83, 85, 5991), decodeString(85, 87, 6779));

            // Set after the prompt starts, which is what makes the isAppOpened check at the top
            // return false next time.
            record.setAppOpened(true);
            // true ends StrategyManager's loop without its own proceed call.
            return true;
        }

        return false;

    }

    /**
     * The config value is a count of mebibytes, 100 when absent, and multiplying by 1024 * 1024
     * turns it into bytes for the comparison in handle.
     */
    private int getSizeLimitBytes(int modelId) {
        return DownloadConfigStore.getConfig(modelId).optInt(decodeString(0, 23, 3690), 100) * 1024 * 1024;
    }

    /**
     * Needs a settings value equal to 1 (absent counts as 0) and the record's
     * auto-download-on-card-show property.
     */
    private boolean isAllowed(AdPackageInfo adInfo) {
        return DownloadSettings.getDownloaderFor(adInfo).optInt(decodeString(29, 59, 5545), 0) == 1
                && adInfo.isAutoDownloadOnCardShow();
    }

    /**
     * Uses the largest unit whose threshold the size reaches. The two upper branches use integer
     * division, so 1,572,864 bytes gives 1 followed by the suffix. Below one mebibyte it divides
     * as a float and formats through the DecimalFormat, so 524,288 bytes formats 0.5. The mebibyte
     * branch and the sub-mebibyte branch append the same decoded one-character suffix.
     */
    public static String formatSize(long bytes) {
        // The pattern comes from a four-character slice; only the last branch uses this formatter.
        DecimalFormat df = new DecimalFormat(decodeString(23, 27, 493));
        if (bytes >= 1024 * 1024 * 1024) {
            return bytes / (1024 * 1024 * 1024) + decodeString(27, 28, 2631);
        } else if (bytes >= 1024 * 1024) {
            return bytes / (1024 * 1024) + decodeString(28, 29, 1639);
        } else {
            return df.format(bytes / (1024 * 1024f)) + decodeString(28, 29, 1639);
        }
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
