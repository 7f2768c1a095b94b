package app.comic.widget.channel.model;

/**
 * Stand-in for the channel editor library's item (renamed into the app's packages, not served by
 * a registry): the name shown and the caller's object behind it.
 */
public class ChannelItem {
    private final String name;
    private final Object data;

    public ChannelItem(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public Object getData() {
        return data;
    }
}
