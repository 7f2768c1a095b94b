/*
 * Tracks two startup sessions that poll on the main thread for a device id, store it in a
 * preferences file, and send one analytics event when each session ends. A start method replaces
 * the matching static session and schedules its first poll. The session's runnable reschedules
 * itself until an id is stored or five polls have run, then finishes itself. The end methods
 * finish a still-running session early and drop the static reference either way. Every preference
 * read and write goes through currentContext.
 */
package ad.custom.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import sdk.core.internal.base.AppContext2;
import ad.report.AdEventReporter;
import sdk.core.internal.device.DeviceIds2;
import sdk.core.internal.device.PrefsFile;

import com.bytedance.msdk.adapter.util.Logger;

public class InitTracker {
    /**
     * Replaced on every start call without finishing the previous session, so an older session's
     * queued polls keep running until they end on their own.
     */
    public static InitSession primarySession;
    public static InitSession secondarySession;
    /**
     * Set by setContext; while null, currentContext falls back to AppContext2.getContext().
     */
    public static Context appContext;
    public static void startPrimarySession() {
        // Token, mode and priority are zero here; they reach a report only if this session's name
        // matches the count-event branch in finish.
        primarySession = new InitSession(decodeString(63, 71, 9568), 0L, 0, 0);
        InitSession.scheduleRetry(primarySession);
    }

    /**
     * Finishes the primary session early with status 2 unless it is absent or already finished;
     * the reference is cleared in both non-null cases, so the next start begins fresh.
     */
    public static void endPrimarySession() {
        String TAG = decodeString(71, 74, 2456);
        if (primarySession == null) {
            Logger.d(TAG, decodeString(74, 115, 5618));
            return;
        }
        // A session that finished through its own poll loop has already logged and reported, so
        // only the reference is dropped.
        if (InitSession.isFinished(primarySession)) {
            Logger.d(TAG, decodeString(115, 156, 7269));
            primarySession = null;
            return;
        }
        // finish also removes any poll still queued on the session's handler.
        InitSession.finishSession(primarySession, 2);
        primarySession = null;
    }

    public static void startSecondarySession(long token, int mode, int priority) {

        // Unlike the primary session, this keeps the caller's token, mode and priority for the
        // event report.
        secondarySession = new InitSession(decodeString(0, 12, 7810), token, mode, priority);
        InitSession.scheduleRetry(secondarySession);
    }

    /**
     * Same flow as endPrimarySession, applied to the secondary slot.
     */
    public static void endSecondarySession() {
        String TAG = decodeString(156, 159, 9236);
        if (secondarySession == null) {
            Logger.d(TAG, decodeString(159, 203, 4306));
            return;
        }
        if (InitSession.isFinished(secondarySession)) {
            Logger.d(TAG, decodeString(203, 247, 5119));
            secondarySession = null;
            return;
        }
        InitSession.finishSession(secondarySession, 2);
        secondarySession = null;
    }

    public static void saveAppId(String appId) {
        writeAppIdToPrefs(appId);
    }

    public static String getSavedAppId() {
        return readSavedAppId();
    }

    /**
     * Null or empty ids are ignored, so a failed device-id load never overwrites an id that is
     * already stored.
     */
    public static void writeAppIdToPrefs(String appId) {

        if (!TextUtils.isEmpty(appId)) {
            PrefsFile.get(decodeString(12, 26, 3401), currentContext()).putString(decodeString(26, 29, 8258), appId);
        }
    }

    public static String readSavedAppId() {

        // Returns null when nothing has been stored yet.
        return PrefsFile.get(decodeString(29, 43, 3161), currentContext()).getString(decodeString(43, 46, 491), (String) null);
    }

    public static boolean hasSavedAppId() {

        String value = PrefsFile.get(decodeString(46, 60, 4739), currentContext()).getString(decodeString(60, 63, 5136), (String) null);
        // Both a missing value and an empty stored string count as absent; this is what lets the
        // poll loop stop early.
        return !TextUtils.isEmpty(value);
    }

    public static Context currentContext() {

        // Evaluated on every preference access, so a context supplied later through setContext
        // takes effect immediately.
        return appContext != null ? appContext : AppContext2.getContext();
    }

    public static void setContext(Context context) {
        appContext = context;
    }


