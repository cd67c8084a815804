package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Xiaomi analytics SDK's ad action (com.xiaomi.analytics.AdAction): an ad event with its monitor URLs.
 */
public class AdAction extends Action {

    public final String event;

    public final List<String> monitorUrls = new ArrayList<>();

    public AdAction(String event) {
        this.event = event;
    }

    public AdAction addAdMonitor(List<String> urls) {
        monitorUrls.addAll(urls);
        return this;
    }
}
