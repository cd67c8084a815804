package ads.sdk.core.platform.log;

/**
 * Holds the report policy's force-send flag for the SDK's report logging.
 */
public final class LoggerProvider {

    private static final LoggerProvider instance = new LoggerProvider();

    private boolean forceSend;

    public static LoggerProvider getInstance() {
        return instance;
    }

    public void setForceSend(boolean forceSend) {
        this.forceSend = forceSend;
    }
}
