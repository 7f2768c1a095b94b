package app.net.util;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event on the default EventBus: a type key and its arguments.
 */
public class EventDispatcher {
    private String type;
    private Object[] args;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public Object[] getArgs() {
        return args;
    }

    /** Posts an event of the given type with its arguments to the subscribers. */
    public static void post(String type, Object... args) {
        EventDispatcher event = new EventDispatcher();
        event.type = type;
        event.args = args;
        EventBus.getDefault().post(event);
    }
}
