package wifi.analyzer.whousesmywifi;

/** The build's constants (what the Android build generates; Maven does not). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "wifi.analyzer.whousesmywifi";

    private BuildConfig() {
    }
}
