package com.xiaomi.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Xiaomi analytics SDK's action (com.xiaomi.analytics.Action): the parameters of one tracked action.
 */
public class Action {

    public final Map<String, Object> params = new LinkedHashMap<>();

    public Action addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
