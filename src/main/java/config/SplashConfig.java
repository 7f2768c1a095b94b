package config;

/** How the GDT splash is fetched: its fetch timeout in ms and whether it takes the full screen. */
public class SplashConfig {
    /**
     * Public and mutable, so a change applies to every later splash fetch.
     */
    public static int fetchDelay = 5000;
    public static boolean fullScreen = false;
}
