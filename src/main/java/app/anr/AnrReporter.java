/*
 * Detects ANRs and turns each one into a stored, uploaded and broadcast report. The constructor
 * loads lastAnrTime from private preferences, and start() arms detection once, using a
 * TraceObserver before Lollipop or a polling AnrScheduler after it. Each detection calls
 * reportAnr, which snapshots app, timing and event data from AppSettings and the main-thread
 * stack, then asks for the system ANR message. With event 200 it tries to replace the live stack
 * with the main-thread block parsed from the trace file, where lastAnrTime drops traces within 20
 * seconds of the last accepted one. The result goes through ReportFactory, FileUtils,
 * ReportManager and broadcast.
 */
package app.anr;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import app.monitor.crash.core.ConfigHolder;
import app.monitor.crash.core.LogType;
import app.monitor.crash.core.ReportListener;
import app.device.info.ReportBuilder;
import app.monitor.crash.core.runtime.report.ReportFactory;
import app.monitor.crash.core.upload.ReportManager;
import sdk.core.crash.base.util.ErrorLogger;
import sdk.core.crash.base.util.FileUtils;
import sdk.core.crash.base.util.IoUtils;
import sdk.core.crash.base.util.StackFormatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnrReporter {
    /**
     * Passed to AnrInfo.buildMainThreadInfo on every report.
     */
    public static volatile boolean enabled = true;

    /**
     * Each string this class uses is a range of this table, decoded by decodeString with its own
     * mask.
     */
    private static short[] encodedStrings = {
        1652, 1659, 1639, 1610, 1656, 1658, 1659, 1660, 1633, 1658, 1639, 
        1610, 1633, 1652, 1655, 1657, 1648, 810, 812, 831, 829, 827, 769, 831, 
        816, 812, 769, 822, 831, 814, 814, 827, 816, 769, 810, 823, 819, 827, 
        7752, 7748, 7749, 7775, 7758, 7763, 7775, 7691, 7750, 7774, 7768, 
        7775, 7691, 7749, 7748, 7775, 7691, 7753, 7758, 7691, 7749, 7774, 
        7751, 7751, 7691, 7748, 7769, 7691, 7749, 7748, 7775, 7691, 7754, 
        7771, 7771, 7751, 7746, 7752, 7754, 7775, 7746, 7748, 7749, 3134, 
        8415, 8432, 1506, 1460, 1530, 1458, 1427, 1468, 1471, 1446, 1451, 1427, 
        1468, 1427, 1451, 1508, 1427, 1468, 1454, 1467, 1427, 1468, 1427, 1451, 
        1508, 1506, 1427, 1451, 1508, 1506, 1427, 1451, 1508, 1427, 1468, 1427, 
        1451, 1460, 1533, 1458, 1525, 1427, 1451, 1460, 1533, 1458, 1525, 1427, 
        1451, 1460, 1533, 1458, 1427, 1468, 1506, 1460, 1530, 1458, 8036, 7986, 
        8060, 7988, 7957, 7994, 7980, 7975, 7981, 7957, 7994, 7957, 7981, 8034, 
        7957, 7994, 8036, 7986, 8060, 7988, 4418, 4460, 4453, 4445, 4466, 4461, 
        4456, 4463, 4452, 4411, 4445, 4466, 4393, 4445, 4434, 4394, 4392, 9338, 
        9334, 9331, 9338, 9220, 9259, 9328, 9276, 9273, 9277, 9269, 9271, 9270, 
        9220, 9259, 9329, 9251, 9320, 9332, 9321, 9253, 9256, 9258, 9265, 9271, 
        9317, 9220, 9276, 9331, 9220, 9259, 9260, 9265, 9276, 9317, 9220, 9276, 
        9331, 9220, 9259, 9334, 9330, 796, 796, 796, 796, 840, 808, 808, 840, 
        769, 769, 837, 813, 813, 863, 776, 776, 863, 790, 790, 8068, 8960, 8966, 
        8981, 8983, 8977, 9003, 8981, 8986, 8966, 9003, 8988, 8981, 8964, 8964, 
        8977, 8986, 9003, 8960, 8989, 8985, 8977, 4839, 4840, 4852, 4818, 4847, 
        4843, 4835, 1543, 1547, 1550, 1543, 3494, 3515, 3510, 3567, 3470, 3510, 
        3577, 9421, 7985, 7997, 7989, 7986, 1753, 1749, 1757, 1754, 1767, 1728, 
        1749, 1751, 1759, 1778, 1734, 1755, 1753, 1760, 1734, 1749, 1751, 1745, 
        3107, 3135, 3109, 3122, 3126, 3123, 3080, 3129, 3106, 3130, 3125, 3122, 
        3109, 8637, 8694, 8691, 8678, 8691, 8637, 8691, 8700, 8672, 8637, 7471, 
        7478, 7483, 4364, 4381, 4383, 4375, 4381, 4379, 4377, 5848, 5826, 5870, 
        5827, 5844, 5852, 5854, 5829, 5844, 5870, 5825, 5827, 5854, 5842, 5844, 
        5826, 5826, 6150, 6147, 6166, 6147, 9015, 9005, 8961, 9023, 9008, 9004, 
        6210, 6239, 6235, 6227, 6213, 6210, 6231, 6235, 6214, 8663, 8644, 8663, 
        8668, 8646, 8685, 8646, 8651, 8642, 8663, 1897, 1894, 1914, 7681, 7680, 
        7706, 7709, 7686, 7707, 7696, 7734, 7684, 7692, 7706, 7706, 7688, 7694, 
        7692, 8456, 8478, 8473, 8473, 8462, 8453, 8479, 8500, 8454, 8462, 8472, 
        8472, 8458, 8460, 8462, 6418, 6407, 6412, 6406, 6411, 6412, 6405, 6461, 
        6415, 6407, 6417, 6417, 6403, 6405, 6407, 6417, 1532, 1523, 1519, 1474, 
        1513, 1524, 1520, 1528, 6496, 6513, 6498, 6512, 6507, 6492, 6519, 6506, 
        6510, 6502, 40, 39, 59, 22, 32, 39, 47, 38, 766, 755, 755, 704, 747, 
        759, 749, 762, 766, 763, 704, 748, 747, 766, 764, 756, 748
    };

    public final SharedPreferences prefs;
    /**
     * Time of the last accepted trace, parsed from the trace header as epoch milliseconds;
     * volatile so a write made while reporting is visible to other threads.
     */
    public volatile long lastAnrTime;
    /**
     * Set only on the pre-Lollipop path of start(); it stays null when AnrScheduler is used.
     */
    public TraceObserver watcher;
    /**
     * Guards start() so a repeated call does not create a second observer or scheduler.
     */
    public volatile boolean watching = false;
    public final Context context;

    public AnrReporter(final Context context) {
        // Anything but an Application context, including null, is rejected with
        // IllegalArgumentException.
        if (context == null || !(context instanceof Application)) {
            throw new IllegalArgumentException(decodeString(38, 81, 7723));
        }
        this.context = context;
        this.prefs = context.getSharedPreferences(decodeString(0, 17, 1557), Context.MODE_PRIVATE);
        // Restores the dedupe time across restarts; 0 means no trace has been accepted yet.
        this.lastAnrTime = this.prefs.getLong(decodeString(17, 38, 862), 0L);
        AppSettings.setLimits(100, 100);
    }

    public void start() {
        if (!watching) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                // 8 is FileObserver.CLOSE_WRITE
                watcher = new TraceObserver(this, decodeString(314, 324, 8594), 8);
                watcher.startWatching();
            } else {
                // The instance is not kept; its constructor registers itself with LooperLogger,
                // which keeps it running.
                new AnrScheduler(this);
            }
            watching = true;
        }
    }

    /**
     * Returns false only when no ANR message exists for this process; otherwise it returns true
     * even if nothing could be built or sending failed. AnrScheduler uses that true to stop
     * polling.
     */
    public boolean reportAnr(int event, String tracePath, int processTimeout) {
        final JSONArray appInfo = AppSettings.getAppInfo();
        // App info, timing and the last 100 events are taken before the message check, so they
        // describe the moment of detection.
        long now = SystemClock.uptimeMillis();
        JSONObject timeInfo = AppSettings.getTimeInfo(now);
        JSONArray events = AppSettings.getEvents(100, now);
        JSONObject objInfo = null;

        try {
            objInfo = AnrInfo.buildMainThreadInfo(enabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String anrInfo = AnrInfo.getAnrMessage(context, processTimeout);
        if (TextUtils.isEmpty(anrInfo)) {
            return false;
        }

        // With a readable trace file, its main thread section replaces the live stack
        if (event == 200) {
            JSONObject traceObjInfo = parseTraceFile(tracePath, Process.myPid(), context.getPackageName());
            // A null or empty result (wrong process, duplicate, unreadable) keeps the live stack.
            if (traceObjInfo != null && traceObjInfo.length() > 0) {
                objInfo = traceObjInfo;
            }
        }

        // With neither a live stack nor a trace section, nothing is stored or sent, but the method
        // still returns true.
        if (objInfo != null && objInfo.length() > 0) {
            try {
                objInfo.put(decodeString(324, 327, 7519), Process.myPid());
                objInfo.put(decodeString(327, 334, 4476), context.getPackageName());
                objInfo.put(decodeString(334, 351, 5809), 0);
                ReportBuilder report = new ReportBuilder(new JSONObject());
                // The thread section is embedded as a serialized string, not as a nested object.
                report.put(decodeString(351, 355, 6242), objInfo.toString());
                report.put(decodeString(355, 361, 9054), 1);
                report.put(decodeString(361, 370, 6198), System.currentTimeMillis());
                report.put(decodeString(370, 380, 8626), decodeString(380, 383, 1800));
                report.put(decodeString(383, 398, 7785), appInfo);
                report.put(decodeString(398, 413, 8555), timeInfo);
                report.put(decodeString(413, 429, 6498), events);
                report.put(decodeString(429, 437, 1437), System.currentTimeMillis());
                report.put(decodeString(437, 447, 6403), System.currentTimeMillis());
                report.put(decodeString(447, 455, 73), anrInfo);
                report.put(decodeString(455, 472, 671), StackFormatter.format((String) null));
                // The factory wraps the payload for LogType.ANR; the wrapped data is first written
                // to a local file under the type's name and then handed to ReportManager.
                ReportBuilder reports = ReportFactory.getInstance().create(LogType.ANR, report);
                FileUtils.write(this.context, LogType.ANR.getName(), reports.getData());
                ReportManager.getInstance().send(reports.getData());
                broadcast(anrInfo);
            } catch (Throwable t) {
                ErrorLogger.log(t);
            }
        }

        return true;
    }

    /**
     * Every registered listener gets LogType.ANR, the message and a null third argument, in the
     * order ConfigHolder returns them.
     */
    public static void broadcast(String msg) {
        for (ReportListener listener : ConfigHolder.getInstance().getListeners()) {
            listener.onReport(LogType.ANR, msg, null);
        }
    }

    /**
     * Reads the trace in one forward pass: a process header line giving pid and time, then a name
     * line, both of which must match pid and pkgName. After the dedupe check it walks thread
     * headers until one has the required name, a tid and a non-empty stack block. Any mismatch,
     * duplicate, parse error or section end gives null.
     */
    public JSONObject parseTraceFile(String tracePath, int pid, String pkgName) {
        // String.split reads this separator as a regex.
        final String seperator = decodeString(82, 84, 8323);
        if (TextUtils.isEmpty(tracePath)) {
            return null;
        }

        final File traceFile = new File(tracePath);
        if (traceFile.exists() && traceFile.canRead()) {
            BufferedReader buffer = null;
            try {
                FileReader fileReader = new FileReader(traceFile);
                buffer = new BufferedReader(fileReader);
                Pattern processHeaderPattern = Pattern.compile(decodeString(84, 140, 1487));
                Pattern sectionEndPattern = Pattern.compile(decodeString(140, 160, 8009));
                Pattern processNamePattern = Pattern.compile(decodeString(160, 177, 4353));
                Pattern threadHeaderPattern = Pattern.compile(decodeString(177, 219, 9304));
                SimpleDateFormat traceFormat = new SimpleDateFormat(decodeString(219, 238, 869), Locale.US);
                Object[] arrays = readMatching(buffer, new Pattern[] {processHeaderPattern});
                if (arrays == null) {
                    return null;
                }
                // Field 2 of the header is the pid, so a split like [a, b, 1234, ...] gives 1234;
                // a short line or a non-numeric field throws, and the outer catch turns that into
                // null.
                long tracePid = Long.parseLong(arrays[1].toString().split(seperator)[2]);
                // Fields 4 and 5 (date and time) are joined with a one-char separator and parsed
                // in Locale.US into epoch milliseconds.
                long timestamp = traceFormat.parse(arrays[1].toString().split(seperator)[4] + decodeString(238, 239, 8100) + 
                        arrays[1].toString().split(seperator)[5]).getTime();
                Object[] pair = readMatching(buffer, new Pattern[] {processNamePattern});
                if (pair == null) {
                    return null;
                }

                String tracePkgName = pair[1].toString().split(seperator)[2];
                // Both checks must pass; the package comparison ignores case.
                if (tracePid != (long) pid || !tracePkgName.equalsIgnoreCase(pkgName)) {
                    return null;
                }

                // Skip a trace within 20 seconds of the last one already handled
                if (lastAnrTime != 0L && Math.abs(lastAnrTime - timestamp) < 20000L) {
                    return null;
                }

                // Recorded and persisted before the thread search, so a trace counts for dedupe
                // even if no matching thread is found. With lastAnrTime 100000, a trace at 115000
                // differs by 15000 and is skipped, while one at 125000 is accepted. Because
                // Math.abs is used, a trace 15000 earlier is skipped too.
                lastAnrTime = timestamp;
                if (this.prefs != null) {
                    // apply() writes the value asynchronously.
                    this.prefs.edit().putLong(decodeString(239, 260, 9076), lastAnrTime).apply();
                }

                JSONObject traceInfo = new JSONObject();
                traceInfo.put(decodeString(260, 267, 4742), timestamp);

                while (true) {
                    // Reaching the end of the section or of the file before the wanted thread
                    // yields null.
                    Object[] thread = readMatching(buffer, new Pattern[] {sectionEndPattern, threadHeaderPattern});
                    if (thread == null || thread[0] != threadHeaderPattern) {
                        return null;
                    }

                    Matcher nameMatcher = Pattern.compile(decodeString(267, 271, 1573)).matcher(thread[1].toString());
                    String tName = "";
                    if (nameMatcher.find()) {
                        // Strips the first and last char of the match, so a 6-char match leaves
                        // its inner 4.
                        tName = nameMatcher.group().substring(1, nameMatcher.group().length() - 1);
                    }

                    Matcher m = Pattern.compile(decodeString(271, 278, 3538)).matcher(thread[1].toString());
                    int tid = -1;
                    if (m.find()) {
                        String tidString = m.group();
                        // The tid is the text after the first one-char delimiter; a non-numeric
                        // remainder throws and the method returns null.
                        tid = Integer.parseInt(tidString.substring(tidString.indexOf(decodeString(278, 279, 9456)) + 1));
                    }

                    // The block is read even for threads that are not wanted, so the next
                    // readMatching starts after this thread's stack.
                    String msg = readBlock(buffer);
                    if (tid != -1 && !TextUtils.isEmpty(tName) && !TextUtils.isEmpty(msg) && tName.equalsIgnoreCase(decodeString(279, 283, 8028))) {
                        traceInfo.put(decodeString(283, 301, 1716), msg);
                        traceInfo.put(decodeString(301, 314, 3159), 1);
                        return traceInfo;
                    }
                }

            } catch (Exception e) {
                // Every failure, from I/O to date parsing, ends here and falls through to null.
                e.printStackTrace();
            } finally {
                // Also runs on each early return inside the try, so the reader is closed on every
                // path.
                IoUtils.close(buffer);
            }
        }

        return null;
    }

    // Reads lines until one fully matches a pattern; returns {pattern, line}
    private Object[] readMatching(BufferedReader buffer, Pattern... patterns) throws IOException {
        // Patterns are tried in array order on each line, so when a line fully matches both, the
        // earlier one wins. Each read line, the match included, is consumed. A read error is
        // swallowed and returns null, the same as reaching the end of the file.
        if (buffer != null && patterns != null && patterns.length > 0) {
            try {
                String line;
                while ((line = buffer.readLine()) != null) {
                    for (Pattern pattern : patterns) {
                        if (pattern.matcher(line).matches()) {
                            return new Object[] {pattern, line};
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        return null;
    }

    // Joins lines up to the next blank line or the end of input
    private String readBlock(BufferedReader buffer) throws IOException {
        // A blank first line yields an empty string; each kept line is followed by a one-char
        // separator.
        if (buffer == null) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();

            while (true) {
                String line = buffer.readLine();
                if (line == null || line.trim().length() <= 0) {
                    return sb.toString();
                }

                sb.append(line);
                sb.append(decodeString(81, 82, 3124));
            }
        }
    }

    /**
     * Same XOR decoding as in AnrInfo, over this class's table.
     */
    private static String decodeString(int start, int end, int mask) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ mask);
        }
        return new String(chars);
    }
}
