/*
 * Tests parts of the speech SDK one at a time under Robolectric: offline synthesis, online
 * synthesis over HTTP, AudioTrack playback, model download, the stats upload throttle and the
 * blocking executor. The online engine and the downloader talk to the LocalProxy rule's mock
 * server, which serves the responses a test enqueues in order. Both engines read the application
 * context from the ContextManager singleton, so each test sets it before creating one.
 * DownloadManager is also a singleton: it is configured, started, used and then released inside
 * its test.
 */
package com.baidu.tts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.client.model.DownloadHandler;
import com.baidu.tts.config.ModelConfig;
import com.baidu.tts.constants.AudioSource;
import com.baidu.tts.constants.ChunkType;
import com.baidu.tts.constants.EngineMode;
import com.baidu.tts.constants.ErrorCode;
import com.baidu.tts.constants.SampleRate;
import com.baidu.tts.core.context.ContextManager;
import com.baidu.tts.database.ModelDatabase;
import com.baidu.tts.download.DownloadManager;
import com.baidu.tts.engine.offline.OfflineEngine;
import com.baidu.tts.engine.offline.OnlineSynthesisEngine;
import com.baidu.tts.executor.BlockingThreadPoolExecutor;
import com.baidu.tts.model.SynthesisTask;
import com.baidu.tts.model.SynthesizeRequest;
import com.baidu.tts.playback.player.PlayerCallback;
import com.baidu.tts.playback.track.AudioTrackPlayer;
import com.baidu.tts.stats.DeviceInfo;
import com.baidu.tts.stats.ReportUploader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.net.LocalProxy;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/** The speech SDK's own parts: offline and online engines, player, model download, stats, executor. */
@RunWith(RobolectricTestRunner.class)
public class SpeechSdkTest {
    /**
     * proxy.server is a mock web server. Each enqueued response answers the next request, and
     * takeRequest hands back what was sent.
     */
    @Rule
    public final LocalProxy proxy = new LocalProxy();

    /**
     * Every request in this file uses the same first argument and differs only in its text.
     */
    private static SynthesizeRequest request(String text) {
        return new SynthesizeRequest("7", text);
    }

