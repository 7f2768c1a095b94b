package app.config;

/**
 * The reader's in-memory switch that ChapterCache.setRefreshEnabled keeps in step with its stored
 * preference.
 */
public class ReaderConfig {
    /**
     * volatile: a write on one thread is seen at once by readers on others.
     */
    private static volatile boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
