/*
 * Sends error, throwable and warning reports to the monitor from AdDownloadManager, each as a JSON
 * object holding a message and a stack trace under a tag with a level number (1 for throwables, 2
 * for errors, 3 for warnings). Every public report path first checks a settings flag and returns
 * early when reporting is off. It then may throw a ReportedException instead of reporting when the
 * app context is debuggable. Key names and tags are kept as XOR-encoded short arrays and rebuilt
 * by the private $ helper on each call.
 */
package com.ss.android.downloadlib.monitor;

import android.text.TextUtils;
import android.util.Log;

import com.ss.android.download.api.monitor.EventSender;
import com.ss.android.downloadlib.addownload.AdDownloadManager;
import com.ss.android.downloadlib.jump.JsonUtils2;
import com.ss.android.socialbase.appdownloader.emulator.EmulatorDetector;

import org.json.JSONObject;

public class ExceptionReporter implements EventSender {
  /**
   * The shared instance comes from the Holder class, whose static field is created once when
   * Holder is first loaded.
   */
  private static short[] $ = {6765, 6758, 6761, 6762, 6756, 6765, 6743, 6757, 6759, 6758, 6753, 6780, 6759, 6778, 5071, 5073, 5061, 788, 787, 774, 772, 780, 3041, 3063, 3040, 3044, 3067, 3057, 3063, 3021, 3046, 3046, 3062, 3069, 3045, 3068, 3070, 3069, 3059, 3062, 3063, 3040, 3344, 3342, 3354, 7739, 7740, 7721, 7723, 7715, 7726, 7736, 7727, 7723, 7732, 7742, 7736, 7682, 7721, 7721, 7737, 7730, 7722, 7731, 7729, 7730, 7740, 7737, 7736, 7727, 1344, 1374, 1354, 728, 735, 714, 712, 704, 1168, 1158, 1169, 1173, 1162, 1152, 1158, 1212, 1175, 1175, 1159, 1164, 1172, 1165, 1167, 1164, 1154, 1159, 1158, 1169, };public static ExceptionReporter  getInstance() {
        return Holder.getInstance();
    }

    public static class Holder {
       public static ExceptionReporter instance = new ExceptionReporter();
       public static ExceptionReporter  getInstance() {
            return instance;
        }
    }

    public void logError(String msg) {
        logErrorDetail(true, msg);
    }

    @Override
    public void logThrowable(Throwable throwable, String msg) {
        logThrowable(true, throwable, msg);
    }

    public void logErrorDetail(boolean throwIfDebuggable, String msg) {
        if (isReportingDisabled())
            return;
        if (throwIfDebuggable)
            throwIfDebuggable(new RuntimeException(msg));
        JSONObject jsonObject = new JSONObject();
        String msgName = $(14, 17, 5026);
        JsonUtils2.put(jsonObject, msgName, msg);
        // The trace comes from a fresh Throwable, so it records where this method was called from,
        // including this reporter's own frames.
        String stackTrace = stackTraceOf(new Throwable());
        String stackTraceName = $(17, 22, 871);
        JsonUtils2.put(jsonObject, stackTraceName, stackTrace);
        String tag = $(22, 42, 2962);
        AdDownloadManager.getMonitor().report(tag, 2, jsonObject);
    }

    public void logThrowable(boolean throwIfDebuggable, Throwable e, String msg) {
        if (isReportingDisabled())
            return;
        // A null throwable is replaced so that the throw, getMessage and getStackTraceString below
        // always have an object to work on.
        if (e == null)
            e = new Throwable();
        if (throwIfDebuggable) {
            throwIfDebuggable(e);
        }
        JSONObject jsonObject = new JSONObject();
        // An empty or null msg falls back to the throwable's own message, which may itself be
        // null.
        msg = TextUtils.isEmpty(msg) ? e.getMessage() : msg;
        String msgName = $(42, 45, 3453);
        JsonUtils2.put(jsonObject, msgName, msg);
        String stackTrace = Log.getStackTraceString(e);
        String stackTraceName = $(45, 50, 7752);
        JsonUtils2.put(jsonObject, stackTraceName, stackTrace);
        String tag = $(50, 70, 7773);
        AdDownloadManager.getMonitor().report(tag, 1, jsonObject);
    }

    private void throwIfDebuggable(Throwable e) {
        // Throws rather than reports, so on a debuggable build the caller sees the failure and the
        // JSON report is never sent.
        if (EmulatorDetector.isDebuggable(AdDownloadManager.getContext()))
            throw new ReportedException(e);

    }

    private boolean isReportingDisabled() {
         JSONObject config = AdDownloadManager.getSettings();
        // The default of 1 keeps reporting on when the settings lack this key; any other stored
        // value turns it off.
        return (config.optInt($(0, 14, 6664), 1) != 1);
    }

    public void logWarningDetail(boolean throwIfDebuggable, String msg) {
        if (isReportingDisabled())
            return;
        if (throwIfDebuggable)
            throwIfDebuggable(new RuntimeException(msg));
        JSONObject jsonObject = new JSONObject();
        String key = $(70, 73, 1325);
        JsonUtils2.put(jsonObject, key, msg);
        String stackTrace = stackTraceOf(new Throwable());
        String stackTraceKey = $(73, 78, 683);
        JsonUtils2.put(jsonObject, stackTraceKey, stackTrace);
        String type = $(78, 98, 1251);
        AdDownloadManager.getMonitor().report(type, 3, jsonObject);
    }

    /**
     * Builds a string of length i2 - i from entries i to i2 - 1 of the array, each XORed with key
     * i3; for example $(14, 17, 5026) reads entries 14, 15 and 16.
     */
    private static String $(int i, int i2, int i3) {
           char[] cArr = new char[i2 - i];
           for (int i4 = 0; i4 < i2 - i; i4++) {
               cArr[i4] = (char) ($[i + i4] ^ i3);
           }
           return new String(cArr);
       }

    public void logWarning(String msg) {
        logWarningDetail(true, msg);
    }

    /**
     * Returns null if formatting the trace throws, and callers then store that null in the JSON.
     */
    public static String stackTraceOf(Throwable throwable) {
        try {
            return Log.getStackTraceString(throwable);
        } catch (Exception e) {
            return null;
        }
    }

}
