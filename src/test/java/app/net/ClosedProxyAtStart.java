package app.net;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test's Application is created, the JVM's proxy settings send http and https to a
 * closed port on this machine: a request the app's start makes (the daily book-list sync) fails
 * here instead of going to a host the code names. LocalProxy takes the settings over in the test.
 */
public class ClosedProxyAtStart implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            // Nothing listens on port 1, so a connection is refused at once rather than sent on.
            System.setProperty(scheme + ".proxyPort", "1");
        }
    }
}
