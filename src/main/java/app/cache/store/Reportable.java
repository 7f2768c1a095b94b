package app.cache.store;

import java.util.List;

/**
 * Queue of report events kept per event type, with a counter and an enabled flag per type.
 */
public interface Reportable<T> {

    /**
     * At most maxCount events of the type, narrowed by filter.
     */
    List<T> queryEvents(int type, int maxCount, String filter);

    void insertEvent(int type, T event);

    void removeEvents(int type, List<T> events);

    int getCounter(int type);

    void setCounter(int type, int value);

    /**
     * count and sendMs describe one finished send of events of that type.
     */
    void reportSendResult(int type, int count, long sendMs);

    void reportBatchSend(int type, List<T> events, int batchNum, long timeMs);

    void setEnabled(int type, boolean enabled);

    boolean isEnabled(int type);
}
