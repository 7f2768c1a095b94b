package sdk.core.crash.base.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

import java.util.List;

import org.json.JSONObject;

/**
 * Process facts for the crash and ANR reports.
 */
public class DeviceUtils {

    /**
     * The "not responding" error state the system holds for this process, looked up
     * {@code tries} times 10 ms apart; null when there is none.
     */
    public static ActivityManager.ProcessErrorStateInfo getProcessErrorState(Context context, int tries) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        int myPid = Process.myPid();
        // At least one lookup is made, even when tries is 0 or less.
        for (int i = 0; i < Math.max(tries, 1); i++) {
            List<ActivityManager.ProcessErrorStateInfo> states = am.getProcessesInErrorState();
            if (states != null) {
                for (ActivityManager.ProcessErrorStateInfo state : states) {
                    if (state.pid == myPid && state.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        return state;
                    }
                }
            }
            // This also sleeps after the last miss, so 20 tries block the caller about 200 ms
            // before returning null.
            SystemClock.sleep(10);
        }
        return null;
    }

    public static String getProcessName(Context context) {
        // From P on, the name comes without asking the ActivityManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        // When no entry matches, the package name is returned, so isMainProcess then reads true.
        return context.getPackageName();
    }

    /** The main process carries the package's own name. */
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName(context));
    }

    /** Adds the crash-report header (app, display, locale, ROM, ids, carrier) to the report. */
    public static void appendInfo(Context context, JSONObject data) {
        JSONObject header = app.device.info.DeviceInfo.create(context).getJson();
        java.util.Iterator<String> keys = header.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // Header keys overwrite same-named keys already in data. A key that fails is
                // logged and skipped.
                data.put(key, header.get(key));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }
}
