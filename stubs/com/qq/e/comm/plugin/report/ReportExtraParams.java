// Stand-in for the ad SDK's com.qq.e.comm.plugin.report.ReportExtraParams (outside code): extra event values.
package com.qq.e.comm.plugin.report;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportExtraParams {
    public final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public ReportExtraParams put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
