package com.miui.zeus.mimo.sdk.server.api;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the MiMo ad SDK's ad record (com.miui.zeus.mimo.sdk.server.api.BaseAdInfo), a plain data class of what
 * the ad server sends (Gson fills it from the answer's items, ad.request.queue.AdRequestQueue), by the names the
 * project's code reads, and what the device adds to it (local copies of the assets, the click, the download's start).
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

    // the ad's identity, the app it advertises and where a click leads (ad.request, ad.pop, click handling)
    public long id;
    public String upId;
    public String packageName;
    public String brand;
    public String appName;
    public String appDeveloper;
    public String appVersion;
    public String appPrivacy;
    public String appPermission;
    public String buttonName;
    public String templateAppName;
    public String iconUrl;
    public String assetImageUrl;
    public String videoUrl;
    public List<String> appScreenshotUrls;
    public String h5Template;
    public String deeplink;
    public String actionUrl;
    public String landingPageUrl;
    public String floatCardData;
    public String jumpTargetType;
    public String validationInfo;
    public String downloadStartActivityClassName;
    public boolean appDownloadAd;
    public boolean videoAd;
    public boolean useAppElements;
    public boolean useMsaDiskLruCache;
    public boolean popupActivate;
    public boolean aa;
    public JsonArray dspWeight;
    public Parameters parameters;

    // set on the device: refresh settings of the ad set, local copies of the assets, the click and the download
    public long refreshInterval;
    public int circulationMaxTime;
    public String iconLocalPath;
    public String videoLocalPath;
    public Map<String, String> appScreenshotsLocalPath;
    public ClickEventType clickEventType;
    public long downloadStartTime;
    public transient Activity launchActivity;

    // the post-install popup's settings sent with the ad (ad.pop.cache.PopAdEntry)
    public static class Parameters {
        public String popStyle;
        public String popExposedTime;
        public String popExposedIntervalTime;
        public String installCacheTime;
        public String popScene;
    }

    public long getId() {
        return id;
    }

    public String getUpId() {
        return upId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getBrand() {
        return brand;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppDeveloper() {
        return appDeveloper;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppPrivacy() {
        return appPrivacy;
    }

    public String getAppPermission() {
        return appPermission;
    }

    public String getButtonName() {
        return buttonName;
    }

    public String getTemplateAppName() {
        return templateAppName;
    }

    public CharSequence getAdMarkSpannable() {
        return adMark;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAssetImageUrl() {
        return assetImageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public List<String> getAppScreenshotUrls() {
        return appScreenshotUrls;
    }

    public String getH5Template() {
        return h5Template;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    public String getFloatCardData() {
        return floatCardData;
    }

    public String getJumpTargetType() {
        return jumpTargetType;
    }

    public String getValidationInfo() {
        return validationInfo;
    }

    public String getDownloadStartActivityClassName() {
        return downloadStartActivityClassName;
    }

    public boolean isAppDownloadAd() {
        return appDownloadAd;
    }

    public boolean isVideoAd() {
        return videoAd;
    }

    public boolean isUseAppElements() {
        return useAppElements;
    }

    public boolean isUseMsaDiskLruCache() {
        return useMsaDiskLruCache;
    }

    public boolean isPopupActivate() {
        return popupActivate;
    }

    public boolean isAA() {
        return aa;
    }

    public JSONArray getDspWeight() {
        try {
            return dspWeight == null ? null : new JSONArray(dspWeight.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setRefreshInterval(long refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public void setCirculationMaxTime(int circulationMaxTime) {
        this.circulationMaxTime = circulationMaxTime;
    }

    public void setImgLocalPath(String imgLocalPath) {
        this.imgLocalPath = imgLocalPath;
    }

    public long getRefreshInterval() {
        return refreshInterval;
    }

    public int getCirculationMaxTime() {
        return circulationMaxTime;
    }

    public String getIconLocalPath() {
        return iconLocalPath;
    }

    public void setIconLocalPath(String iconLocalPath) {
        this.iconLocalPath = iconLocalPath;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public void setAppScreenshotsLocalPath(Map<String, String> appScreenshotsLocalPath) {
        this.appScreenshotsLocalPath = appScreenshotsLocalPath;
    }

    public void setClickEventType(ClickEventType clickEventType) {
        this.clickEventType = clickEventType;
    }

    public long getDownloadStartTime() {
        return downloadStartTime;
    }

    public void setDownloadStartTime(long downloadStartTime) {
        this.downloadStartTime = downloadStartTime;
    }

    public void setLaunchActivity(Activity launchActivity) {
        this.launchActivity = launchActivity;
    }

    // a copy made through the record's JSON form (the activity it was shown in is not copied)
    public BaseAdInfo cloneByJson() {
        return GsonHolder.b().fromJson(GsonHolder.b().toJson(this), BaseAdInfo.class);
    }

    // the video's skip rules sent with the ad (ad.countdown.AdCountdownView, the interstitial video overlay)
    public Integer skipMode;
    public boolean rewardAutoSkip;

    // the skip button shows when forced, or once the earlier of the two given times (seconds) has played
    public boolean isShowSkipButton(long positionMs, long durationMs, long skipAfterSec, long maxWaitSec, boolean force) {
        return force || positionMs >= Math.min(skipAfterSec, maxWaitSec) * 1000;
    }

    public boolean isShowSkipButton(long positionMs, long durationMs, long skipAfterSec, boolean force) {
        return isShowSkipButton(positionMs, durationMs, skipAfterSec, skipAfterSec, force);
    }

    // the ad's skip mode, or the given one when the ad sends none
    public static int getSkipMode(BaseAdInfo adInfo, int defaultMode) {
        return adInfo == null || adInfo.skipMode == null ? defaultMode : adInfo.skipMode;
    }

    public boolean rewardAutoSkip() {
        return rewardAutoSkip;
    }
}
