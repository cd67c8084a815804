// Stand-in for the ad SDK's com.qq.e.comm.plugin.stat.StatParams (outside code): statistic values, kept as JSON.
package com.qq.e.comm.plugin.stat;

import org.json.JSONException;
import org.json.JSONObject;

public class StatParams {
    public final JSONObject json = new JSONObject();

    public StatParams put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
