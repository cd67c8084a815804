package app.config.store;

import ad.manager.impl.EventTracker;

import java.util.HashMap;

// hands the parameters of an ad about to be shown to the ad event report
public class RequestUrlBuilder {

    public static void build(HashMap<String, String> params) {
        EventTracker.getInstance().reportWithParams(params);
    }
}
