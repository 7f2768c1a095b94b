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
        Map<String, Object> extra = new HashMap<>();
        extra.put("adn_name", adnName);
        if (error != null) {
            extra.put("err_code", error.code);
            extra.put("err_msg", error.message);
        }
        send("mediation_adn_error", extra);
    }

    /** A bid load starts for the slot with the placement's slot value. */
    public static void sendSlotValueEvent(AdSlot slot, String slotValue) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("ad_unit_id", slot.getAdUnitId());
        extra.put("slot_value", slotValue);
        send("mediation_slot_value", extra);
    }

    /** How the first config request of the process ended and how long it took. */
    public static void sendTimedEvent(int success, int statusCode, long durationMs, boolean testMode) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("success", success);
        extra.put("status_code", statusCode);
        extra.put("duration", durationMs);
        extra.put("test_mode", testMode);
        send("mediation_config_result", extra);
    }

    /** The config request started (sent 3 s after it). */
    public static void sendStartEvent(boolean testMode) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("test_mode", testMode);
        send("mediation_config_start", extra);
    }

    /** The config was loaded: time since init, how many networks initialised, and how. */
    public static void sendCountEvent(long elapsedMs, int adapterCount, int forced, long startTime) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("elapsed", elapsedMs);
        extra.put("adapter_count", adapterCount);
        extra.put("forced", forced);
        extra.put("start_time", startTime);
        send("mediation_config_loaded", extra);
    }

    /** An init session ended (its start time), or -1 when the device id was already known. */
    public static void sendDurationEvent(long startTime) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("start_time", startTime);
        send("mediation_init_session", extra);
    }

    /** The SDK started in the main process. */
    public static void sendBasicEvent() {
        send("mediation_init", new HashMap<String, Object>());
    }

    public static void sendAdStringIntEvent(String adnName, String slotId, String value, int type) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("adn_name", adnName);
        extra.put("slot_id", slotId);
        extra.put("value", value);
        extra.put("type", type);
        send("mediation_init_trace", extra);
    }

    public static void sendNamedValueEvent(String value) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("value", value);
        send("mediation_init_info", extra);
    }

    /** The app went to the background after this many ms in the foreground. */
    public static void sendTimeEvent(long foregroundMs) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("duration", foregroundMs);
        send("mediation_foreground", extra);
    }

    private static void send(String name, Map<String, Object> extra) {
        try {
            EventConfig config = new EventConfig();
            config.eventName = name;
            ReportSender.report(AppContext2.getContext(), config, extra);
        } catch (Throwable ignored) {
        }
    }
}
