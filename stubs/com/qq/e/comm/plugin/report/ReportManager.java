// Stand-in for the ad SDK's event reporter com.qq.e.comm.plugin.report.ReportManager (outside code). Its report
// server is not rebuilt: each event is written to logcat with its id and arguments.
package com.qq.e.comm.plugin.report;

import android.util.Log;

import java.util.Arrays;

public class ReportManager {

    private static final String TAG = "ReportManager";

    public static void report(int eventId, Object... args) {
        Log.d(TAG, eventId + " " + (args == null ? "[]" : Arrays.deepToString(args)));
    }

    public static void report(ReportEvent event) {
        Log.d(TAG, String.valueOf(event));
    }

    public static void reportResult(int eventId, Object... args) {
        report(eventId, args);
    }

    public static void reportNow(int eventId, Object... args) {
        report(eventId, args);
    }

    public static void reportWithValue(int eventId, Object... args) {
        report(eventId, args);
    }
}
