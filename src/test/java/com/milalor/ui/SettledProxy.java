package com.milalor.ui;

import app.net.LocalProxy;
import okhttp3.mockwebserver.QueueDispatcher;

/**
 * The local proxy for the screen tests: requests the test has no answer for get a 404 at once, and
 * the test ends only when the app has sent nothing for half a second, so that no request is still
 * on its way when the proxy goes.
 */
public class SettledProxy extends LocalProxy {

    @Override
    protected void before() throws Throwable {
        super.before();
        QueueDispatcher dispatcher = new QueueDispatcher();
        // With fail-fast, a request that finds no queued response gets a 404 at once instead of
        // waiting for one.
        dispatcher.setFailFast(true);
        server.setDispatcher(dispatcher);
    }

    @Override
    protected void after() {
        try {
            // Settles before the server shuts down, so requests still arriving are answered rather
            // than refused.
            ScreenSupport.settle(this);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag and still shuts the proxy down.
            Thread.currentThread().interrupt();
        }
        super.after();
    }
}
