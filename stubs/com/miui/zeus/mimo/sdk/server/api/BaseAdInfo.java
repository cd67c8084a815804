package com.miui.zeus.mimo.sdk.server.api;

import java.util.List;

/**
 * Stand-in for the MiMo ad SDK's ad record (com.miui.zeus.mimo.sdk.server.api.BaseAdInfo), a plain data class of what
 * the ad server sends: here its pass-back value and the monitor URLs of each event.
 */
public class BaseAdInfo {

    public String adPassBack;
    public List<String> clickMonitorUrls;
    public List<String> viewMonitorUrls;
    public List<String> playMonitorUrls;
    public List<String> stopMonitorUrls;
    public List<String> finishMonitorUrls;

    public String getAdPassBack() {
        return adPassBack;
    }

    public List<String> getClickMonitorUrls() {
        return clickMonitorUrls;
    }

    public List<String> getViewMonitorUrls() {
        return viewMonitorUrls;
    }

    public List<String> getPlayMonitorUrls() {
        return playMonitorUrls;
    }

    public List<String> getStopMonitorUrls() {
        return stopMonitorUrls;
    }

    public List<String> getFinishMonitorUrls() {
        return finishMonitorUrls;
    }

    // what the ad views show: the template, the texts and the picture saved on the device
    public String templateType;
    public String adMark;
    public String summary;
    public String bannerText;
    public String imgLocalPath;

    public String getTemplateType() {
        return templateType;
    }

    public String getAdMark() {
        return adMark;
    }

    public String getSummary() {
        return summary;
    }

    public String getBannerText() {
        return bannerText;
    }

    public String getImgLocalPath() {
        return imgLocalPath;
    }
}
