package sdk.core.config.settings;

/**
 * SDK-wide settings: whether the trackers print their debug output.
 */
public class SdkSettings {

    private static final SdkSettings INSTANCE = new SdkSettings();

    public boolean debugMode;

    public static SdkSettings getInstance() {
        return INSTANCE;
    }
}
