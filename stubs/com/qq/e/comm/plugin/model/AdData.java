// Stand-in for the ad SDK's com.qq.e.comm.plugin.model.AdData (outside code): the fields of a loaded ad that
// AdRequestUtil and FilterChain read.
package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.ad.AdType;

public class AdData {
    public int productType;
    public int interactionType;
    public long loadTimestamp;
    public boolean useLoadTimestamp;
    public boolean appAd;
    public boolean outerApp;
    public String packageName;
    public int expireMinutes;
    public AdType adType;
    public String posId;
    public String appId;

    public class App {
        public String getPackageName() {
            return packageName;
        }
    }

    public int getProductType() { return productType; }
    public int getInteractionType() { return interactionType; }
    public long getLoadTimestamp() { return loadTimestamp; }
    public boolean useLoadTimestamp() { return useLoadTimestamp; }
    public boolean isAppAd() { return appAd; }
    public boolean isOuterApp() { return outerApp; }
    public App getAppInfo() { return new App(); }
    public int getExpireMinutes() { return expireMinutes; }
    public AdType getAdType() { return adType; }
    public String getPosId() { return posId; }
    public String getAppId() { return appId; }
}
