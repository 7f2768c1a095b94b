package com.nornenix.ebook.app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import app.bigdata.report.CacheStore;
import app.bigdata.report.ThreadPoolManager;
import okhttp3.HttpUrl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Small steps the screen tests share: let background work finish, lay out lists, find views. */
final class Ui {
    private Ui() {
    }

    /** Runs the main looper until the condition holds (at most about five seconds). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Measures and lays out a list so that its rows are bound. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view of the type under the root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Answers each request with the body the function gives for its URL ("{}" for null) and keeps
     * the URLs asked for, in order. An https request is refused at its tunnel request.
     */
    static List<String> serve(MockWebServer server, final Function<String, MockResponse> answers) {
        final List<String> urls = new CopyOnWriteArrayList<>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String url = url(request);
                urls.add(url);
                if ("CONNECT".equals(request.getMethod())) {
                    // No tunnel: an https request ends here, at once.
                    return new MockResponse().setResponseCode(502);
                }
                MockResponse answer = answers.apply(url);
                return answer != null ? answer : new MockResponse().setBody("{}");
            }
        });
        return urls;
    }

    static MockResponse body(String json) {
        return new MockResponse().setBody(json);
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
        for (int i = 0; i < 500 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The full URL a request went to through the proxy. */
    static String url(RecordedRequest request) {
        return request.getRequestLine().split(" ")[1];
    }

    /** The screen the activity started last, started in turn. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start");
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
