package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.nornenix.ebook.app.ui.activity.MainActivity;
import com.nornenix.ebook.app.ui.activity.ToforegroundActivity;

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
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics.sdk.ReportClient;
import app.anr.AnrReporter;
import app.monitor.crash.core.upload.ReportManager;
import sdk.core.crash.base.util.FileUtils;
import sdk.core.internal.device.DeviceIds;

/**
 * The services AppContext starts, seen through the app's own start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartupServicesTest.ErrorStateShadow.class)
public class StartupServicesTest {

    /** The system's list of processes in an error state, which a test fills. */
    @Implements(ActivityManager.class)
    public static class ErrorStateShadow extends ShadowActivityManager {
        static List<ActivityManager.ProcessErrorStateInfo> states = Collections.emptyList();

        @Implementation
        protected List<ActivityManager.ProcessErrorStateInfo> getProcessesInErrorState() {
            return states;
        }
    }

    private static int count(List<String> logs, String text) {
        int n = 0;
        for (String log : logs) {
            if (log.equals(text)) {
                n++;
            }
        }
        return n;
    }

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
        main.pause().stop();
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
        assertEquals(2, count(appLogs(), "Foreground: MainActivity"));
        assertEquals(1, count(appLogs(), "Background: MainActivity"));
    }

    @Test
    public void mainActivityRecordsItsPageEvents() {
        int before = pageEvents();
        Robolectric.buildActivity(MainActivity.class).setup();
        // reportMainActivity on create, reportMainActivityStart on start
        assertEquals(before + 2, pageEvents());
    }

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
        AnrReporter reporter = new AnrReporter(app);
        File trace = new File(app.getCacheDir(), "traces.txt");
        try (FileWriter writer = new FileWriter(trace)) {
            writer.write("----- pid " + Process.myPid() + " at 2024-01-01 10:00:00 -----\n\"main\" prio=5 tid=1 Blocked\n  at a.b.C.d(C.java:1)\n\n");
        }
        int queued = ReportManager.getInstance().getQueued().size();

        assertFalse(reporter.reportAnr(200, trace.getPath(), 1));
        assertEquals(queued, ReportManager.getInstance().getQueued().size());

        ActivityManager.ProcessErrorStateInfo state = new ActivityManager.ProcessErrorStateInfo();
        state.pid = Process.myPid();
        state.condition = ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING;
        state.shortMsg = "ANR in test";
        ErrorStateShadow.states = Collections.singletonList(state);
        try {
            assertTrue(reporter.reportAnr(200, trace.getPath(), 1));
        } finally {
            ErrorStateShadow.states = Collections.emptyList();
        }
        List<?> reports = ReportManager.getInstance().getQueued();
        assertEquals(queued + 1, reports.size());
        assertTrue(reports.get(reports.size() - 1).toString().contains("ANR in test"));
        String[] stored = FileUtils.getReportDir(app, "anr").list();
        assertNotNull(stored);
        assertEquals(1, stored.length);
    }

    @Test
    public void oaidAndVendorIdLookupsAnswerNotSupportedAndTheAppGoesOn() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("", DeviceIds.getPrimaryId());
        assertFalse(id.facade.DeviceIds.isReady());
        oaid.client.OaidHelper.checkServicePackage(app);
        assertEquals("", oaid.client.OaidHelper.getIdentifierIfAvailable(app));
        assertEquals(null, oaid.client.OaidHelper.getOaidForPackage(app));
        assertTrue(appLogs().contains("Vendor id service available: false"));
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }
}
