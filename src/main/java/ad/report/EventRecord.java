/*
 * Builds a report record for one ad event and renders it as text. create pairs a fresh random
 * UUID, held in the eventType field, with the JSON object that buildJson assembles. buildJson
 * fills four fields in a fixed order: the event name, the network type, the current time and a
 * nested payload. Every key and literal is rebuilt at run time by decode, which XORs a slice of
 * encodedChars with a per-call key.
 */
package ad.report;

import android.content.Context;

import app.net.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public class EventRecord extends ReportPayload {
    /**
     * Packed character data that only decode reads; each string is a contiguous slice, and each
     * call site supplies the slice bounds and its XOR key.
     */
    private static short[] encodedChars = {7110, 7110, 7110, 7110, 7058, 7154, 7154, 7058, 7131, 7131, 7071, 7159, 7159, 7045,
            7122, 7122, 7045, 7116, 7116, 542, 525, 542, 533, 527, 1393, 1387, 2960, 2965, 2944, 2961, 2944, 2973, 2969,
            2961, 1987, 2002, 1985, 2002, 2014, 1984, 20136, 20109, 20140, 20127, 20108, 20103, 20125, 20159, 20186,
            20114, 20101, 20102, 20106, 20104, 20101, 20128, 20109, 20180, 20174, 29294, 29282, 29223, 29236, 29223,
            29228, 29238, 29311};

    /**
     * Shared by every record; the 19-character pattern is decoded once, when the class loads, and
     * is bound to Locale.US.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(decode(0, 19, 7103), Locale.US);

    public EventRecord(String eventType, JSONObject payload) {
        super(eventType, payload);
    }

    public static EventRecord create(Context ctx, EventConfig params, JSONObject payload) {
        // The random UUID becomes this record's eventType, so every created record gets a distinct
        // identifier.
        return new EventRecord(UUID.randomUUID().toString(), buildJson(ctx, params, payload));
    }

    /**
     * Each field is added in its own try block. A failure in any of the first three steps returns
     * the object with only the fields added so far, while a failure in the payload step is ignored
     * and the object keeps the other three fields.
     */
    public static JSONObject buildJson(Context ctx, EventConfig params, JSONObject payload) {
        JSONObject json = new JSONObject();

        try {
            json.putOpt(decode(19, 24, 635), params.eventName);
        } catch (Exception e) {
            return json;
        }

        try {
            json.putOpt(decode(24, 26, 1311), NetworkUtils.getNetworkType(ctx));
        } catch (Exception e) {
            return json;
        }

        try {
            json.putOpt(decode(26, 34, 3060), dateFormat.format(new Date()));
        } catch (Exception e) {
            return json;
        }

        try {
            json.putOpt(decode(34, 40, 1971), ReportPayload.buildPayload(ctx, params, payload));
        } catch (Exception ignored) {
        }

        return json;
    }

    @Override
    public String toString() {
        // Concatenates a decoded prefix, the id, a closing quote, a decoded separator, the
        // payload's own toString and a closing brace.
        return decode(40, 59, 20201) + this.eventType + '\'' + decode(59, 67, 29250) + this.payload + '}';
    }

    // XOR-decodes the given slice of encodedChars
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }
}
