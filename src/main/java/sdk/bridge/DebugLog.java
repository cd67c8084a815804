/*
 * Forwards each call to LogUtils unchanged: trace goes to logTrace, info and logInfo go to
 * logInfo, and logDebug, print and log all go to logDebug.
 */
package sdk.bridge;

import app.asset.loader.LogUtils;

// the bridge's log names, handed to LogUtils
public class DebugLog {
    public static void trace(String tag, String msg) {
        LogUtils.logTrace(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtils.logInfo(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        LogUtils.logDebug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        LogUtils.logInfo(tag, msg);
    }

    public static void print(String tag, String msg) {
        LogUtils.logDebug(tag, msg);
    }

    public static void log(String tag, String msg) {
        LogUtils.logDebug(tag, msg);
    }
}
