/*
 * Tests each binder contract by handing a Mockito-built stub straight to its proxy as the binder.
 * Each proxy call is packed, sent through the stub's own transaction code in process, and unpacked
 * into the matching interface method. The test then either stubs that method's answer and checks
 * what the proxy returns, or verifies the arguments that arrived. Three contracts share the name
 * IDownloadService in different packages, so those are written with full names.
 */
package com.ss.android.socialbase.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.argThat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import android.net.Uri;
import android.os.Binder;

import com.ss.android.socialbase.downloader.depend.IDownloadInfoStore;
import com.ss.android.socialbase.downloader.depend.IDownloadTaskManager;
import com.ss.android.socialbase.downloader.depend.ITaskCallback;
import com.ss.android.socialbase.downloader.depend.ITaskListService;
import com.ss.android.socialbase.downloader.depend.IUriResolver;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Each binder contract's proxy writes a call that its stub reads back, and the answer returns. */
@RunWith(RobolectricTestRunner.class)
public class BinderContractsTest {
    /**
     * Shared fixture; its id 7 and its URL are the two values sameDownload checks, so they must
     * change together.
     */
    private final DownloadInfo info = new DownloadInfo(7, "http://ads.example/game.apk", "game.apk", "/sdcard/Download");

    /** The contract's stub with the calls it receives answered by the test. */
    private static <T extends Binder> T stub(Class<T> type) {
        // useConstructor runs the stub's real constructor and CALLS_REAL_METHODS keeps its
        // transaction handling real, so only the contract methods the tests stub or verify stand
        // in for the service.
        return mock(type, withSettings().useConstructor().defaultAnswer(CALLS_REAL_METHODS));
    }

    /**
     * Matches by id and URL rather than by identity, so it also holds for a DownloadInfo read back
     * out of a parcel.
     */
    private static boolean sameDownload(DownloadInfo received) {
        return received.getId() == 7 && "http://ads.example/game.apk".equals(received.getUrl());
    }

    @Test
    public void theTaskContractsRoundTripTheirCalls() throws Exception {
        IDownloadInfoStore.DownloadInfoStoreStub store = stub(IDownloadInfoStore.DownloadInfoStoreStub.class);
        when(store.getIndices()).thenReturn(new int[]{3, 5});
        // The array must come back element for element: {3, 5} in, {3, 5} out.
        assertArrayEquals(new int[]{3, 5}, new IDownloadInfoStore.DownloadInfoStoreStub.DownloadInfoStoreProxy(store).getIndices());

        IDownloadTaskManager.Stub manager = stub(IDownloadTaskManager.Stub.class);
        new IDownloadTaskManager.Stub.Proxy2(manager).updateTask(7, info, "first", "second");
        // argThat is used because the DownloadInfo that arrives is checked by its fields, while
        // the int and both strings must match exactly.
        verify(manager).updateTask(eq(7), argThat(BinderContractsTest::sameDownload), eq("first"), eq("second"));

        ITaskListService.Stub tasks = stub(ITaskListService.Stub.class);
        new ITaskListService.Stub.Proxy2(tasks).cancelTasks(Arrays.asList("a.apk", "b.apk"));
        // The list is compared by content and order, so a.apk must still come before b.apk.
        verify(tasks).cancelTasks(Arrays.asList("a.apk", "b.apk"));

        ITaskCallback.Stub callback = stub(ITaskCallback.Stub.class);
        // The stubbed answer applies only when the argument that arrives equals tasks, so the test
        // expects the passed binder to come back as that same object.
        when(callback.hasTask(tasks)).thenReturn(true);
        assertTrue(new ITaskCallback.Stub.Proxy2(callback).hasTask(tasks));

        IUriResolver.UriResolverStub resolver = stub(IUriResolver.UriResolverStub.class);
        when(resolver.resolveUri("com.example.game", "game.apk")).thenReturn(Uri.parse("content://files/game.apk"));
        assertEquals(Uri.parse("content://files/game.apk"),
                new IUriResolver.UriResolverStub.UriResolverProxy(resolver).resolveUri("com.example.game", "game.apk"));
    }

    @Test
    public void theThreeDownloadServiceContractsRoundTripTheirCalls() throws Exception {
        com.ss.android.socialbase.downloader.downloader.IDownloadService.DownloadServiceStub control =
                stub(com.ss.android.socialbase.downloader.downloader.IDownloadService.DownloadServiceStub.class);
        when(control.getTask(7)).thenReturn(info);
        assertTrue(sameDownload(new com.ss.android.socialbase.downloader.downloader.IDownloadService.DownloadServiceStub
                .DownloadServiceProxy(control).getTask(7)));

        com.ss.android.socialbase.downloader.ipc.IDownloadService.Stub cache =
                stub(com.ss.android.socialbase.downloader.ipc.IDownloadService.Stub.class);
        when(cache.queryDownloadInfoById(7)).thenReturn(info);
        assertTrue(sameDownload(new com.ss.android.socialbase.downloader.ipc.IDownloadService.Stub.Proxy2(cache)
                .queryDownloadInfoById(7)));

        com.ss.android.socialbase.downloader.model.IDownloadService.DownloadServiceStub task =
                stub(com.ss.android.socialbase.downloader.model.IDownloadService.DownloadServiceStub.class);
        when(task.getDownloadInfo()).thenReturn(info);
        assertTrue(sameDownload(new com.ss.android.socialbase.downloader.model.IDownloadService.DownloadServiceStub
                .DownloadServiceProxy(task).getDownloadInfo()));
    }
}
