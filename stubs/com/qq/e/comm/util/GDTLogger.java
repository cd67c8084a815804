// Stand-in for the ad SDK's public logger com.qq.e.comm.util.GDTLogger (outside code): writes to logcat.
package com.qq.e.comm.util;

import android.util.Log;

import java.util.Arrays;

public class GDTLogger {

    private static final String TAG = "GDTLogger";

    private static String text(String msg, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(msg) : msg + " " + Arrays.deepToString(args);
    }

    public static void d(String msg, Object... args) {
        Log.d(TAG, text(msg, args));
    }

    public static void w(String msg, Object... args) {
        Log.w(TAG, text(msg, args));
    }

    public static void e(String msg, Object... args) {
        Log.e(TAG, text(msg, args));
    }

    public static void report(String msg, Object... args) {
        Log.i(TAG, text(msg, args));
    }
}
