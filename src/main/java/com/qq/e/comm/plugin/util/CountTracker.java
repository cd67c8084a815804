/*
 * Keeps one shared tally of how often each key was counted and of all counts together.
 */
package com.qq.e.comm.plugin.util;

import java.util.HashMap;
import java.util.Map;

// counts requests per key and in total
public class CountTracker {

    private static final CountTracker INSTANCE = new CountTracker();
    private final Map<String, Integer> counts = new HashMap<String, Integer>();
    private int total;

    public static CountTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so the map and total change together; the first call for a key returns 1, the
     * next 2, and each call also raises total by one.
     */
    public synchronized int count(String key) {
        Integer count = counts.get(key);
        count = count == null ? 1 : count + 1;
        counts.put(key, count);
        total++;
        return count;
    }

    public synchronized int total() {
        return total;
    }
}
