package ad.report;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

import java.util.HashMap;
import java.util.Map;

import sdk.core.internal.base.AppContext2;

/**
 * The mediation SDK's events: each becomes an event config with its values as extras and goes
 * through ReportSender into the event store. A failing report never reaches the SDK's caller.
 */
public class AdEventReporter {

    /** A network (or the custom-network init) failed with this error. */
    public static void sendAdInfoEvent(String adnName, Object slot, Object segment, Object ad, AdError error) {
        // Without an error only the network name is sent.
        if (error == null) {
            send("mediation_adn_error", "adn_name", adnName);
        } else {
            send("mediation_adn_error", "adn_name", adnName, "err_code", error.code, "err_msg", error.message);
        }
    }

    /** A bid load starts for the slot with the placement's slot value. */
    public static void sendSlotValueEvent(AdSlot slot, String slotValue) {
        send("mediation_slot_value", "ad_unit_id", slot.getAdUnitId(), "slot_value", slotValue);
    }

    /** How the first config request of the process ended and how long it took. */
    public static void sendTimedEvent(int success, int statusCode, long durationMs, boolean testMode) {
        send("mediation_config_result", "success", success, "status_code", statusCode, "duration", durationMs,
                "test_mode", testMode);
    }

    /** The config request started (sent 3 s after it). */
    public static void sendStartEvent(boolean testMode) {
        send("mediation_config_start", "test_mode", testMode);
    }

    /** The config was loaded: time since init, how many networks initialised, and how. */
    public static void sendCountEvent(long elapsedMs, int adapterCount, int forced, long startTime) {
        send("mediation_config_loaded", "elapsed", elapsedMs, "adapter_count", adapterCount, "forced", forced,
                "start_time", startTime);
    }

    /** An init session ended (its start time), or -1 when the device id was already known. */
    public static void sendDurationEvent(long startTime) {
        send("mediation_init_session", "start_time", startTime);
    }

    /** The SDK started in the main process. */
    public static void sendBasicEvent() {
        send("mediation_init");
    }

    public static void sendAdStringIntEvent(String adnName, String slotId, String value, int type) {
        send("mediation_init_trace", "adn_name", adnName, "slot_id", slotId, "value", value, "type", type);
    }

    public static void sendNamedValueEvent(String value) {
        send("mediation_init_info", "value", value);
    }

    /** The app went to the background after this many ms in the foreground. */
    public static void sendTimeEvent(long foregroundMs) {
        send("mediation_foreground", "duration", foregroundMs);
    }

    /** Reports the event with its extras given as key, value, key, value, ... */
    private static void send(String name, Object... keysAndValues) {
        // The try covers building the extras too, so a bad key, a missing value or a failing
        // sender drops the event instead of throwing.
        try {
            Map<String, Object> extra = new HashMap<>();
            // Keys sit at even indexes; with an odd count the last key has no value, the lookup
            // throws and the event is lost.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                // Each key must be a String or the cast throws; HashMap keeps null values, so a
                // null name is still sent.
                extra.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
            EventConfig config = new EventConfig();
            config.eventName = name;
            // The extras go beside the config, not into config.extras.
            ReportSender.report(AppContext2.getContext(), config, extra);
        } catch (Throwable ignored) {
        }
    }
}
