package theme.core.widget;

/**
 * Stand-in for the skin library's resource-id checker (theme.core, not served): with no skin
 * loaded every id resolves to itself.
 */
public final class EventSender {
    private EventSender() {
    }

    public static int resolveResourceId(int resId) {
        return resId;
    }
}
