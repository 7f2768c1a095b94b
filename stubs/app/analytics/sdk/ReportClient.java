/*
 * Stand-in for the analytics client SDK the app reports through (package renamed, not served by
 * any registry). It records every event in memory and never sends anything to a network, so the
 * host, channel, user and upload settings it is given have nothing to act on.
 */

package app.analytics.sdk;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.sdk.config.ReportConfig;

public class ReportClient {

    /** One tracked event: its name, whether it was flagged, and its parameters. */
    public static class Event {
        public final String name;
        public final boolean flagged;
        public final Map<String, String> params;

        Event(String name, boolean flagged, Map<String, String> params) {
            this.name = name;
            this.flagged = flagged;
            this.params = params == null ? Collections.<String, String>emptyMap() : new HashMap<>(params);
        }
    }

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(Application application, String appId, String appKey, String imei, String channelCode) {
        initialized = application != null;
    }

    public static void setHost(String host) {
    }

    public static void setChannel(String channel) {
    }

    public static void setUserId(String userId) {
    }

    public static void setDebug(boolean debug) {
    }

    public static void setConfig(ReportConfig config) {
    }

    public static void track(String name, Map<String, String> params) {
        events.add(new Event(name, false, params));
    }

    public static void trackFlagged(String name, boolean flagged, Map<String, String> params) {
        events.add(new Event(name, flagged, params));
    }

    public static void trackSimple(String name) {
        events.add(new Event(name, false, null));
    }

    /** The events recorded so far, oldest first. */
    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
