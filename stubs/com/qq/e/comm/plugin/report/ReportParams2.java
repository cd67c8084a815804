// Stand-in for the ad SDK's com.qq.e.comm.plugin.report.ReportParams2 (outside code): extra event values.
package com.qq.e.comm.plugin.report;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportParams2 {
    public final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public ReportParams2 put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
