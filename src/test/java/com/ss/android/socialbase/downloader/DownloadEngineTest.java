/*
 * Runs the downloader end to end under Robolectric, with proxy.server answering the HTTP requests.
 * A download handed to Downloader waits until the test picks up the DownloadService start it asked
 * for. The test then runs that service through a ServiceController and waits on the listener's
 * latch for an ending callback. Further tests check the posted notification views, a retry that
 * fires after main-looper time passes, per-group executor threads, segments written into one file,
 * and header parsing and IOException code mapping in DownloadUtils.
 */
package com.ss.android.socialbase.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.socialbase.appdownloader.NotificationViewIds;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.network.HttpResponseHeaders;
import com.ss.android.socialbase.downloader.segment.ChunkBuffer;
import com.ss.android.socialbase.downloader.segment.MemoryCache;
import com.ss.android.socialbase.downloader.segment.SegmentInfo;
import com.ss.android.socialbase.downloader.segment.SegmentStream;
import com.ss.android.socialbase.downloader.segment.SegmentWriter;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.TreeMap;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadService;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.HttpStatusException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.net.LocalProxy;
import app.net.MainThreadRule;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Rule
    public LocalProxy proxy = new LocalProxy();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Listener that waits for the download to end. */
    static class EndListener extends IDownloadListener.Stub {
        final CountDownLatch done = new CountDownLatch(1);
        volatile BaseException failure;
        volatile int progressCalls;
        /**
         * Name of the thread that ran onStart, which the executor group test checks.
         */
        volatile String thread;

        @Override public void onStart(DownloadInfo info) { thread = Thread.currentThread().getName(); }
        @Override public void onProgress(DownloadInfo info) { progressCalls++; }
        @Override public void onPause(DownloadInfo info) { done.countDown(); }
        @Override public void onSuccessed(DownloadInfo info) { done.countDown(); }
        @Override public void onFailed(DownloadInfo info, BaseException e) { failure = e; done.countDown(); }
        @Override public void onCanceled(DownloadInfo info) { done.countDown(); }
    }

    /**
     * When info is null a new one is built from id and path under the app cache directory; when
     * info is given, id and path are not used.
     */
    private DownloadInfo start(int id, String path, EndListener listener, DownloadInfo info) throws Exception {
        // Without this, an earlier start could be taken for this download's service in runService.
        Shadows.shadowOf(app).clearStartedServices(); // the app's start binds a vendor id service
        if (info == null) {
            info = new DownloadInfo(id, "http://ads.example/" + path, path, app.getCacheDir().getAbsolutePath());
        }
        Downloader.getInstance(app).download(info, listener);
        runService(listener);
        return info;
    }

    /** The task is parked until the download service it asked for runs. */
    private void runService(EndListener listener) throws Exception {
        Intent started = null;
        // Polls every 20 ms for up to 5 s, skipping started intents that are not for
        // DownloadService.
        for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            started = Shadows.shadowOf(app).getNextStartedService();
            if (started != null && !started.getComponent().getClassName().equals(DownloadService.class.getName())) {
                started = null; // the cache service the running download service started
            }
        }
        // If no DownloadService start came in time, started is still null here and the test fails.
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        // Creating the service and sending one start command, with flags 0 and start id 1, lets
        // the parked task run.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        // The service is destroyed only after the latch shows an end within 10 s.
        assertTrue(listener.done.await(10, TimeUnit.SECONDS));
        service.destroy();
    }

    @Test
    public void theParkedTaskRunsWhenTheServiceStartsAndFetchesTheFile() throws Exception {
        proxy.server.enqueue(new MockResponse().setBody("apk-bytes-0123456789"));
        EndListener listener = new EndListener();
        DownloadInfo info = start(41, "game.apk", listener, null);

        assertEquals(DownloadStatus.SUCCEEDED, info.getStatus());
        assertEquals("apk-bytes-0123456789", new String(Files.readAllBytes(new File(info.getTargetFilePath()).toPath()), StandardCharsets.UTF_8));
        // The body is 20 ASCII characters, so 20 bytes in total.
        assertEquals(20, info.getTotalBytes());
        // The download's single request reached proxy.server as a GET for its full URL.
        assertEquals("GET http://ads.example/game.apk HTTP/1.1", proxy.server.takeRequest().getRequestLine());
    }

    @Test
    public void aResumedDownloadAsksForTheRestAndWritesItAfterTheBytesThere() throws Exception {
        DownloadInfo info = new DownloadInfo(42, "http://ads.example/part.apk", "part.apk", app.getCacheDir().getAbsolutePath());
        // Five bytes already in the temp file, matched by curBytes 5, make this a resumed
        // download.
        Files.write(new File(info.getTempPath(), info.getTempName()).toPath(), "HEAD-".getBytes(StandardCharsets.UTF_8));
        info.setCurBytes(5);
        proxy.server.enqueue(new MockResponse().setResponseCode(206).setBody("TAIL"));
        start(42, null, new EndListener(), info);

        RecordedRequest request = proxy.server.takeRequest();
        // With 5 bytes held, the request asks for everything from offset 5 to the end.
        assertEquals("bytes=5-", request.getHeader("Range"));
        // The 206 body TAIL lands after the 5 kept bytes, giving HEAD-TAIL in the finished file.
        assertEquals("HEAD-TAIL", new String(Files.readAllBytes(new File(info.getTargetFilePath()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anHttpErrorReachesTheListenerAsAFailureWithItsStatus() throws Exception {
        proxy.server.enqueue(new MockResponse().setResponseCode(404));
        EndListener listener = new EndListener();
        DownloadInfo info = start(43, "gone.apk", listener, null);

        assertEquals(DownloadStatus.FAILED, info.getStatus());
        // The 404 status reaches the listener on an HttpStatusException, and no target file is
        // left behind.
        assertEquals(404, ((HttpStatusException) listener.failure).getHttpStatusCode());
        assertTrue(!new File(info.getTargetFilePath()).exists());
    }

    /** Keeps the download's notification as it was when the download started. */
    class StartNotification extends EndListener {
        volatile Notification running;

        @Override public void onStart(DownloadInfo info) { running = notificationOf(info.getId()); }
    }

    private Notification notificationOf(int id) {
        return Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    private String sizeTextOf(Notification notification) {
        // Inflates the RemoteViews content into a throwaway FrameLayout so the size text view can
        // be read.
        View view = notification.contentView.apply(app, new FrameLayout(app));
        return ((TextView) view.findViewById(NotificationViewIds.getSizeTextId())).getText().toString();
    }

    private static void assertShown(Notification notification, int icon, int flag) {
        assertEquals(NotificationViewIds.getLayoutId(), notification.contentView.getLayoutId());
        assertEquals(icon, notification.getSmallIcon().getResId());
        // Only the ongoing and auto-cancel bits are compared, so other flags don't matter; 0 means
        // neither is set.
        assertEquals(flag, notification.flags & (Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL));
    }

    @Test
    public void theRunningPausedDoneAndFailedStatesPostTheirNotificationViews() throws Exception {
        proxy.server.enqueue(new MockResponse().setBody("apk-bytes-0123456789"));
        StartNotification shown = new StartNotification();
        start(44, "shown.apk", shown, null);
        // While running, the notification is ongoing; once done it is auto-cancel and shows a
        // size.
        assertShown(shown.running, NotificationViewIds.getDownloadingIconId(), Notification.FLAG_ONGOING_EVENT);
        assertShown(notificationOf(44), NotificationViewIds.getCompletedIconId(), Notification.FLAG_AUTO_CANCEL);
        assertFalse(sizeTextOf(notificationOf(44)).isEmpty());

        // Five bytes every 100 ms spreads the 20-byte body over about 400 ms, so onProgress runs
        // before the end and pauses task 45; the pause then releases the latch.
        proxy.server.enqueue(new MockResponse().setBody("apk-bytes-0123456789").throttleBody(5, 100, TimeUnit.MILLISECONDS));
        start(45, "paused.apk", new EndListener() {
            @Override public void onProgress(DownloadInfo info) { Downloader.getInstance(app).pause(45); }
        }, null);
        assertShown(notificationOf(45), NotificationViewIds.getPausedIconId(), 0);

        proxy.server.enqueue(new MockResponse().setResponseCode(500));
        start(46, "broken.apk", new EndListener(), null);
        // A 500 failure shows the completed icon, is auto-cancel and leaves the size text empty.
        assertShown(notificationOf(46), NotificationViewIds.getCompletedIconId(), Notification.FLAG_AUTO_CANCEL);
        assertEquals("", sizeTextOf(notificationOf(46)));
    }

    @Test
    public void aFailedApkDownloadRestartsWhenItsRetryIntervalIsOver() throws Exception {
        DownloadRetryManager.instance = null; // it keeps the context it was made with: this test's
        proxy.server.enqueue(new MockResponse().setResponseCode(503));
        proxy.server.enqueue(new MockResponse().setBody("apk-bytes"));
        DownloadInfo info = new DownloadInfo(47, "http://ads.example/retry.apk", "retry.apk", app.getCacheDir().getAbsolutePath());
        // Marks the download as an APK by its mime type.
        info.setMimeType("application/vnd.android.package-archive");
        start(47, null, new EndListener(), info);
        assertEquals(DownloadStatus.FAILED, info.getStatus());

        EndListener retried = new EndListener();
        // The first listener's latch is spent, so a fresh listener is added to the task by its id
        // to await the retried run.
        Downloader.getInstance(app).getTask(47).addListener(retried);
        // After 59 s of main-looper time only the first request has been made; the next second
        // crosses 60 s and the retry asks for the download service again.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals(1, proxy.server.getRequestCount());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        runService(retried);
        assertEquals(DownloadStatus.SUCCEEDED, info.getStatus());
        // One scheduled retry and two requests in total: the 503 and the successful one.
        assertEquals(1, info.getRetryScheduleCount());
        assertEquals(2, proxy.server.getRequestCount());
    }

    @Test
    public void downloadsRunOnTheExecutorOfTheirGroup() throws Exception {
        proxy.server.enqueue(new MockResponse().setBody("a"));
        proxy.server.enqueue(new MockResponse().setBody("b"));
        EndListener plain = new EndListener();
        // The two bodies are served in queue order, so download 48 gets a and 49 gets b.
        start(48, "plain.apk", plain, null);
        DownloadInfo grouped = new DownloadInfo(49, "http://ads.example/grouped.apk", "grouped.apk", app.getCacheDir().getAbsolutePath());
        ReflectionHelpers.setField(grouped, "executorGroup", 4); // as the ad SDK's download config sets it
        EndListener fourth = new EndListener();
        start(49, null, fourth, grouped);

        // Thread names show which executor ran each onStart: the default one for an unset group,
        // and group 4's for the grouped download.
        assertTrue(plain.thread.startsWith("download-default"));
        assertTrue(fourth.thread.startsWith("download-group4"));
    }

    @Test
    public void twoSegmentsWriteTheirRangesIntoOneFile() throws Exception {
        DownloadInfo info = new DownloadInfo(50, "http://ads.example/parts.apk", "parts.apk", app.getCacheDir().getAbsolutePath());
        // The later range is written first; HELLOWORLD comes out only if each segment writes at
        // its own start offset, not at the file's end.
        writeSegment(info, new SegmentInfo(5, 9), "WORLD");
        writeSegment(info, new SegmentInfo(0, 4), "HELLO");
        assertEquals("HELLOWORLD", new String(Files.readAllBytes(new File(info.getTempPath(), info.getTempName()).toPath()), StandardCharsets.UTF_8));
    }

    private static void writeSegment(DownloadInfo info, SegmentInfo segment, String body) throws Exception {
        // The stream starts counting at the segment's start offset, 5 for WORLD and 0 for HELLO.
        SegmentStream stream = new SegmentStream(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)), segment.getStartOffset());
        segment.source = stream;
        SegmentWriter writer = new SegmentWriter(info, stream, segment);
        // pump is called until it returns false, and each call that returns true must have filled
        // some bytes.
        for (ChunkBuffer buffer = new ChunkBuffer(8192); ((MemoryCache) writer.getWriter()).pump(buffer); ) {
            assertTrue(buffer.size > 0);
        }
        writer.close();
        // After close the current offset is one past the range end, for example 9 + 1 = 10 for
        // WORLD.
        assertEquals(segment.getRangeEnd() + 1, segment.getCurrentOffset());
    }

    @Test
    public void headersAndIoErrorsGiveTheirValuesAndCodes() {
        // Case-insensitive keys let header lookups match in any letter case; the method reference
        // makes the map serve as HttpResponseHeaders.
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        headers.put("Content-Length", "1024");
        headers.put("Content-Range", "bytes 1024-2047/4096");
        headers.put("Content-Disposition", "attachment; filename=\"game.apk\"");
        HttpResponseHeaders response = headers::get;
        assertEquals(1024, DownloadUtils.getContentLength(response));
        // Content-Range bytes 1024-2047 covers 2047 - 1024 + 1 = 1024 bytes.
        assertEquals(1024, DownloadUtils.getRangeLength(response));
        // The name comes from Content-Disposition, since the URL ends in game with no extension.
        assertEquals("game.apk", DownloadUtils.getResponseHeaderValue(response, "http://ads.example/game"));

        // Each IOException subclass maps to its own error code, and a plain IOException to yet
        // another.
        assertEquals(1055, codeOf(new UnknownHostException("ads.example")));
        assertEquals(1048, codeOf(new SocketTimeoutException("read timed out")));
        assertEquals(1059, codeOf(new SocketException("closed")));
        assertEquals(1023, codeOf(new IOException("broken")));
    }

    private static int codeOf(IOException e) {
        try {
            DownloadUtils.handleIOException(e, "read");
        } catch (BaseException mapped) {
            return mapped.getErrorCode();
        }
        // Reached only when no BaseException is thrown; no assertion expects 0, so such a case
        // fails the test.
        return 0;
    }
}
