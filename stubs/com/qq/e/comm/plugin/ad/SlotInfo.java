// Stand-in for the ad SDK's ad slot com.qq.e.comm.plugin.ad.SlotInfo (outside code; AdSlotInfo callers are
// pointed here): the placement and ad type a request was made for.
package com.qq.e.comm.plugin.ad;

public class SlotInfo {
    public String posId;
    public AdType adType;

    public SlotInfo(String posId, AdType adType) {
        this.posId = posId;
        this.adType = adType;
    }

    public String getPosId() {
        return posId;
    }

    public AdType getAdType() {
        return adType;
    }

    @Override
    public String toString() {
        return "SlotInfo{" + posId + ", " + adType + "}";
    }
}
