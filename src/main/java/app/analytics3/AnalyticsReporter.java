package app.analytics3;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import analytics.session.SessionTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad SDK's own events (load, show, click, close of an ad position) go into the app's event queue
 * (analytics.session.SessionTracker) unless the server turned them off.
 */
public class AnalyticsReporter {

    private static boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void trackEvent(String upId, String action, String label, long time, String detail) {
        if (!enabled) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("up_id", upId);
        params.put("label", label);
        params.put("duration", System.currentTimeMillis() - time);
        params.put("detail", detail);
        SessionTracker.getInstance().trackEvent(action, params);
    }

    public static void trackAd(String upId, BaseAdInfo adInfo, String action, String label, long startTime, String detail) {
        trackEvent(upId, action, label, startTime, adInfo == null ? detail : adInfo.getAdPassBack() + ":" + detail);
    }
}