    /**
     * One polling run. It holds its parameters, a main-looper handler for the delayed polls, and a
     * finished flag that limits finish's logging and reporting to a single run. The static
     * accessors wrap instance fields for use by the anonymous runnable and by InitTracker.
     */
    public static class InitSession {
        /**
         * Read only by InitSession's own static decodeString; the poll runnable has a separate
         * table.
         */
        private static short[] encodedChars = {1525, 1525, 1509, 1509, 1525, 1525, 1528, 25304, 31504, 19410, 26493, -1342, 1469, 1454, 1469, 1462, 1452, 1420, 1441, 1448, 1469, 1506, 7993, 7989, -28968, -27456, 29748, 31333, -8177, 9512, 9508, 9568, 9581, 9568, 9534, 9508, 8628, 8621, 8581, 5203, 5203, 5187, 5187, 5203, 5203, 5214, 29566, 27318, 23156, 30427, -5276, 5147, 5128, 5147, 5136, 5130, 5162, 5127, 5134, 5147, 5188, 4413, 4401, 24543, 4464, 4449, 4449, 4477, 4478, 4470, 18383, -25326, 24380, 24347, 29620, 4413, 4401, 4469, 4472, 4469, 4395, 4401, 7528, 7537, 7513, 5877, 5858, 5869, 5849, 5871, 5864, 5871, 5874, 9215, 9192, 9191, 9171, 9189, 9186, 9189, 9208, 9171, 9193, 9186, 9192};

        public final String adnName;
        public final long token;
        public final int mode;
        public final int priority;

        public final Handler handler;
        /**
         * Captured in the constructor and passed to whichever report finish sends.
         */
        public final long startTime;

        /**
         * volatile because finish sets it under the session lock, while isFinished reads it
         * without that lock.
         */
        public volatile boolean finished = false;
        public int retryCount = 0;

        public InitSession(String adnName, long token, int mode, int priority) {
            this.startTime = System.currentTimeMillis();
            this.adnName = adnName;
            this.token = token;
            this.mode = mode;
            this.priority = priority;
            // Bound to the main looper, so every poll runs on the main thread whichever thread
            // started the session.
            this.handler = new Handler(Looper.getMainLooper());
        }

        public static boolean isFinished(InitSession session) {
            return session.finished;
        }

        public static void scheduleRetry(InitSession session) {
            session.postRetry();
        }

        public static int getRetryCount(InitSession session) {
            return session.retryCount;
        }

        public static int incrementRetryCount(InitSession session) {
            // Post-increment: returns the count from before adding one; the poll loop ignores the
            // return value.
            return session.retryCount++;
        }

        public static String getAdnName(InitSession session) {
            return session.adnName;
        }

        public static void finishSession(InitSession session, int status) {
            session.finish(status);
        }

        // Polls every 500 ms until an id has been stored or five attempts have been made.
        private void postRetry() {

            // Bounds the loop. The count reaches 5 on the fifth poll, about 2500 ms after start if
            // no id is ever stored.
            final int total = 5;
            handler.postDelayed(new Runnable() {
                private final short[] encodedChars = {-25767, -25767, -25783, -25783, -25767, -25767, -25772, 2745, 4257, -10892, -4011, -25772, -25839, -25854, -25839, -25830, -25856, -25824, -25843, -25852, -25839, -25778, -20244, -20256, 8461, 15125, -9247, -10832, 20442, -20011, -20020, -19996};

                @Override
                public void run() {
                    // The id is loaded and stored before the check below, so a non-empty id found
                    // on this poll ends the loop on this same poll.
                    String id = DeviceIds2.load(AppContext2.getContext());
                    saveAppId(id);
                    incrementRetryCount(InitSession.this);

                    // Either limit ends with status 1. hasSavedAppId is also true when an id
                    // stored earlier is already present, which ends the loop after the first poll.
                    if (getRetryCount(InitSession.this) >= total || hasSavedAppId()) {
                        finishSession(InitSession.this, 1);
                        return;
                    }
                    String content = decodeString(0, 22, -25740) + getAdnName(InitSession.this) + decodeString(22, 29, -20288) + getRetryCount(InitSession.this);
                    Logger.d(decodeString(29, 32, -20095), content);
                    // Each poll posts the next one 500 ms later, so polls run one after another
                    // and never overlap.
                    scheduleRetry(InitSession.this);
                }

                // XORs each entry of this runnable's own table in [start, end) with key, giving
                // end - start chars.
                private String decodeString(int start, int end, int key) {
                    char[] decodedChars = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        decodedChars[i] = (char) (encodedChars[start + i] ^ key);
                    }
                    return new String(decodedChars);
                }
            }, 500L);
        }

