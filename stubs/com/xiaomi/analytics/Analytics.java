package com.xiaomi.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Xiaomi analytics SDK's entry (com.xiaomi.analytics.Analytics): one tracker per id.
 */
public class Analytics {

    private static Analytics instance;

    private final Map<String, Tracker> trackers = new HashMap<>();

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public synchronized Tracker getTracker(String trackerId) {
        Tracker tracker = trackers.get(trackerId);
        if (tracker == null) {
            tracker = new Tracker(trackerId);
            trackers.put(trackerId, tracker);
        }
        return tracker;
    }
}
