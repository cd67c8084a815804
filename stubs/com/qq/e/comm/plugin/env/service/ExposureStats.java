// Stand-in for the ad SDK's com.qq.e.comm.plugin.env.service.ExposureStats (outside code): counts exposure codes.
package com.qq.e.comm.plugin.env.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExposureStats {
    public final Map<Integer, Integer> counts = new ConcurrentHashMap<Integer, Integer>();

    public void record(int code) {
        Integer count = counts.get(code);
        counts.put(code, count == null ? 1 : count + 1);
    }
}
