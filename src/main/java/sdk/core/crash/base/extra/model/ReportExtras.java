package sdk.core.crash.base.extra.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extra fields a caller adds to a report: an object and a list.
 */
public class ReportExtras {
    private final JSONObject json = new JSONObject();
    private final JSONArray jsonArray = new JSONArray();

    /**
     * Returns the live object, so callers fill it in place. The same holds for the list.
     */
    public JSONObject getJson() {
        return json;
    }

    public JSONArray getJsonArray() {
        return jsonArray;
    }
}
