/*
 * Routes log lines to android.util.Log. Debug and info output passes only while the public
 * debugEnabled flag is true, while warn, w, error, e and logException print at every call. Several
 * names are aliases for the same level (d, log and debug; w and warn; e and error), and tags pass
 * through unchanged.
 */
package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * Logcat wrapper of the tracking pipeline: debug/info lines only while the debug switch is on
 * (OneTrack.setDebugMode), warnings and errors always.
 */
public class Logger {

    /**
     * Starts false, so until something sets it only warnings and errors reach logcat.
     */
    public static boolean debugEnabled = false;

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            Log.d(tag, msg, t);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * Gated on the same flag as debug, so info lines vanish together with debug ones.
     */
    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, msg, t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void logException(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static String createTag(String name) {
        return formatTag(name);
    }

    /**
     * Returns the name as is; createTag comes through here, so tags stay exactly as written.
     */
    public static String formatTag(String name) {
        return name;
    }
}
