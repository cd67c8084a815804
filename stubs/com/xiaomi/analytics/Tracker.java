package com.xiaomi.analytics;

import android.util.Log;

/**
 * Stand-in for the Xiaomi analytics SDK's tracker (com.xiaomi.analytics.Tracker). The SDK's servers can't be reached
 * here: each action is written to the log (tag "XiaomiAnalytics").
 */
public class Tracker {

    public final String trackerId;

    public Tracker(String trackerId) {
        this.trackerId = trackerId;
    }

    public void track(String category, Action action) {
        String event = action instanceof AdAction ? ((AdAction) action).event : "";
        Log.i("XiaomiAnalytics", trackerId + " " + category + " " + event + " " + action.params);
    }
}
