package app.monitor.crash.core;

/**
 * Kinds of report the crash library makes; the name also names the folder the report is kept in.
 */
public enum LogType {
    ANR("anr"),
    JAVA("java");

    /**
     * The lower-case name, used as the folder name, is kept apart from the constant's name.
     */
    private final String name;

    LogType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
