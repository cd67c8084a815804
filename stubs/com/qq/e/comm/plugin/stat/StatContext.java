// Stand-in for the ad SDK's com.qq.e.comm.plugin.stat.StatContext (outside code): the ad a statistic is about.
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.ad.AdType;

import org.json.JSONObject;

public class StatContext {
    public String posId;
    public AdType adType;
    public String adId;
    public JSONObject adJson;

    public StatContext setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdJson(JSONObject adJson) {
        this.adJson = adJson;
    }

    @Override
    public String toString() {
        return "{" + posId + ", " + adType + ", " + adId + "}";
    }
}