    @Test
    public void offlineEngineHandsPcmChunksInOrderAndReportsAFailedInit() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Set before initialize, because the engine takes its context from this singleton.
        ContextManager.getInstance().setContext(context);
        OfflineEngine engine = new OfflineEngine();
        OfflineEngine.EngineParams params = new OfflineEngine.EngineParams();
        params.setToken("text.dat");
        params.setSecret("speech.dat");
        engine.setParams(params);
        // With both data files named, initialize returns null, meaning no error.
        assertNull(engine.initialize());
        List<SynthesisTask> chunks = new ArrayList<>();
        engine.setOnSynthesizeDataListener(chunks::add);
        // Three characters of text yield three chunks here, indexed 1, 2 and 3 in the order they
        // were handed out. Each chunk is 3200 bytes and marked OFFLINE.
        assertNull(engine.synthesize(request("abc")));
        assertEquals(3, chunks.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, chunks.get(i).getIndex());
            assertEquals(EngineMode.OFFLINE, chunks.get(i).getEngineMode());
            assertEquals(3200, chunks.get(i).getAudioDataLength());
        }

        OfflineEngine missingModel = new OfflineEngine();
        missingModel.setParams(new OfflineEngine.EngineParams());
        // Without any params filled in, initialize returns an error instead of throwing. The error
        // carries OFFLINE_ENGINE_INIT_FAILED and code -1.
        TtsError error = missingModel.initialize();
        assertEquals(ErrorCode.OFFLINE_ENGINE_INIT_FAILED, error.getErrorCode());
        assertEquals(-1, error.getCode());
    }

    /**
     * Threshold is the only setting that changes between the normal call and the timeout call. At
     * 300, a two-second header delay fails. Zero retries make each failure show on the first
     * attempt and use up exactly one enqueued response.
     */
    private OnlineSynthesisEngine onlineEngine(int threshold) {
        ContextManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        OnlineSynthesisEngine.OnlineParams params = new OnlineSynthesisEngine.OnlineParams();
        params.setServerUrl(proxy.server.url("/tts").toString());
        params.setAccessToken("token-1");
        params.setAudioSource(AudioSource.RAW);
        params.setThreshold(threshold);
        params.setRetries(0);
        OnlineSynthesisEngine engine = new OnlineSynthesisEngine();
        engine.setParams(params);
        return engine;
    }

    @Test
    public void onlineRequestCarriesTheFormAndFailuresReportTheirCodes() throws Exception {
        // The 6400-byte body comes back as one synthesized piece with that many bytes of audio.
        proxy.server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[6400])).addHeader("idx", "-1"));
        OnlineSynthesisEngine engine = onlineEngine(3000);
        List<SynthesisTask> pieces = new ArrayList<>();
        engine.setOnSynthesizeDataListener(pieces::add);
        assertNull(engine.synthesize(request("hello")));
        // Waits up to five seconds for the request to arrive.
        RecordedRequest sent = proxy.server.takeRequest(5, TimeUnit.SECONDS);
        String form = sent.getBody().readUtf8();
        assertEquals("POST", sent.getMethod());
        // The form is passed as the assert message, so a failure shows the whole body that was
        // sent.
        assertTrue(form, form.contains("index=1") && form.contains("text=hello") && form.contains("access_token=token-1"));
        assertEquals(1, pieces.size());
        assertEquals(6400, pieces.get(0).getAudioData().length);

        // An HTTP 500 turns into ONLINE_REQUEST_FAILED, returned as the result rather than thrown.
        proxy.server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals(ErrorCode.ONLINE_REQUEST_FAILED, engine.synthesize(request("hello")).getErrorCode());

        proxy.server.enqueue(new MockResponse().setBody("late").setHeadersDelay(2, TimeUnit.SECONDS));
        // A new engine with a 300 threshold, so the two-second header delay ends in
        // ONLINE_REQUEST_TIMEOUT.
        TtsError timeout = onlineEngine(300).synthesize(request("hello"));
        assertEquals(ErrorCode.ONLINE_REQUEST_TIMEOUT, timeout.getErrorCode());
    }

    /**
     * Builds a chunk for the player. A byte count of 0 leaves the audio data null, which is how
     * the START and END chunks are made.
     */
    private static SynthesisTask piece(ChunkType type, int bytes, SampleRate rate) {
        SynthesisTask task = SynthesisTask.fromRequest(request("ab"));
        task.setChunkType(type);
        task.setTotalLength(6400);
        task.setSampleRate(rate);
        task.setAudioData(bytes == 0 ? null : new byte[bytes]);
        return task;
    }

    @Test
    public void playerWritesChunksReportsProgressAndRebuildsTheTrackForANewRate() {
        AtomicInteger written = new AtomicInteger();
        // The shadow reports every write to any AudioTrack, so this counter adds up all bytes that
        // reach a track.
        ShadowAudioTrack.OnAudioDataWrittenListener counter = (track, data, format) -> written.addAndGet(data.length);
        ShadowAudioTrack.addAudioDataListener(counter);
        List<String> heard = new ArrayList<>();
        AudioTrackPlayer player = new AudioTrackPlayer();
        player.setParams(new AudioTrackPlayer.AudioTrackParams());
        // The track is created before play and before any chunk is written.
        player.createAudioTrack();
        player.setCallback(new PlayerCallback() {
            @Override
            public void onPlayStart(SynthesisTask task) {
                heard.add("start");
            }

            @Override
            public void onPlayProgress(SynthesisTask task) {
                heard.add("played " + task.getPlayedLength());
            }

            @Override
            public void onPlayEnd(SynthesisTask task) {
                heard.add("end");
            }
        });
        player.play();
        // Sixteen kHz first. The third chunk switches to 24 kHz, which makes the player build a
        // new track.
        player.writeAudio(piece(ChunkType.START, 0, SampleRate.HZ16K));
        player.writeAudio(piece(ChunkType.DATA, 3200, SampleRate.HZ16K));
        player.writeAudio(piece(ChunkType.DATA, 3200, SampleRate.HZ24K));
        player.writeAudio(piece(ChunkType.END, 0, SampleRate.HZ24K));
        ShadowAudioTrack.removeAudioDataListener(counter);

        // Only the two data chunks reach the track: 3200 plus 3200 gives 6400.
        assertEquals(6400, written.get());
        // Four chunks give five events. START gives start, each DATA chunk reports the running
        // total of 3200 and then 6400, and END repeats 6400 before end.
        assertEquals(List.of("start", "played 3200", "played 6400", "played 6400", "end"), heard);
        // The track now plays at the rate of the last data chunk.
        assertEquals(24000, player.audioTrack.getSampleRate());
        // The new rate is kept, so a later rebuild for another stream stays at 24 kHz.
        assertEquals(24000, player.params.getSampleRate());
        // Changing the stream type leaves the track at 24 kHz.
        player.setStreamType(android.media.AudioManager.STREAM_ALARM);
        assertEquals(24000, player.audioTrack.getSampleRate());
        player.release();
    }

    @Test
    public void modelFileIsDownloadedToTheModelDirAndAMissingModelReportsItsError() throws Exception {
        proxy.server.enqueue(new MockResponse().setBody("MODEL-DATA"));
        File dir = RuntimeEnvironment.getApplication().getDir("models", Context.MODE_PRIVATE);
        // Model files are saved under this private app directory.
        ModelConfig config = new ModelConfig(new ModelDatabase(), dir.getPath());
        // Model m1 consists of file f1, and f1 is saved as voice.dat, downloaded from the mock
        // server.
        config.addModel("m1", Collections.singleton("f1"));
        config.addModelFile("f1", "voice.dat", proxy.server.url("/voice.dat").toString());
        DownloadManager manager = DownloadManager.getInstance();
        manager.setConfig(config);
        // The manager is started before any download is handed to it.
        manager.start();

        AtomicReference<TtsError> result = new AtomicReference<>();
        // Counts down once for each onFinish call, that is, once for m1 and once for nope.
        CountDownLatch done = new CountDownLatch(2);
        DownloadHandler.OnDownloadListener listener = new DownloadHandler.OnDownloadListener() {
            @Override
            public void onProgress(String modelId, long downloaded, long total) {
            }

            @Override
            public void onFinish(String modelId, TtsError error) {
                // Only the unknown model's result is kept. m1's error is not checked here: the
                // file contents below show its download succeeded.
                if ("nope".equals(modelId)) {
                    result.set(error);
                }
                done.countDown();
            }
        };
        manager.download(new DownloadHandler("m1", listener));
        manager.download(new DownloadHandler("nope", listener));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("/voice.dat", proxy.server.takeRequest().getPath());
        // The mock server's body is written byte for byte into the model directory under the
        // configured file name.
        assertArrayEquals("MODEL-DATA".getBytes(), Files.readAllBytes(new File(dir, "voice.dat").toPath()));
        // An id that was never added to the config finishes with MODEL_INFO_NOT_FOUND.
        assertEquals(ErrorCode.MODEL_INFO_NOT_FOUND, result.get().getErrorCode());
        manager.release();
    }

    @Test
    public void statsAreNotSentBeforeADayHasPassed() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Marks an upload as having happened just now, so less than a day has passed at the call
        // below.
        DeviceInfo.saveLastUploadTime(context, now);
        ReportUploader.uploadIfDue(context, "stats");
        // Nothing is sent, and the stored time stays the same.
        assertEquals(0, proxy.server.getRequestCount());
        assertEquals(now, DeviceInfo.getLastUploadTime(context));
    }

    @Test
    public void blockingExecutorMakesSubmittersWaitPastTheQueueLimit() throws Exception {
        // As the test shows, with this size one task runs and one waits in the queue, and a third
        // execute blocks its caller.
        BlockingThreadPoolExecutor executor = new BlockingThreadPoolExecutor(1, "blocking");
        CountDownLatch gate = new CountDownLatch(1);
        AtomicInteger ran = new AtomicInteger();
        Runnable task = () -> {
            try {
                // Every task waits on the same gate, so the first one holds the worker until the
                // gate opens.
                gate.await();
            } catch (InterruptedException e) {
                // An interrupted task returns without being counted.
                return;
            }
            ran.incrementAndGet();
        };
        executor.execute(task);
        executor.execute(task);
        Thread third = new Thread(() -> executor.execute(task));
        third.start();
        // After 300 ms, the submitting thread is still stuck in execute.
        third.join(300);
        assertTrue(third.isAlive());
        // Opening the gate frees the worker. The queue drains and the third submitter gets
        // through.
        gate.countDown();
        third.join(5000);
        assertFalse(third.isAlive());
        executor.shutdown();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        // All three tasks ran, including the one whose submission was blocked.
        assertEquals(3, ran.get());
    }
}
