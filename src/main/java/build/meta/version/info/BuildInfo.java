package build.meta.version.info;

/**
 * Build facts of the mediation core in this app.
 */
public class BuildInfo {
    /** The core's version; the first commit does not give the SDK's own number. */
    public static final String SDK_VERSION = "1.0.0";
}
