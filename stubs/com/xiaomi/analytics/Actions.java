package com.xiaomi.analytics;

/**
 * Stand-in for the Xiaomi analytics SDK's action factory (com.xiaomi.analytics.Actions).
 */
public class Actions {

    public static AdAction newAdAction(String event) {
        return new AdAction(event);
    }

    public static AdAction newAdAction(String requestId, String event) {
        AdAction action = new AdAction(event);
        action.addParam("requestId", requestId);
        return action;
    }
}
