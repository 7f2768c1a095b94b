/*
 * Builds the main-thread section of an ANR report and the ANR message for the current process.
 * buildMainThreadInfo takes the main looper thread's live stack, formats it and stores it in a
 * JSON object beside a flag of 1. getAnrMessage builds a message only when the process error state
 * exists and belongs to this pid. All JSON keys come from decodeString over the shared short
 * table.
 */
package app.anr;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import sdk.core.crash.base.util.DeviceUtils;
import sdk.core.crash.base.util.StackFormatter;

import org.json.JSONException;
import org.json.JSONObject;

public class AnrInfo {

    private static short[] encodedStrings = {
        3908, 3928, 3906, 3925, 3921, 3924, 3951, 3934, 3909, 
        3933, 3922, 3925, 3906, 6452, 6456, 6448, 6455, 6410, 6445, 6456, 6458,
        6450, 6431, 6443, 6454, 6452, 6413, 6443, 6456, 6458, 6460
    };

    public static JSONObject buildMainThreadInfo(boolean trackMessageLoop) throws JSONException {
        StackTraceElement[] stackTraceElements = Looper.getMainLooper().getThread().getStackTrace();

        JSONObject threadInfo = new JSONObject();
        threadInfo.put(decodeString(0, 13, 3888), 1);

        String stackTrace = StackFormatter.format(stackTraceElements);
        // The formatted stack is stored as one string, not as a JSON array of frames.
        threadInfo.put(decodeString(13, 31, 6489), stackTrace);
        return threadInfo;
    }

    public static String getAnrMessage(Context context, int timeoutMs) {
        ActivityManager.ProcessErrorStateInfo errState = DeviceUtils.getProcessErrorState(context, timeoutMs);
        // Returns null when no error state is found or when it names another pid;
        // AnrReporter.reportAnr treats that null as "no ANR" and returns false.
        return errState != null && android.os.Process.myPid() == errState.pid ? AnrMessageBuilder.build(errState) : null;
    }

    /**
     * Each char is the short at start+i XORed with mask, then cast to char, which keeps the low 16
     * bits; a range outside the table or with end below start throws.
     */
    private static String decodeString(int start, int end, int mask) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ mask);
        }
        return new String(chars);
    }
}
