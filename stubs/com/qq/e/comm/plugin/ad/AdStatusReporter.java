// Stand-in for the ad SDK's com.qq.e.comm.plugin.ad.AdStatusReporter (outside code): collects ad id -> status
// records and hands them to ReportManager on commit.
package com.qq.e.comm.plugin.ad;

import com.qq.e.comm.plugin.report.ReportManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdStatusReporter {
    private final Map<String, Integer> records = new LinkedHashMap<String, Integer>();

    public void record(String adId, int status) {
        records.put(adId, status);
    }

    public void commit() {
        if (!records.isEmpty()) {
            ReportManager.report(0, records);
            records.clear();
        }
    }
}
