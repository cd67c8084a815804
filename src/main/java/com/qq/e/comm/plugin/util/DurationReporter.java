/*
 * Sends timing values through ReportManager.reportWithValue, each method with its own fixed event
 * id, the given params and the duration boxed as a Long.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

// durations, each reported with the status event of its step (AdEventReporter)
public class DurationReporter {

    public static void reportDuration(ReportParams params, long duration) {
        ReportManager.reportWithValue(1401002, params, Long.valueOf(duration));
    }

    /**
     * Uses the same event id as reportDuration but carries a second value, sdkDuration, after
     * duration.
     */
    public static void reportDurations(ReportParams params, long duration, long sdkDuration) {
        ReportManager.reportWithValue(1401002, params, Long.valueOf(duration), Long.valueOf(sdkDuration));
    }

    public static void reportCloseDuration(ReportParams params, long duration) {
        ReportManager.reportWithValue(1401005, params, Long.valueOf(duration));
    }

    public static void reportSkipDuration(ReportParams params, long duration) {
        ReportManager.reportWithValue(9411009, params, Long.valueOf(duration));
    }

    public static void reportRetryDuration(ReportParams params, long duration) {
        ReportManager.reportWithValue(1401007, params, Long.valueOf(duration));
    }
}
