// Stand-in for the ad SDK's com.qq.e.comm.plugin.landing.LandingAdInfo (outside code): an ad with a landing page.
package com.qq.e.comm.plugin.landing;

import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.model.AdInfo;

public class LandingAdInfo extends AdInfo {
    public String landingUrl;
    public String landingType;
    public int typeCode;
    public boolean packageMarked;
    public AdData app;

    public String getLandingUrl() { return landingUrl; }
    public String getLandingType() { return landingType; }
    public int getTypeCode() { return typeCode; }
    public boolean isPackageMarked() { return packageMarked; }
    public AdData getApp() { return app; }
}
