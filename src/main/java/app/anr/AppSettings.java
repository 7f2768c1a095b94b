package app.anr;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Process;

import com.nornenix.ebook.app.app.AppContext;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sdk.apm.monitor.core.runtime.DiagnosticsCollector;

/**
 * The app and timing facts of an ANR report, and the recent main-thread events leading up to it.
 */
public class AppSettings {
    /**
     * Caps for the events and app info lists; setLimits replaces both.
     */
    private static int maxEvents = 100;
    private static int maxAppInfo = 100;

    public static void setLimits(int events, int appInfo) {
        maxEvents = events;
        maxAppInfo = appInfo;
    }

    /** Package, version name and code of the running app, one object each. */
    public static JSONArray getAppInfo() {
        JSONArray array = new JSONArray();
        Context context = AppContext.getContext();
        try {
            // On failure the exception is only printed and the array comes back empty.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            array.put(new JSONObject().put("package", info.packageName)
                    .put("version_name", info.versionName)
                    .put("version_code", info.versionCode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops entries from the end until at most maxAppInfo remain.
        while (array.length() > maxAppInfo) {
            array.remove(array.length() - 1);
        }
        return array;
    }

    /** The time of the report (uptime ms) and how long the process had been running then. */
    public static JSONObject getTimeInfo(long now) {
        JSONObject time = new JSONObject();
        try {
            time.put("uptime", now);
            // Both values use the uptime clock, so the difference is the process age: now 90,000
            // and a start of 30,000 give 60,000.
            time.put("process_uptime", now - Process.getStartUptimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return time;
    }

    /** The last main-thread messages, each with how long ago (ms before {@code now}) it ended and its cost. */
    public static JSONArray getEvents(int max, long now) {
        JSONArray array = new JSONArray();
        // Fetches at most the smaller of max and the cap: max 200 with a cap of 100 fetches 100.
        List<DiagnosticsCollector.Event> events = DiagnosticsCollector.getEvents(Math.min(max, maxEvents));
        for (DiagnosticsCollector.Event event : events) {
            try {
                array.put(new JSONObject().put("msg", event.message)
                        .put("ago", now - event.endTime)
                        .put("cost", event.cost));
            } catch (JSONException e) {
                // An event that cannot be written is skipped; the rest are still added.
                e.printStackTrace();
            }
        }
        return array;
    }
}
