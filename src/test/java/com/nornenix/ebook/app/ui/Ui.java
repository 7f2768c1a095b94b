package com.nornenix.ebook.app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import app.bigdata.report.CacheStore;
import app.bigdata.report.ThreadPoolManager;
import okhttp3.HttpUrl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * What the store, list and account screen tests share: the local server's answers and the URLs
 * asked for, the app's response cache and its background pool, the screen started next.
 */
final class Ui {
    private Ui() {
    }

    /**
     * Answers each request with "{}" and keeps the URLs asked for, in order. An https request is
     * refused at its tunnel request.
     */
    static List<String> serve(MockWebServer server) {
        // The server's thread adds URLs while the test thread reads them, hence a copy-on-write
        // list.
        final List<String> urls = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String url = url(request);
                urls.add(url);
                // A request through the proxy to https arrives only as a CONNECT for its host.
                if ("CONNECT".equals(request.getMethod())) {
                    // No tunnel: an https request ends here, at once.
                    return new MockResponse().setResponseCode(502);
                }
                return new MockResponse().setBody("{}");
            }
        });
        return urls;
    }

    /** Stores an answer in the app's response cache, where its cached loads find it. */
    static void seed(String url, String json) {
        CacheStore.putCache(true, url, json);
    }

    /**
     * Whether a request for the URL reached the local server: its full URL, or for https (which
     * the server sees only as a tunnel request) its host.
     */
    static boolean reached(List<String> seen, String url) {
        HttpUrl parsed = HttpUrl.get(url);
        return seen.contains(parsed.isHttps() ? parsed.host() + ":" + parsed.port() : parsed.toString());
    }

    /** Waits for the app's background pool to finish, so that no request outlives the test. */
    static void drain() throws InterruptedException {
        java.util.concurrent.ThreadPoolExecutor pool = ThreadPoolManager.getInstance().defaultPool;
        // The loop runs at most 500 rounds of 10 ms, about 5 s. Idling each round lets callbacks
        // the pool posts run and queue further work.
        for (int i = 0; i < 500 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle delivers whatever the final task posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The full URL a request went to through the proxy. */
    static String url(RecordedRequest request) {
        return request.getRequestLine().split(" ")[1];
    }

    /** The screen the activity started last, started in turn. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only the most recently started intent is checked. If none was started, or it names
        // another class, the test fails.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start");
        }
        // The screen is built from the started intent, so it sees that intent's extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
