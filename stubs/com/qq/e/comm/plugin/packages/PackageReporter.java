// Stand-in for the ad SDK's com.qq.e.comm.plugin.packages.PackageReporter (outside code): goes to ReportManager.
package com.qq.e.comm.plugin.packages;

import com.qq.e.comm.plugin.data.AdMeta;
import com.qq.e.comm.plugin.report.ReportManager;

public class PackageReporter {
    public static void report(int step, Object adType, AdMeta meta) {
        ReportManager.report(step, adType, meta == null ? null : meta.getPackageName());
    }
}
