// Stand-in for the ad SDK's com.qq.e.comm.plugin.stat.StatTracker (outside code): statistics go to ReportManager.
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.report.ReportManager;

public class StatTracker {

    public static void report(int eventId, StatContext context, int value, StatParams params) {
        ReportManager.report(eventId, context, value, params);
    }

    public static void reportImmediately(int eventId, StatContext context, int value, StatParams params) {
        ReportManager.reportNow(eventId, context, value, params);
    }

    public static void reportEvent(int eventId, Object params) {
        ReportManager.report(eventId, params);
    }
}
