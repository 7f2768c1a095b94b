package ad.report;

/**
 * A report record that knows its event type.
 */
public interface Reportable {

    /**
     * Each record names its own type rather than the sender deciding it.
     */
    String getEventType();
}
