package com.ss.android.socialbase.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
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
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    @Rule
    public LocalProxy proxy = new LocalProxy();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Listener that waits for the download to end. */
    static class EndListener extends IDownloadListener.Stub {
        final CountDownLatch done = new CountDownLatch(1);
        volatile BaseException failure;
        volatile int progressCalls;

        @Override public void onStart(DownloadInfo info) { }
        @Override public void onProgress(DownloadInfo info) { progressCalls++; }
        @Override public void onPause(DownloadInfo info) { done.countDown(); }
        @Override public void onSuccessed(DownloadInfo info) { done.countDown(); }
        @Override public void onFailed(DownloadInfo info, BaseException e) { failure = e; done.countDown(); }
        @Override public void onCanceled(DownloadInfo info) { done.countDown(); }
    }

    private DownloadInfo start(int id, String path, EndListener listener, DownloadInfo info) throws Exception {
        if (info == null) {
            info = new DownloadInfo(id, "http://ads.example/" + path, path, app.getCacheDir().getAbsolutePath());
        }
        Downloader.getInstance(app).download(info, listener);
        // the task is parked until the download service it asked for runs
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
        assertTrue(listener.done.await(10, TimeUnit.SECONDS));
        service.destroy();
        return info;
    }

    @Test
    public void theParkedTaskRunsWhenTheServiceStartsAndFetchesTheFile() throws Exception {
        proxy.server.enqueue(new MockResponse().setBody("apk-bytes-0123456789"));
        EndListener listener = new EndListener();
        DownloadInfo info = start(41, "game.apk", listener, null);

        assertEquals(DownloadStatus.SUCCEEDED, info.getStatus());
        assertEquals("apk-bytes-0123456789", new String(Files.readAllBytes(new File(info.getTargetFilePath()).toPath()), StandardCharsets.UTF_8));
        assertEquals(20, info.getTotalBytes());
        assertEquals("GET http://ads.example/game.apk HTTP/1.1", proxy.server.takeRequest().getRequestLine());
    }

    @Test
    public void aResumedDownloadAsksForTheRestAndWritesItAfterTheBytesThere() throws Exception {
        DownloadInfo info = new DownloadInfo(42, "http://ads.example/part.apk", "part.apk", app.getCacheDir().getAbsolutePath());
        Files.write(new File(info.getTempPath(), info.getTempName()).toPath(), "HEAD-".getBytes(StandardCharsets.UTF_8));
        info.setCurBytes(5);
        proxy.server.enqueue(new MockResponse().setResponseCode(206).setBody("TAIL"));
        start(42, null, new EndListener(), info);

        RecordedRequest request = proxy.server.takeRequest();
        assertEquals("bytes=5-", request.getHeader("Range"));
        assertEquals("HEAD-TAIL", new String(Files.readAllBytes(new File(info.getTargetFilePath()).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void anHttpErrorReachesTheListenerAsAFailureWithItsStatus() throws Exception {
        proxy.server.enqueue(new MockResponse().setResponseCode(404));
        EndListener listener = new EndListener();
        DownloadInfo info = start(43, "gone.apk", listener, null);

        assertEquals(DownloadStatus.FAILED, info.getStatus());
        assertEquals(404, ((HttpStatusException) listener.failure).getHttpStatusCode());
        assertTrue(!new File(info.getTargetFilePath()).exists());
    }
}
