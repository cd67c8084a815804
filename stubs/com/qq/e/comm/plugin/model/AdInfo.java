// Stand-in for the ad SDK's ad model com.qq.e.comm.plugin.model.AdInfo (outside code; the data.AdInfo callers are
// pointed here too): the fields of one ad that the util callers read, set by whoever builds it.
package com.qq.e.comm.plugin.model;

import com.qq.e.comm.plugin.data.AdMeta;

public class AdInfo {
    public int type;
    public String configKey;
    public AppInfo appInfo;
    public boolean report;
    public String reportUrl;
    public String url;
    public String posId;
    public String configScope;
    public int exposureType;
    public Object serviceKey;
    public String extras;
    public String configId;
    public int miniAppType;
    public int miniAppVersionType;
    public int miniAppOriginType;
    public final Position position = new Position();
    public String resultReportUrl;
    public String priceReportUrl;
    public AdMeta meta;
    public Object adType;

    public static class Position {
        public int id;
    }

    public int getType() { return type; }
    public String getConfigKey() { return configKey; }
    public AppInfo getAppInfo() { return appInfo; }
    public boolean shouldReport() { return report; }
    public String getReportUrl() { return reportUrl; }
    public String getUrl() { return url; }
    public String getPosId() { return posId; }
    public String getPlacementId() { return posId; }
    public String getConfigScope() { return configScope; }
    public void setExposureType(int exposureType) { this.exposureType = exposureType; }
    public Object getServiceKey() { return serviceKey; }
    public String getExtras() { return extras; }
    public String getConfigId() { return configId; }
    public int getMiniAppType() { return miniAppType; }
    public boolean hasMiniAppVersion() { return miniAppVersionType != 0; }
    public int getMiniAppVersionType() { return miniAppVersionType; }
    public int getMiniAppOriginType() { return miniAppOriginType; }
    public Position getPosition() { return position; }
    public String getResultReportUrl() { return resultReportUrl; }
    public String getPriceReportUrl() { return priceReportUrl; }
    public AdMeta getMeta() { return meta; }
    public Object getAdType() { return adType; }
}
