// Stand-in for the ad SDK's ad request (com.qq.e.comm.plugin.ad.AdRequest / request.AdRequest, outside code; one
// class, callers pointed here): the placement, type and flag of one request.
package com.qq.e.comm.plugin.ad;

public class AdRequest {
    public String placementId;
    public int type;
    public int adTypeId;
    public boolean flagged;

    public String getPlacementId() {
        return placementId;
    }

    public int getType() {
        return type;
    }

    public int getAdTypeId() {
        return adTypeId;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
