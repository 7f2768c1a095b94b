/*
 * Exercises read-aloud through the real speech SDK inside Robolectric. readAloud opens a short
 * book and presses fn on the menu. One test then presses the speed and voice buttons and polls the
 * native engine's params. The other points the SDK's model server at the local MockWebServer and
 * waits for speech to finish. It then checks the SDK's worker thread, the downloaded model file
 * under the seventh cache dir and a logged failure from the stats upload. ScreenSupport.waitFor
 * polling is used throughout because the SDK works on its own threads.
 */
package com.nornenix.ebook.app.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.baidu.tts.config.ServerUrl;
import com.baidu.tts.jni.EmbeddedSynthesizerEngine;
import com.milalor.ui.ScreenSupport;
import com.nornenix.ebook.app.ui.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import app.cache.chapter.ChapterCache;
import app.net.CacheDirs;
import app.net.LocalProxy;
import app.net.MainThreadRule;
import muguayuedu.xsapps.cn.R;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** The read-aloud bar's speed and voices, and the speech SDK's worker, model download and stats upload behind it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderReadAloudTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    /** The model server's files come from this machine. */
    @Rule
    public final LocalProxy proxy = new LocalProxy();

    /**
     * The label the pause/resume view shows once the whole page has been spoken.
     */
    private static String done() {
        return RuntimeEnvironment.getApplication().getString(R.string.tts_finished_reader);
    }

    /**
     * Leaves speech running, so callers poll the returned menu's views for its progress.
     */
    private static NewBookReadMenuView readAloud() throws Exception {
        ReaderBook.save("Hi there.\n", "The end.\n");
        BookReadActivity reader = ReaderBook.open().get();
        Screens.tap(reader.pageHost, 0.5f, 0.5f);
        Screens.click(reader.findViewById(R.id.fn));
        return reader.menuView;
    }

    @Test
    public void fasterAndAVoiceReachTheEngine() throws Exception {
        NewBookReadMenuView menu = readAloud();
        // fo is clicked once to go faster. The voice button fv then picks the speaker and is
        // expected to stay selected.
        Screens.click(menu.findViewById(R.id.fo));
        TextView voice = menu.findViewById(R.id.fv);
        Screens.click(voice);
        // The native engine's speed (param 18) and speaker (22), as the offline engine sets them.
        ScreenSupport.waitFor(() -> EmbeddedSynthesizerEngine.bdTTSGetParam(0, 18) == 6
                && EmbeddedSynthesizerEngine.bdTTSGetParam(0, 22) == 1);
        assertEquals(6, EmbeddedSynthesizerEngine.bdTTSGetParam(0, 18));
        assertEquals(1, EmbeddedSynthesizerEngine.bdTTSGetParam(0, 22));
        // The chosen voice is also stored as "1", read back through ChapterCache.getThemeName.
        assertEquals("1", ChapterCache.getThemeName());
        assertTrue(voice.isSelected());
    }

    @Test
    public void readAloudRunsOnTheSdkWorkerFetchesMissingModelsAndTriesTheStatsUpload() throws Exception {
        // Only paths under /models/ get a body; every other request gets a 404.
        proxy.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getPath().startsWith("/models/") ? new MockResponse().setBody("MODEL")
                        : new MockResponse().setResponseCode(404);
            }
        });
        // The SDK's HTTP client takes no proxy settings: the model server's address is this machine's.
        Field url = ServerUrl.class.getDeclaredField("url");
        // ServerUrl's url field is not accessible as it stands, so reflection swaps it. The old
        // value is kept so the finally block can restore it for later tests in the same JVM.
        url.setAccessible(true);
        Object modelServer = url.get(ServerUrl.MODEL);
        url.set(ServerUrl.MODEL, proxy.server.url("/models/").toString());
        try {
            NewBookReadMenuView menu = readAloud();
            ScreenSupport.waitFor(() -> done().equals(menu.mPauseResumeView.getText().toString()));
            boolean worker = false;
            // The SDK's worker is found by its thread-name prefix among all live threads.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                worker |= thread.getName().startsWith("SpeechSynthesizer-");
            }
            assertTrue(worker);

            // Requests are taken in arrival order, skipping those that are not model fetches. Each
            // take waits up to 5 seconds.
            RecordedRequest model = proxy.server.takeRequest(5, TimeUnit.SECONDS);
            while (!model.getPath().startsWith("/models/")) {
                model = proxy.server.takeRequest(5, TimeUnit.SECONDS);
            }
            // The file name after the /models/ prefix is the name the download is saved under. The
            // search walks subfolders because the exact folder is not fixed here.
            String name = model.getPath().substring("/models/".length());
            File dir = new File(CacheDirs.getInstance().getDirSeven());
            // Length 5 is the byte count of the body "MODEL", so the wait ends only once the whole
            // file is written.
            ScreenSupport.waitFor(() -> find(dir, name) != null && find(dir, name).length() == 5);
            assertEquals("MODEL", new String(Files.readAllBytes(find(dir, name).toPath()), StandardCharsets.UTF_8));
        } finally {
            url.set(ServerUrl.MODEL, modelServer);
        }

        // The stats body needs the native engine's AES key, which the stand-in engine lacks.
        boolean noKey = false;
        // ShadowLog keeps every log call made during the test, so the upload's failure is found by
        // its exception message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            noKey |= item.msg.contains("ArrayIndexOutOfBoundsException: Index 1 out of bounds for length 1");
        }
        assertTrue(noKey);
    }

    /**
     * Depth-first search for a file by exact name. A null listing counts as empty, and the first
     * match in listing order wins.
     */
    private static File find(File dir, String name) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            File found = file.isDirectory() ? find(file, name) : name.equals(file.getName()) ? file : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
