// Stand-in for the ad SDK's com.qq.e.comm.plugin.monitor.LoadFailReporter (outside code): load failures go to ReportManager.
package com.qq.e.comm.plugin.monitor;

import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.stat.StatContext;

public class LoadFailReporter {
    public static void report(StatContext context, int code, boolean loadMore) {
        ReportManager.report(code, context, loadMore);
    }
}
