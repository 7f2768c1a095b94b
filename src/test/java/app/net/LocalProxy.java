package app.net;

import org.junit.rules.ExternalResource;

import okhttp3.mockwebserver.MockWebServer;

/**
 * A local server that the JVM's proxy settings send every http and https request to while a test
 * runs, so that no request leaves the machine and each one is seen with its full URL.
 */
public class LocalProxy extends ExternalResource {
    private static final String[] SCHEMES = {"http", "https"};
    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws Throwable {
        server.start();
        for (String scheme : SCHEMES) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.getPort()));
        }
    }

    @Override
    protected void after() {
        for (String scheme : SCHEMES) {
            System.clearProperty(scheme + ".proxyHost");
            System.clearProperty(scheme + ".proxyPort");
        }
        try {
            server.shutdown();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
