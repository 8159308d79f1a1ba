package settings;

/** Whether debug logging is on. */
public final class LogSettings {
    public static boolean enabled = false;

    private LogSettings() {
    }
}
