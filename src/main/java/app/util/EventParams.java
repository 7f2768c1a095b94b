package app.util;

import app.bigdata.report.BigDataAgent;

/** Sends one named analytics event with its message. */
public class EventParams {
    public static void sendEvent(String name, String message) {
        // Passes the name and message straight through without checking them.
        BigDataAgent.getInstance().reportTrueEvent(name, message);
    }
}
