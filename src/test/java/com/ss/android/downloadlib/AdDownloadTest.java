/*
 * Tests the ad download library inside Robolectric, with a MockWebServer behind LocalProxy serving
 * the APK bytes. A click goes through AdDownloadManager.showAdDownloadDialog, and confirming it
 * leaves a recorded start of DownloadService. runDownload then builds and starts that service by
 * hand and polls until the DownloadInfo reaches the wanted status. The installer, settings screen,
 * store or other app that follows is read from Robolectric's record of started activities. setUp
 * swaps the library's static event logger for a list, keeping the default logger, monitor and
 * network executor so tearDown can put all three back.
 */
package com.ss.android.downloadlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadRecord;
import com.ss.android.downloadlib.addownload.model.DownloadInfoModel;
import com.ss.android.downloadlib.addownload.strategy.StrategyManager;
import com.ss.android.downloadlib.jump.SendDeviceInfoTask;
import com.ss.android.downloadlib.storage.EventStore;
import com.ss.android.downloadlib.support.device.DeviceInfoUtils;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IStateChecker;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.SqlDownloadCacheService;
import com.ss.android.socialbase.downloader.ipc.IDownloadService;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.net.LocalProxy;
import app.net.MainThreadRule;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * Two AdDownloadManager classes are used. The short name in this package shows dialogs and handles
 * URIs, and the fully qualified addownload one holds the static logger, monitor and network
 * executor hooks.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Rule
    public LocalProxy proxy = new LocalProxy();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A CopyOnWriteArrayList, because events may be logged from download threads while the test
     * thread iterates them.
     */
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();
    /**
     * Defaults saved in setUp and restored in tearDown, since these hooks are static and would
     * otherwise carry over into later tests.
     */
    private com.ss.android.downloadlib.addownload.AdDownloadManager.EventLogger defaultEvents;
    private com.ss.android.downloadlib.addownload.AdDownloadManager.Monitor defaultMonitor;
    private com.ss.android.downloadlib.addownload.AdDownloadManager.NetworkExecutor defaultNetwork;
    /**
     * Set by runDownload and left null by tests that never download, so tearDown destroys it only
     * when present.
     */
    private ServiceController<DownloadService> service;
    /**
     * The screen dialogs are shown on; one test replaces it with an activity whose lifecycle it
     * drives.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // Clearing also means getNextStartedService in runDownload returns the download service
        // start, not the app's startup one.
        shadowOf(app).clearStartedServices(); // the app's start binds a vendor id service
        defaultEvents = com.ss.android.downloadlib.addownload.AdDownloadManager.getEventLogger();
        defaultMonitor = com.ss.android.downloadlib.addownload.AdDownloadManager.getMonitor();
        defaultNetwork = com.ss.android.downloadlib.addownload.AdDownloadManager.getNetworkExecutor();
        com.ss.android.downloadlib.addownload.AdDownloadManager.setEventLogger(events::add);
        // setup() takes the activity to resumed, so dialogs can show on it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        com.ss.android.downloadlib.addownload.AdDownloadManager.setEventLogger(defaultEvents);
        com.ss.android.downloadlib.addownload.AdDownloadManager.setMonitor(defaultMonitor);
        com.ss.android.downloadlib.addownload.AdDownloadManager.setNetworkExecutor(defaultNetwork);
        if (service != null) {
            service.destroy();
        }
    }

    private static AdDownloadModel.Builder ad(long id, String packageName) {
        return new AdDownloadModel.Builder().setAdId(id).setAppName("Star Game " + id).setPackageName(packageName)
                .setDownloadUrl("http://ads.example/" + packageName + ".apk");
    }

    private static com.ss.android.downloadlib.addownload.model.DownloadAdManager store() {
        return com.ss.android.downloadlib.addownload.model.DownloadAdManager.getInstance();
    }

    private Dialog click(DownloadModel model) {
        // Returns the shown dialog. Tests expect null when no dialog appears, as for an ad already
        // downloaded or a click that fails.
        return AdDownloadManager.getInstance().showAdDownloadDialog(activity, "feed", false, model, null, null, null, 0);
    }

    private void clickAndConfirm(DownloadModel model) {
        ((AlertDialog) click(model)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so work posted by the confirm click runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The download service runs the task the click parked, and the download ends with the status. */
    private DownloadInfo runDownload(long adId, int status) {
        // The click only recorded the service start intent; building the service from that intent
        // and calling startCommand runs the download. The record's download id, stored by the
        // click, links the ad id to the Downloader's DownloadInfo.
        service = Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        DownloadInfo info = Downloader.getInstance(app).getDownloadInfo(store().getAdRecord(adId).getDownloadId());
        // The download runs on background threads, so its status is polled.
        waitFor(() -> info.getStatus() == status);
        return info;
    }

    private Intent nextStartedActivity() {
        // Each poll idles the main looper because the activity start is posted there. Peeking
        // leaves the intent in place so the final get takes it exactly once.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        return shadowOf(app).getNextStartedActivity();
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls every 20 ms for up to 10 seconds, then fails the test with "timed out".
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Registers an activity under this package with this filter, so matching intents resolve to
     * it.
     */
    private void addActivity(String packageName, IntentFilter filter) {
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(component);
        packages.addIntentFilterForActivity(component, filter);
    }

    /**
     * A filter that makes VIEW intents with this URI scheme resolve, as a deep link or store link
     * needs.
     */
    private static IntentFilter viewFilter(String scheme) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        return filter;
    }

    /**
     * True when any logged event carries this ad id in its ad_id field.
     */
    private boolean eventSentFor(long adId) {
        for (JSONObject event : events) {
            if (event.optLong("ad_id") == adId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aDownloadAdsClickAsksThenDownloadsItsFileForTheInstallerAndAKnownAdAsksNoMore() throws Exception {
        List<String> reports = new CopyOnWriteArrayList<>();
        // Records each report as "level data" so the install tracking failure can be matched
        // later.
        com.ss.android.downloadlib.addownload.AdDownloadManager.setMonitor(new com.ss.android.downloadlib.addownload.AdDownloadManager.Monitor() {
            @Override
            public void report(String tag, int level, JSONObject data) {
                reports.add(level + " " + data);
            }

            @Override
            public void monitorException(Throwable throwable, String tag) {
            }
        });
        // Only one response is queued. The request count of 1 at the end shows the second click
        // reused the downloaded file.
        proxy.server.enqueue(new MockResponse().setBody("apk-bytes"));
        DownloadModel model = ad(101, "com.example.star").build();

        AlertDialog dialog = (AlertDialog) click(model);
        assertTrue(dialog.isShowing());
        // The dialog title is the ad's app name.
        assertEquals("Star Game 101", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runDownload(101, DownloadStatus.SUCCEEDED);

        // The request reaches MockWebServer through the proxy with the ad's absolute URL in its
        // request line.
        assertEquals("GET http://ads.example/com.example.star.apk HTTP/1.1", proxy.server.takeRequest(1, TimeUnit.SECONDS).getRequestLine());
        // The started activity's data is the downloaded file handed to the installer.
        Uri file = nextStartedActivity().getData();
        assertTrue(file.getPath().endsWith("com.example.star.apk"));
        // install tracking fails at its first decode (empty tables) and the runner reports it
        waitFor(() -> !reports.isEmpty());
        assertTrue(reports.get(0).startsWith("1 ") && reports.get(0).contains("ArrayIndexOutOfBoundsException"));

        // A second click on the same ad shows no dialog and opens the installer with the same
        // file, without a new request.
        assertNull(click(model));
        assertEquals(file, nextStartedActivity().getData());
        assertEquals(1, proxy.server.getRequestCount());
    }

    @Test
    public void aDownloadCutBeforeItsLengthFailsForTheRetryAndOpensNoInstaller() {
        // Content-Length claims 9 bytes but only the 4 bytes of "apk-" are sent before the
        // connection closes, so the read ends early.
        proxy.server.enqueue(new MockResponse().setBody("apk-").setHeader("Content-Length", 9)
                .setSocketPolicy(SocketPolicy.DISCONNECT_AT_END));
        clickAndConfirm(ad(111, "com.example.cut").build());
        DownloadInfo info = runDownload(111, DownloadStatus.FAILED);

        assertEquals(1066, info.getFailedException().getErrorCode()); // handleIOException's code of an EOFException
        assertEquals(4, info.getCurBytes());
        // Idling first means any installer start posted to the main looper would already be
        // recorded when the check finds none.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withInstallsNotAllowedAFinishedDownloadOpensTheGuideAndTheInstallerFollowsOnReturn() {
        // The click comes from a running screen; the download library first starts at the click.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        // The test's own controller replaces the setUp activity so it can pause, stop and restart
        // the screen.
        activity = screen.get();
        // A settings activity for the unknown-sources action with a package scheme lets the guide
        // intent resolve.
        IntentFilter unknownSources = new IntentFilter(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        unknownSources.addDataScheme("package");
        addActivity("com.android.settings", unknownSources);
        proxy.server.enqueue(new MockResponse().setBody("apk-bytes"));
        clickAndConfirm(ad(121, "com.example.guided").build());
        runDownload(121, DownloadStatus.SUCCEEDED);
        // Installs are not yet allowed in the shadow package manager, so the finished download
        // opens the settings guide instead of the installer.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, nextStartedActivity().getAction());

        // the user allows installs on the settings screen and comes back to the app
        screen.pause().stop();
        // Installs become allowed while the screen is stopped. On restart and resume the installer
        // opens for the finished file.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        screen.restart().resume();
        assertTrue(nextStartedActivity().getData().getPath().endsWith("com.example.guided.apk"));
    }

    @Test
    public void theRunningDownloadServiceBindsTheCacheServiceWhoseContractServesTheDownloads() throws Exception {
        // The cache service is built by hand and its binder registered for this intent, so a
        // bindService call for the intent connects to it.
        Intent cacheIntent = new Intent(app, SqlDownloadCacheService.class);
        IBinder cacheBinder = Robolectric.buildService(SqlDownloadCacheService.class, cacheIntent).create().get().onBind(cacheIntent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(cacheIntent,
                new ComponentName(app, SqlDownloadCacheService.class), cacheBinder);
        // Connections counted before the download so the one new bind can be seen.
        int bound = shadowOf(app).getBoundServiceConnections().size();
        proxy.server.enqueue(new MockResponse().setBody("apk-bytes"));
        clickAndConfirm(ad(131, "com.example.cached").build());
        DownloadInfo info = runDownload(131, DownloadStatus.SUCCEEDED);

        // The download service's binder answers the state check through its IStateChecker proxy.
        assertTrue(new IStateChecker.StateCheckerStub.StateCheckerProxy(service.get().onBind(new Intent())).checkState());
        // The running download service both started the cache service and bound it once.
        assertEquals(cacheIntent.getComponent(), shadowOf(app).getNextStartedService().getComponent());
        assertEquals(bound + 1, shadowOf(app).getBoundServiceConnections().size());
        // Through the IDownloadService interface, the cache service reports the download complete
        // and returns its URL by id.
        IDownloadService cache = IDownloadService.Stub.asInterface(cacheBinder);
        assertTrue(cache.isDownloadComplete(info.getId()));
        assertEquals("http://ads.example/com.example.cached.apk", cache.queryDownloadInfoById(info.getId()).getUrl());
    }

    @Test
    public void aClickOpensTheInstalledAppOrTheAdsAppLinkInsteadOfDownloading() {
        // com.example.installed gets a launcher activity, so it counts as installed;
        // com.example.linked handles the starapp scheme.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        addActivity("com.example.installed", launcher);
        addActivity("com.example.linked", viewFilter("starapp"));

        // For an installed package the click opens that app instead of downloading.
        clickAndConfirm(ad(201, "com.example.installed").build());
        assertEquals("com.example.installed", nextStartedActivity().getComponent().getPackageName());

        // For the linked ad the click opens its deep link with a VIEW intent.
        clickAndConfirm(ad(202, "com.example.linked").setDeepLink(new DeepLink("starapp://open/202", null, null)).build());
        Intent view = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("starapp://open/202", view.getDataString());

        // Neither ad is stored as a download record, yet both logged an event and no request
        // reached the server.
        assertNull(store().getAdRecord(201));
        assertNull(store().getAdRecord(202));
        assertTrue(eventSentFor(201) && eventSentFor(202));
        assertEquals(0, proxy.server.getRequestCount());
    }

    @Test
    public void aStoreLinkOpensTheStoreAndTheDeviceInfoRequestCarriesThePackageModelAndIds() throws Exception {
        addActivity("com.example.appstore", viewFilter("market"));
        DownloadModel model = ad(301, "com.example.placeholder").build();
        // Built with setEnableAM(false); the same controller goes to handleUri and to the device
        // info task.
        DownloadController noMarketStrategies = new AdDownloadController.Builder().setEnableAM(false).build();

        // handleUri returns true for the market URI, opens the store activity and stores the ad's
        // record with scene type 4.
        assertTrue(AdDownloadManager.getInstance().handleUri(activity, Uri.parse("market://details?id=com.example.store"),
                model, null, noMarketStrategies));
        assertTrue(nextStartedActivity().getDataString().endsWith("com.example.store"));
        assertEquals(4, store().getAdRecord(301).getSceneType());

        List<byte[]> posted = new ArrayList<>();
        // The executor captures the posted body and fails the call with an IOException, so nothing
        // leaves the test and the task's error path runs.
        com.ss.android.downloadlib.addownload.AdDownloadManager.setNetworkExecutor((url, body, type, requestType, callback) -> {
            posted.add(body);
            callback.onError(new IOException("offline"));
        });
        // A known ANDROID_ID so the payload can be matched against it.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-301");
        // run() is called directly, so the post happens on the test thread before the asserts.
        new SendDeviceInfoTask("com.example.store", app, new DownloadInfoModel(301, model,
                AdDownloadManager.buildDefaultEventConfig(), noMarketStrategies)).run();

        // Key names are not checked, only that the values include the package, the device model,
        // the android id and the secondary id.
        List<Object> values = new ArrayList<>();
        JSONObject payload = new JSONObject(new String(posted.get(0)));
        for (Iterator<String> keys = payload.keys(); keys.hasNext(); ) {
            values.add(payload.get(keys.next()));
        }
        assertTrue(values.contains("com.example.store") && values.contains(Build.MODEL));
        assertTrue(values.contains("android-id-301") && values.contains(DeviceInfoUtils.getSecondaryId(app)));
        // After the failed post the store is opened again.
        assertTrue(nextStartedActivity().getDataString().endsWith("com.example.store"));
    }

    @Test
    public void withNoRetentionRuleSetTheDownloadGoesOnWithoutADialog() {
        proxy.server.enqueue(new MockResponse().setBody("apk-bytes"));
        // This ad carries the APK mime type. nextStartedActivity below consumes the installer
        // start so the last check sees only starts made after dispatch.
        clickAndConfirm(ad(401, "com.example.keep").setMimeType("application/vnd.android.package-archive").build());
        runDownload(401, DownloadStatus.SUCCEEDED);
        nextStartedActivity();

        List<AdDownloadRecord> proceeded = new ArrayList<>();
        AdDownloadRecord record = store().getAdRecord(401);
        // dispatch with 0 hands the record to the callback exactly once and starts no activity.
        StrategyManager.getInstance().dispatch(record, 0, proceeded::add);
        assertEquals(Collections.singletonList(record), proceeded);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRecordComesBackFromItsJson() {
        // Every value set here is checked after the JSON round trip, including the funnel type,
        // the paused flag and the create time.
        AdDownloadRecord record = new AdDownloadRecord(ad(601, "com.example.round").setLogExtra("{\"req\":6}").build(),
                new AdDownloadEventConfig.Builder().setClickButtonTag("feed").setRefer("banner").setIsEnableV3Event(true).build(),
                new AdDownloadController.Builder().setLinkMode(1).setDownloadMode(2).setEnableAM(false).build());
        record.setFunnelType(2);
        record.paused.set(true);

        AdDownloadRecord back = AdDownloadRecord.fromJson(record.toJson());
        assertEquals(601, back.getAdId());
        assertEquals("com.example.round", back.getPackageName());
        assertEquals("http://ads.example/com.example.round.apk", back.getDownloadUrl());
        assertEquals("{\"req\":6}", back.getLogExtra());
        assertEquals("feed", back.getClickButtonTag());
        assertEquals("banner", back.getRefer());
        assertTrue(back.isEnableV3Event() && back.paused.get());
        assertEquals(1, back.getLinkMode());
        assertEquals(2, back.getDownloadMode());
        assertEquals(2, back.getFunnelType());
        assertEquals(record.getCreateTime(), back.getCreateTime());
        assertFalse(back.toDownloadController().enableAM());
    }

    @Test
    public void anEventWhoseLogExtraNamesNoEventIdIsNeitherStoredNorFound() {
        // The Downloader is built first. EventStore's singleton is then cleared so getInstance
        // builds a new store, which must open its database.
        Downloader.getInstance(app);
        EventStore.instance = null;
        EventStore eventStore = EventStore.getInstance();
        assertNotNull(eventStore.database);

        // The log extra names no event id, so saving it stores nothing and the lookup finds
        // nothing.
        eventStore.saveRecord(701, "{\"req\":7}");
        assertFalse(eventStore.hasRecord(701, "{\"req\":7}"));
    }

    @Test
    public void aFailingAdClickIsReportedOnceWithItsStackTrace() {
        List<JSONObject> reports = new ArrayList<>();
        List<Integer> levels = new ArrayList<>();
        com.ss.android.downloadlib.addownload.AdDownloadManager.setMonitor(new com.ss.android.downloadlib.addownload.AdDownloadManager.Monitor() {
            @Override
            public void report(String tag, int level, JSONObject data) {
                levels.add(level);
                reports.add(data);
            }

            @Override
            public void monitorException(Throwable throwable, String tag) {
                // monitorException adds null, so reports.get(0) holding JSON shows the failure
                // went through report.
                reports.add(null);
            }
        });

        // A null model makes the click fail inside, yet it returns null instead of throwing. The
        // monitor then gets exactly one report, at level 1, whose data holds the
        // NullPointerException.
        assertNull(click(null));
        assertEquals(Collections.singletonList(1), levels);
        assertTrue(reports.get(0).toString().contains("NullPointerException"));
    }
}
