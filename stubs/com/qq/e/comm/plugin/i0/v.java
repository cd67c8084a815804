// Stand-in for the ad SDK's statistics reporter com.qq.e.comm.plugin.i0.v (outside code, shrunk name): hands each
// statistic to ReportManager.
package com.qq.e.comm.plugin.i0;

import com.qq.e.comm.plugin.report.ReportManager;

public class v {
    public static void a(int eventId, Object context, int value) {
        ReportManager.report(eventId, context, value);
    }

    public static void b(int eventId, Object context, int value, f params) {
        ReportManager.report(eventId, context, value, params);
    }
}
