/*
 * Forwards tagged messages to the logger from LoggerProvider with a numeric level. logDebug,
 * logTrace and logInfo all send level 3 with no throwable. logThrowable also uses level 3 but
 * passes its throwable, and logError sends level 6.
 */
package app.asset.loader;

import app.task.logger.LoggerProvider;

public final class LogUtils {
    public static void logThrowable(String tag, String message, Throwable throwable) {
        LoggerProvider.getLogger().log(3, tag, message, throwable);
    }

    public static void logDebug(String tag, String message) {
        LoggerProvider.getLogger().log(3, tag, message, null);
    }

    public static void logTrace(String tag, String message) {
        LoggerProvider.getLogger().log(3, tag, message, null);
    }

    public static void logInfo(String tag, String message) {
        LoggerProvider.getLogger().log(3, tag, message, null);
    }

    public static void logError(String tag, String message) {
        LoggerProvider.getLogger().log(6, tag, message, null);
    }
}
