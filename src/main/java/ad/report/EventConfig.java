package ad.report;

import java.util.HashMap;
import java.util.Map;

/**
 * What one ad event report says: its name, descriptive fields, outcome and extras. status and code
 * are -1 and duration is 0 while unset; an event time of -1 means "now".
 */
public class EventConfig {
    public String eventName;
    public Object tag;
    public Object category;
    public Object subCategory;
    public Object scene;
    public Object label;
    public Object source;
    public Object position;
    public Object channel;
    public Object target;
    public Object mode;
    public Object params;
    public Object result;
    public Object response;
    public Object request;
    public Object details;
    public String tagLabel;
    public String message;
    public int status = -1;
    public int code = -1;
    public long duration;
    public Map<String, Object> extras;
    /**
     * Nothing here sets eventTime, so it stays -1, read as "now".
     */
    private long eventTime = -1;

    public long getEventTime() {
        return eventTime;
    }

    public void putExtra(String key, Object value) {
        // The map is created on the first extra, so extras stays null for an event without any;
        // not safe for concurrent puts.
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }
}
