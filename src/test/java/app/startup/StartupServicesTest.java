/*
 * Starts the app under Robolectric and checks the services AppContext installs by their visible
 * effects. These include log lines under the tag "AppContext", events collected by ReportClient,
 * reports queued in ReportManager, files in the report directories, alarms and preference keys.
 * ErrorStateShadow replaces ActivityManager's list of processes in an error state, so the ANR test
 * decides whether the system reports this process as not responding. The helpers count exact log
 * messages and gather a JSON object's top-level values, so assertions can look for a value without
 * naming its key. waitForLog waits for a crash log that is written after the crash call returns.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.util.DisplayMetrics;

import com.nornenix.ebook.app.ui.activity.MainActivity;
import com.nornenix.ebook.app.ui.activity.ToforegroundActivity;
import com.nornenix.ebook.app.ui.activity.WelComeActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.analytics.sdk.ReportClient;
import app.anr.AnrReporter;
import app.bigdata.report.CrashReporter;
import app.device.info.ReportBuilder;
import app.monitor.crash.core.LogType;
import app.monitor.crash.core.runtime.report.ReportFactory;
import app.monitor.crash.core.upload.ReportManager;
import app.net.CacheDirs;
import app.net.LocalProxy;
import app.net.MainThreadRule;
import app.util.ChannelUtils;
import muguayuedu.xsapps.cn.R;
import sdk.core.crash.base.util.FileUtils;
import sdk.core.internal.device.DeviceIds;

/**
 * The services AppContext starts, seen through the app's own start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartupServicesTest.ErrorStateShadow.class)
public class StartupServicesTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Rule
    public LocalProxy proxy = new LocalProxy();

    /** The system's list of processes in an error state, which a test fills. */
    @Implements(ActivityManager.class)
    public static class ErrorStateShadow extends ShadowActivityManager {
        /**
         * The field is static and starts empty, so it is shared by every test in the class. A test
         * that fills it must set it back to empty, as the ANR test does in its finally block.
         */
        static List<ActivityManager.ProcessErrorStateInfo> states = Collections.emptyList();

        @Implementation
        protected List<ActivityManager.ProcessErrorStateInfo> getProcessesInErrorState() {
            return states;
        }
    }

    /**
     * Counts only messages that equal the text exactly; messages that merely contain it are not
     * counted.
     */
    private static int count(List<String> logs, String text) {
        int n = 0;
        for (String log : logs) {
            if (log.equals(text)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Collects only the message strings logged under the tag "AppContext", in the order they were
     * logged.
     */
    private static List<String> appLogs() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppContext")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void foregroundMonitorSeesBackgroundAndReturnOpensToforegroundActivity() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Pausing and stopping the only activity is what the monitor logs as going to the
        // background.
        main.pause().stop();
        // Restarting logs a second foreground entry and starts ToforegroundActivity, which is
        // fetched below as the next started activity.
        main.restart().start().resume();

        List<String> logs = appLogs();
        assertEquals(1, count(logs, "Background: MainActivity"));
        // The first start and the return from the background
        assertEquals(2, count(logs, "Foreground: MainActivity"));
        Intent next = Shadows.shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ToforegroundActivity.class.getName(), next.getComponent().getClassName());

        // ToforegroundActivity finishes at once and its own start and stop are skipped
        ActivityController<ToforegroundActivity> back = Robolectric.buildActivity(ToforegroundActivity.class, next).setup();
        assertTrue(back.get().isFinishing());
        back.pause().stop();
        // The counts are unchanged after ToforegroundActivity's setup, pause and stop, so its own
        // lifecycle adds no foreground or background lines.
        assertEquals(2, count(appLogs(), "Foreground: MainActivity"));
        assertEquals(1, count(appLogs(), "Background: MainActivity"));
    }

    @Test
    public void mainActivityRecordsItsPageEvents() {
        // ReportClient's events can already hold entries from earlier app starts, so only the
        // difference is checked.
        int before = pageEvents();
        Robolectric.buildActivity(MainActivity.class).setup();
        // reportMainActivity on create, reportMainActivityStart on start
        assertEquals(before + 2, pageEvents());
    }

    /**
     * An event counts when any of its parameter values equals "MainActivity".
     */
    private static int pageEvents() {
        int n = 0;
        for (ReportClient.Event event : ReportClient.getEvents()) {
            if (event.params.containsValue(MainActivity.class.getSimpleName())) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void anrReportIsBuiltStoredAndQueuedOnlyWithAnErrorState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The reporter is built directly, so reportAnr runs without a real ANR.
        AnrReporter reporter = new AnrReporter(app);
        File trace = new File(app.getCacheDir(), "traces.txt");
        try (FileWriter writer = new FileWriter(trace)) {
            // The trace header carries this process's pid, followed by a single blocked main
            // thread.
            writer.write("----- pid " + Process.myPid() + " at 2024-01-01 10:00:00 -----\n\"main\" prio=5 tid=1 Blocked\n  at a.b.C.d(C.java:1)\n\n");
        }
        int queued = ReportManager.getInstance().getQueued().size();

        // With the error-state list empty, reportAnr returns false and nothing is queued.
        assertFalse(reporter.reportAnr(200, trace.getPath(), 1));
        assertEquals(queued, ReportManager.getInstance().getQueued().size());

        ActivityManager.ProcessErrorStateInfo state = new ActivityManager.ProcessErrorStateInfo();
        state.pid = Process.myPid();
        state.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
        state.shortMsg = "ANR in test";
        // One NOT_RESPONDING entry for this pid is what lets the same call succeed.
        ErrorStateShadow.states = Collections.singletonList(state);
        try {
            assertTrue(reporter.reportAnr(200, trace.getPath(), 1));
        } finally {
            ErrorStateShadow.states = Collections.emptyList();
        }
        List<?> reports = ReportManager.getInstance().getQueued();
        assertEquals(queued + 1, reports.size());
        // The newest queued report must carry the entry's short message.
        assertTrue(reports.get(reports.size() - 1).toString().contains("ANR in test"));
        String[] stored = FileUtils.getReportDir(app, "anr").list();
        assertNotNull(stored);
        // Exactly one file in the anr report directory means the report was stored once.
        assertEquals(1, stored.length);
    }

    @Test
    public void oaidAndVendorIdLookupsAnswerNotSupportedAndTheAppGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Expects no primary id, and the facade's ids are not ready.
        assertEquals("", DeviceIds.getPrimaryId());
        assertFalse(id.facade.DeviceIds.isReady());
        oaid.client.OaidHelper.checkServicePackage(app);
        // The helper answers with an empty id and a null package id, and the expected log lines
        // record each lookup as unsupported.
        assertEquals("", oaid.client.OaidHelper.getIdentifierIfAvailable(app));
        assertEquals(null, oaid.client.OaidHelper.getOaidForPackage(app));
        assertTrue(appLogs().contains("Vendor id service available: false"));
        assertTrue(appLogs().contains("ROM id provider supported: false"));
        assertTrue(appLogs().contains("Vendor id provider supported: false"));
        assertTrue(appLogs().contains("OAID service supported: false"));
        // Robolectric accepts the bind and connects it with no service behind it
        assertTrue(appLogs().contains("Id supplier service bound: true"));
        // Running the main looper delivers the service connection, which then logs that the
        // supplier is not supported.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(appLogs().contains("Id supplier service supported: false"));
        // The activity is not finishing, so startup goes on without any of these ids.
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }

    /**
     * The crash catcher that the app installs at its start takes a worker thread's crash to the
     * app's listener, the crash log and a stored, queued crash report; a main-thread crash (which
     * Robolectric takes first on the main looper, so it is handed over here) stores the restart
     * marker and schedules one restart.
     */
    @Test
    public void crashCatcherLogsOtherThreadsAndRestartsOnceAfterAMainThreadCrash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File log = new File(CrashReporter.buildLogPath(app));
        // The log is deleted first so that waitForLog sees only the file this crash writes.
        log.delete();
        // The uncaught exception runs the installed handler on the worker thread itself, so join
        // returns only after the handler has finished.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("boom on a worker");
        }, "worker");
        worker.start();
        worker.join();
        assertTrue(appLogs().contains("Crash on worker"));
        List<JSONObject> reports = ReportManager.getInstance().getQueued();
        JSONObject report = reports.get(reports.size() - 1);
        assertEquals("java", report.getString("log_type"));
        // The crashed thread's name must appear among the report's top-level values.
        assertTrue(values(report).contains("worker"));
        assertTrue(report.toString().contains("IllegalStateException: boom on a worker"));
        String[] stored = FileUtils.getReportDir(app, "java").list();
        assertEquals(1, stored.length);
        assertTrue(log.getPath().startsWith(CacheDirs.getInstance().getLogDir()));
        // The log file may be written after the handler returns, so its text is read only after
        // waiting.
        String text = waitForLog(log);
        assertTrue(text.startsWith(ChannelUtils.getLogHeader()));
        assertTrue(text.contains("IllegalStateException: boom on a worker"));

        // Snapshotting the default preferences' keys before the crash means the set difference
        // below shows exactly what the main-thread crash added.
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        Map<String, ?> kept = new HashMap<>(prefs.getAll());
        // The second argument marks the crash as a main-thread crash, as the method comment
        // describes.
        CrashReporter.getInstance().handleUncaught(new RuntimeException("main"), true);
        Set<String> added = new HashSet<>(prefs.getAll().keySet());
        added.removeAll(kept.keySet());
        // Exactly one new key is expected, and it holds the restart marker.
        assertEquals(1, added.size());
        assertEquals("", prefs.getString(added.iterator().next(), null));
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The restart is an RTC alarm whose pending intent opens WelComeActivity.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        assertEquals(WelComeActivity.class.getName(),
                Shadows.shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Polls up to 200 times at 20 ms each, about 4 seconds, for the file to appear. It then waits
     * another 100 ms so writing can finish, and reads the file as UTF-8. If the file never
     * appears, the read throws.
     */
    private static String waitForLog(File log) throws Exception {
        for (int i = 0; i < 200 && !log.exists(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        return new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void reportHeaderAndCrashReportCarryThisDevicesFields() throws Exception {
        // The Build fields are set to recognizable values so they can be found among the header's
        // values.
        ShadowBuild.setModel("Test Model 7");
        ShadowBuild.setBrand("TestBrand");
        ShadowBuild.setManufacturer("Test Maker");
        Application app = RuntimeEnvironment.getApplication();
        DisplayMetrics dm = app.getResources().getDisplayMetrics();

        // The report is created from an empty JSON object, so every header field comes from the
        // device and the app.
        JSONObject report = ReportFactory.getInstance().create(LogType.ANR, new ReportBuilder(new JSONObject())).getData();
        JSONObject header = report.getJSONObject("header");
        Set<String> values = values(header);
        assertTrue(values.contains("Test Model 7"));
        assertTrue(values.contains("TestBrand"));
        assertTrue(values.contains("Test Maker"));
        assertTrue(values.contains(String.valueOf(Build.VERSION.SDK_INT)));
        assertTrue(values.contains(String.valueOf(dm.densityDpi)));
        assertTrue(values.contains(app.getString(R.string.app_name)));
        // The six storage figures: app data, root and external sizes
        assertEquals(6, report.getJSONObject("storage").length());

        // The thread is never started; only its name is used in the report.
        Thread thread = new Thread("crashed-thread");
        JSONObject body = ReportBuilder.buildCrashReport(0, app, thread, new IllegalStateException("boom")).getData();
        Set<String> bodyValues = values(body);
        assertTrue(bodyValues.contains("Test Model 7"));
        assertTrue(bodyValues.contains("crashed-thread"));
        assertTrue(body.toString().contains("IllegalStateException: boom"));
    }

    /**
     * Only top-level values are gathered. Nested objects are added as their string form, and equal
     * values merge into one entry.
     */
    private static Set<String> values(JSONObject json) throws Exception {
        Set<String> values = new HashSet<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            values.add(String.valueOf(json.get(keys.next())));
        }
        return values;
    }
}
