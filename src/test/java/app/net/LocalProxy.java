package app.net;

import butterknife.internal.DebouncingOnClickListener;

import com.lzy.okgo.OkGo;

import app.bigdata.report.ThreadPoolManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockWebServer;

/**
 * A local server that the JVM's proxy settings send every http and https request to while a test
 * runs, so that no request leaves the machine and each one is seen with its full URL. The app's
 * okhttp client is also given the proxy outright: okhttp skips the proxy settings for a URL whose
 * host is not a valid URI host, and would then look that host up itself.
 * <p>
 * It also clears two statics that an earlier test can leave stuck, since a message that would set
 * them back stays on that test's main looper, which is reset unrun: ButterKnife's click debounce
 * (then every click is ignored) and EventBus's default bus (its main-thread poster stays marked
 * busy and delivers nothing).
 */
public class LocalProxy extends ExternalResource {
    private static final String[] SCHEMES = {"http", "https"};
    public final MockWebServer server = new MockWebServer();
    private OkHttpClient appClient;

    @Override
    protected void before() throws Throwable {
        // Done before the proxy settings point at the server, so the app start's requests cannot
        // take its queued answers.
        awaitAppStart();
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        // Set back on, so that clicks in this test are taken.
        clicks.setBoolean(null, true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Null, so the next EventBus.getDefault() builds a fresh bus.
        bus.set(null, null);
        server.start();
        for (String scheme : SCHEMES) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.getPort()));
        }
        // Kept and put back in after(). The proxied copy is for this test only.
        appClient = OkGo.getInstance().getOkHttpClient();
        // newBuilder carries over the original client's settings and interceptors, and only adds
        // the proxy.
        setAppClient(appClient.newBuilder()
                .proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getPort()))).build());
    }

    /**
     * Waits (up to 5 s) until the requests of the app's start, which ClosedProxyAtStart's closed
     * port refuses, have ended: a test that points the proxy settings at its own server calls it
     * first, so that they do not reach that server.
     */
    public static void awaitAppStart() throws InterruptedException {
        // Gives up after 5 s even if work is still running, so that a stuck task cannot hang the
        // test.
        for (long end = System.currentTimeMillis() + 5000; ThreadPoolManager.getInstance().defaultPool.getActiveCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
    }

    private static void setAppClient(OkHttpClient client) throws ReflectiveOperationException {
        // OkGo's client is swapped through its private field.
        Field field = OkGo.class.getDeclaredField("okHttpClient");
        field.setAccessible(true);
        field.set(OkGo.getInstance(), client);
    }

    @Override
    protected void after() {
        // Cleared, not set back to the closed port. ClosedProxyAtStart sets it again before the
        // next test's Application.
        for (String scheme : SCHEMES) {
            System.clearProperty(scheme + ".proxyHost");
            System.clearProperty(scheme + ".proxyPort");
        }
        try {
            // The client is put back before shutdown, so that no later test keeps a proxy to a
            // stopped server.
            setAppClient(appClient);
            server.shutdown();
        } catch (Exception e) {
            // after() cannot throw checked exceptions, so they are wrapped.
            throw new IllegalStateException(e);
        }
    }
}
