/*
 * Checks that CallbackTask runs a BackgroundTask's steps in order, with onPreExecute and
 * onPostExecute on the test's main thread, doInBackground on another thread, and the background
 * result passed to onPostExecute.
 */
package app.bigdata.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.account.task.BackgroundTask;
import app.net.MainThreadRule;

@RunWith(RobolectricTestRunner.class)
public class CallbackTaskTest {
    @Rule
    public final MainThreadRule mainThread = new MainThreadRule();

    @Test
    public void runsTheWorkOnThePoolAndHandsTheResultToTheMainThread() throws Exception {
        final Thread main = Thread.currentThread();
        // A copy-on-write list, because the worker thread adds to it while the test thread reads
        // its size.
        final List<String> calls = new CopyOnWriteArrayList<>();
        new CallbackTask<String>().execute(new BackgroundTask<String>() {
            @Override
            public void onPreExecute() {
                calls.add("pre on main " + (Thread.currentThread() == main));
            }

            @Override
            public String doInBackground() {
                calls.add("work on main " + (Thread.currentThread() == main));
                return "done";
            }

            @Override
            public void onPostExecute(String result) {
                calls.add("post " + result + " on main " + (Thread.currentThread() == main));
            }
        });
        // Polls up to 500 rounds of 10 ms, idling the main looper each round so the posted
        // onPostExecute can run.
        for (int i = 0; i < 500 && calls.size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("pre on main true", "work on main false", "post done on main true"), calls);
    }
}
