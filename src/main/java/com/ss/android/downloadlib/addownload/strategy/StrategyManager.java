/*
 * Runs an ad download record through an ordered list of strategies before the action is allowed to
 * continue. getInstance lazily creates one shared manager, and its constructor fixes the order
 * TimeStrategy, AppSettings, PercentStrategy, RemainingSizeStrategy. dispatch either finds a
 * strategy that takes over by returning true, and then returns without calling proceed, or
 * finishes by calling proceed itself. Strategies are consulted only for downloads whose MIME type
 * matches a fixed value, and a per-download config flag decides whether all of them run or only
 * AppSettings.
 */
package com.ss.android.downloadlib.addownload.strategy;

import android.content.Context;

import com.ss.android.downloadad.api.info.AdDownloadRecord;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.setting.DownloadConfigStore;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class StrategyManager {
    private static short[] encodedStrings = {
            3564,
            3581,
            3581,
            3553,
            3556,
            3566,
            3564,
            3577,
            3556,
            3554,
            3555,
            3490,
            3579,
            3555,
            3561,
            3491,
            3564,
            3555,
            3561,
            3583,
            3554,
            3556,
            3561,
            3491,
            3581,
            3564,
            3566,
            3558,
            3564,
            3562,
            3560,
            3488,
            3564,
            3583,
            3566,
            3557,
            3556,
            3579,
            3560,
            5867,
            5882,
            5870,
            5864,
            5886,
            5828,
            5876,
            5867,
            5871,
            5874,
            5878,
            5874,
            5864,
            5886,
            5828,
            5864,
            5868,
            5874,
            5871,
            5880,
            5875
    };

    public static StrategyManager instance;
    /**
     * Order matters: dispatch stops at the first strategy that returns true, so earlier entries
     * take precedence.
     */
    public List<DownloadStrategy> strategies;

    public StrategyManager() {
        strategies = new ArrayList<>();
        strategies.add(new TimeStrategy());
        strategies.add(new AppSettings());
        strategies.add(new PercentStrategy());
        strategies.add(new RemainingSizeStrategy());
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating a manager.
     */
    public static StrategyManager getInstance() {
        if (instance == null) {
            synchronized (StrategyManager.class) {
                if (instance == null) {
                    instance = new StrategyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call ends one of two ways: proceed is called here, or a strategy returned true and is
     * left to continue the action itself.
     */
    public void dispatch(AdDownloadRecord record, int pos, StrategyCallback adActionListener) {
        // With no strategies or no record, the action continues at once; proceed still receives
        // the record, which may be null.
        if (strategies == null || strategies.size() == 0 || record == null) {
            adActionListener.proceed(record);
            return;
        }

        DownloadInfo configDownloadInfo = Downloader.getInstance((Context) null).getDownloadInfo(record.getDownloadId());
        if (configDownloadInfo != null) {
            String mimeType = configDownloadInfo.getMimeType();
            // equals is called on the decoded constant, so a null MIME type simply fails to match
            // and no strategy runs.
            if (decodeString(0, 39, 3469).equals(mimeType)) {
                DownloadConfigStore downloadConfigStore = DownloadConfigStore.getConfig(record.getDownloadId());
                // An absent value counts as 0.
                boolean shouldDo = downloadConfigStore.optInt(decodeString(39, 60, 5787), 0) == 1;
                for (DownloadStrategy strategy : strategies) {
                    // When the flag is not 1, every strategy except AppSettings is skipped; when
                    // it is 1, all four are tried in list order.
                    if (!shouldDo && !(strategy instanceof AppSettings)) continue;
                    if (strategy.handle(record, pos, adActionListener)) {
                        return;
                    }
                }
            }
        }

        // Reached when there is no download info, the MIME type differs, or no strategy returned
        // true.
        adActionListener.proceed(record);
    }

    // XOR-decodes a slice of encodedStrings with the given key
    private static String decodeString(int offset, int limit, int keybase) {
        char[] resultCodes = new char[limit - offset];
        for (int i = 0; i < limit - offset; i++) {
            resultCodes[i] = (char) ((int) encodedStrings[offset + i] ^ keybase);
        }
        return new String(resultCodes);
    }
}
