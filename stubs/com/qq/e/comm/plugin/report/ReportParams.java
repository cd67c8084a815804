// Stand-in for the ad SDK's com.qq.e.comm.plugin.report.ReportParams (outside code): the ad an event belongs to.
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.model.AdInfo;

public class ReportParams {
    public AdInfo adInfo;

    public static ReportParams from(AdInfo adInfo) {
        ReportParams params = new ReportParams();
        params.adInfo = adInfo;
        return params;
    }

    @Override
    public String toString() {
        return adInfo == null ? "{}" : "{posId=" + adInfo.getPosId() + "}";
    }
}