        // status 1: the retry loop ended; status 2: ended by the caller.
        private void finish(int status) {
            // Locks the session so an early end from a caller and the poll loop's own finish
            // cannot both log and report.
            synchronized (this) {
                // Runs before the finished check, so even a repeated call clears any queued poll.
                handler.removeCallbacksAndMessages(null);
                if (finished) return;
                finished = true;
                String content;
                if (status == 1) {
                    content = decodeString(0, 22, 1496) + getAdnName(InitSession.this) + decodeString(22, 29, 7957) + getRetryCount(InitSession.this) + decodeString(29, 36, 9476) + getSavedAppId();
                    Logger.d(decodeString(36, 39, 8672), content);

                } else if (status == 2) {
                    content = decodeString(39, 61, 5246) + getAdnName(InitSession.this) + decodeString(61, 82, 4369) + getSavedAppId();
                    Logger.d(decodeString(82, 85, 7484), content);

                }
                String name = getAdnName(InitSession.this);
                // At most one of two events is sent, chosen by the session name; a name that
                // matches neither sends nothing.
                if (name.equals(decodeString(85, 93, 5766))) {
                    AdEventReporter.sendDurationEvent(startTime);
                } else if (name.equals(decodeString(93, 105, 9100))) {
                    AdEventReporter.sendCountEvent(token, mode, priority, startTime);
                }

            }
        }

        /**
         * Indexes InitSession's table, which shadows the outer one, so these ranges do not apply
         * to InitTracker's table.
         */
        private static String decodeString(int start, int end, int key) {
            char[] decodedChars = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                decodedChars[i] = (char) (encodedChars[start + i] ^ key);
            }
            return new String(decodedChars);
        }
    }

    /**
     * Uses InitTracker's own table; for example, decodeString(63, 71, 9568) yields 8 chars, from
     * entries 63 through 70.
     */
    private static String decodeString(int start, int end, int key) {
        char[] decodedChars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            decodedChars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(decodedChars);
    }

    private static short[] encodedChars = {7921, 7910, 7913, 7901, 7915, 7916, 7915, 7926, 7901, 7911, 7916, 7910, 3389, 3389, 3350, 3373, 3372, 3391, 3360, 3370, 3372, 3350, 3360, 3367, 3375, 3366, 8230, 8235, 8230, 3117, 3117, 3078, 3133, 3132, 3119, 3120, 3130, 3132, 3078, 3120, 3127, 3135, 3126, 399, 386, 399, 4855, 4855, 4828, 4839, 4838, 4853, 4842, 4832, 4838, 4828, 4842, 4845, 4837, 4844, 5236, 5241, 5236, 9491, 9476, 9483, 9535, 9481, 9486, 9481, 9492, 2508, 2517, 2557, 5599, 5599, 5583, 5583, 5599, 5599, 5586, 5505, 5526, 5529, 5563, 5532, 5531, 5510, 16953, 25931, -26070, 29400, 23381, 24813, -5378, 5523, 5506, 5506, 5534, 5533, 5525, 17196, -26127, 18432, -25580, 17955, -5378, 25350, 30295, 5504, 5527, 5510, 5511, 5504, 5532, 7240, 7240, 7256, 7256, 7240, 7240, 7237, 7172, 7189, 7189, 7177, 7178, 7170, 19131, -28570, -27261, 20404, 31123, -7319, 7190, 7169, 7182, 7212, 7179, 7180, 7185, 19374, 27868, 16791, 25258, 21103, 32448, -7319, 27281, 32704, 7191, 7168, 7185, 7184, 7191, 7179, 9280, 9305, 9329, 4351, 4351, 4335, 4335, 4351, 4351, 4338, 4257, 4278, 4281, 4251, 4284, 4283, 4262, 4247, 4284, 4278, 18201, 24683, -24822, 30712, 24181, 26061, -4130, 4275, 4258, 4258, 4286, 4285, 4277, 17932, -25391, 19744, -26316, 17155, -4130, 26150, 29559, 4256, 4279, 4262, 4263, 4256, 4284, 5074, 5074, 5058, 5058, 5074, 5074, 5087, 5022, 5007, 5007, 5011, 5008, 5016, 17697, -24580, -26087, 16430, 30217, -4877, 5004, 5019, 5012, 5046, 5009, 5014, 5003, 5050, 5009, 5019, 17460, 25414, 19981, 27952, 24053, 29018, -4877, 25867, 28762, 5005, 5018, 5003, 5002, 5005, 5009};
}
