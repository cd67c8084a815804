package com.miui.zeus.mimo.sdk.utils.analytics;

/**
 * Stand-in for the MiMo ad SDK's ad event kinds (com.miui.zeus.mimo.sdk.utils.analytics.AdEvent), reported by
 * ad.monitor.report.AdEventReporter.
 */
public enum AdEvent {
    VIEW,
    CLICK,
    VIDEO_START,
    VIDEO_PAUSE,
    VIDEO_FINISH
}
