/*
 * Runs TtsEngine with the application context and a Recorder that logs each callback and counts
 * down latches. The tests wait on finish, error or first progress instead of sleeping for fixed
 * times. One test speaks a short page to the end. Another pauses and resumes, then stops, each
 * from inside the first progress callback, as a tap during speech would. The last passes the
 * engine's text limit to get an error callback and an analytics event. The @After method releases
 * whichever engine the field holds when the test ends.
 */
package app.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.analytics.sdk.ReportClient;
import app.bigdata.report.BigDataAgent;
import app.callback.TtsCallback;

/** Read aloud as the reader's button drives it: TtsEngine over the SDK client, engine and player. */
@RunWith(RobolectricTestRunner.class)
public class TtsEngineTest {
    private final Recorder recorder = new Recorder();
    private TtsEngine engine;

    /** Records the callbacks; optionally acts on the first progress, as a user tapping mid-page. */
    static class Recorder implements TtsCallback {
        /**
         * The list is safe to append from callback threads while the test thread reads it.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        final CountDownLatch finished = new CountDownLatch(1);
        final CountDownLatch failed = new CountDownLatch(1);
        final CountDownLatch progressed = new CountDownLatch(1);
        /**
         * The field is volatile because the test thread sets it and a callback thread reads it.
         */
        volatile Runnable onFirstProgress;

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onProgress(String utteranceId, int progress) {
            events.add("progress " + progress);
            // Reading and then clearing the field makes the action run on the first progress only.
            Runnable action = onFirstProgress;
            onFirstProgress = null;
            if (action != null) {
                action.run();
            }
            // The latch opens only after the action has run, so a test waking from await knows
            // that pause or stop has already been called.
            progressed.countDown();
        }

        @Override
        public void onFinish() {
            events.add("finish");
            finished.countDown();
        }

        @Override
        public void onError() {
            events.add("error");
            failed.countDown();
        }
    }

    /**
     * Repeats an 11-character sentence and cuts the result to the exact length. For example,
     * text(12) appends the sentence twice, giving 22 characters, and keeps the first 12.
     */
    private static String text(int chars) {
        StringBuilder text = new StringBuilder();
        while (text.length() < chars) {
            text.append("天色已晚，他合上了书。");
        }
        return text.substring(0, chars);
    }

    @After
    public void release() {
        if (engine != null) {
            engine.release();
        }
    }

    @Test
    public void speakReportsStartProgressAndFinishThroughTheSdkChain() throws Exception {
        engine = new TtsEngine(RuntimeEnvironment.getApplication(), recorder);
        String page = text(12);
        // The test expects speak to return 0 when it accepts the text.
        assertEquals(0, engine.speak(page));
        assertTrue(recorder.finished.await(10, TimeUnit.SECONDS));
        List<String> events = recorder.events;
        assertEquals("start", events.get(0));
        // The last progress before finish equals the page's character count, 12 here.
        assertEquals("progress " + page.length(), events.get(events.size() - 2));
        assertEquals("finish", events.get(events.size() - 1));
        // More than three events means at least two progress callbacks came between start and
        // finish.
        assertTrue(events.size() > 3);
    }

    @Test
    public void pauseHoldsPlaybackUntilResumeAndStopEndsItWithoutFinish() throws Exception {
        engine = new TtsEngine(RuntimeEnvironment.getApplication(), recorder);
        // Pausing inside the first progress stops playback partway through the page.
        recorder.onFirstProgress = engine::pause;
        engine.speak(text(60));
        assertTrue(recorder.progressed.await(10, TimeUnit.SECONDS));
        int heard = recorder.events.size();
        // For 300 ms there is neither a finish nor any new event while paused.
        assertFalse(recorder.finished.await(300, TimeUnit.MILLISECONDS));
        assertEquals(heard, recorder.events.size());
        engine.resume();
        assertTrue(recorder.finished.await(10, TimeUnit.SECONDS));

        Recorder second = new Recorder();
        engine = new TtsEngine(RuntimeEnvironment.getApplication(), second);
        // A fresh recorder and engine make the stop case start with no events or open latches.
        second.onFirstProgress = engine::stop;
        engine.speak(text(60));
        assertTrue(second.progressed.await(10, TimeUnit.SECONDS));
        assertFalse(second.finished.await(300, TimeUnit.MILLISECONDS));
        // Stopping ends playback without ever calling onFinish.
        assertFalse(second.events.contains("finish"));
    }

    @Test
    public void sdkErrorSendsTheErrorEventAndCallsOnError() throws Exception {
        // The agent is enabled so the synthesis error is also sent as an event.
        BigDataAgent.getInstance().setEnabled(true);
        engine = new TtsEngine(RuntimeEnvironment.getApplication(), recorder);
        // Past the engine's 1024 bytes of text the offline synthesis fails.
        engine.speak(text(400));
        assertTrue(recorder.failed.await(10, TimeUnit.SECONDS));
        // The error is the only callback; no start or progress comes before it.
        assertEquals(List.of("error"), recorder.events);
        boolean sent = false;
        for (ReportClient.Event event : ReportClient.getEvents()) {
            // Any collected event whose parameters mention the synthesis failure counts as sent.
            sent |= event.params.toString().contains("offline synthesis failed");
        }
        assertTrue(sent);
    }
}
