package app.analytics.common.ads.sdk;

import java.util.HashMap;
import java.util.Map;

import analytics.session.SessionTracker;

/**
 * Reports the first event that the report server names in its reply (the install's attribution) into the app's
 * event queue, with the time the server gave.
 */
public class ActivityProvider {

    public static ActivityProvider instance;

    public static ActivityProvider getInstance() {
        if (instance == null) {
            instance = new ActivityProvider();
        }
        return instance;
    }

    public void reportEvent(String name, String time, int source) {
        Map<String, Object> params = new HashMap<>();
        params.put("time", time);
        params.put("source", source);
        SessionTracker.getInstance().trackEvent(name, params);
    }
}
