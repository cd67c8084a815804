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
    VIDEO_FINISH,
    CLOSE,
    APP_START_DOWNLOAD,
    APP_DOWNLOAD_SUCCESS,
    APP_DOWNLOAD_FAIL,
    APP_DOWNLOAD_CANCEL,
    APP_INSTALL_START,
    APP_INSTALL_SUCCESS,
    APP_INSTALL_FAIL,
    APP_H5_LAUNCH_START,
    APP_LAUNCH_START_PACKAGENAME,
    APP_LAUNCH_SUCCESS_PACKAGENAME,
    APP_LAUNCH_FAIL_PACKAGENAME,
    APP_LAUNCH_SUCCESS_DEEPLINK,
    APP_LAUNCH_FAIL_DEEPLINK,
    SKIP
}
