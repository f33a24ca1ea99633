package app.base.common.config;

/**
 * The app's debug switch; App turns it off at start.
 */
public class DebugFlags {
    /**
     * Starts true, so anything that reads it before App turns it off sees debug on.
     */
    public static boolean enabled = true;
}
