// Stand-in for the ad SDK's statistic values com.qq.e.comm.plugin.i0.f (outside code, shrunk name): a(key, value).
package com.qq.e.comm.plugin.i0;

import java.util.LinkedHashMap;
import java.util.Map;

public class f {
    public final Map<String, String> values = new LinkedHashMap<String, String>();

    public void a(String key, String value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
