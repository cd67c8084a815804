/*
 * Writes every message under the single TAG, so tags passed by callers only become a prefix of the
 * text.
 */
package com.qq.e.comm.plugin.util;

import android.util.Log;

import java.util.Arrays;

// the plug-in's log: each call writes its message and arguments to logcat
public class Logger {

    public static final String TAG = "plugin";

    private static String text(String msg, Object... args) {
        // Without arguments the message alone is used, null becoming "null"; otherwise the
        // arguments follow as Arrays.deepToString, e.g. log("session", 5L, 12L, true) gives
        // "session [5, 12, true]".
        return args == null || args.length == 0 ? String.valueOf(msg) : msg + " " + Arrays.deepToString(args);
    }

    public static void log(String msg, Object... args) {
        Log.d(TAG, text(msg, args));
    }

    public static void debug(String msg, Object... args) {
        Log.d(TAG, text(msg, args));
    }

    /**
     * The tag is joined into the message with a space rather than used as the logcat tag.
     */
    public static void debugWithTag(String tag, String msg, Object... args) {
        Log.d(TAG, text(tag + " " + msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(TAG, text(tag + " " + msg, args));
    }

    public static void logFormatted(String tag, String msg, Object... args) {
        Log.d(TAG, text(tag + " " + msg, args));
    }

    /**
     * Only the message is logged, without argument formatting.
     */
    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void infoFormat(String msg, Object... args) {
        Log.i(TAG, text(msg, args));
    }

    public static void w(String tag, String msg) {
        Log.w(TAG, tag + " " + msg);
    }

    /**
     * Passes the throwable to Log.e so its stack trace is logged with the message.
     */
    public static void e(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }

    public static void error(String tag, String msg) {
        Log.e(TAG, tag + " " + msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(TAG, tag + " " + msg, e);
    }

    public static String describe(Object object) {
        return String.valueOf(object);
    }
}
