/*
 * Holds one cached pop-up ad: identity fields copied from a BaseAdInfo, plus display settings kept
 * as the raw strings from its parameters. fromAdInfo builds an entry stamped with a timestamp the
 * caller supplies, and public fields with getters let Gson and callers read it back. The timing
 * fields are parsed only when needed. getPopExposedMillis, getPopExposedIntervalMillis and
 * getInstallCacheMillis read a count of seconds and multiply it by TimeConstants.secondMillis.
 * Each falls back to a fixed default when the string is empty, unparsable or not positive.
 * getPopSceneType narrows popScene to 0 or 1 in the same spirit.
 */
package ad.pop.cache;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.support.core.AdLogger;
import app.support.core.TimeConstants;

public class PopAdEntry {
    /**
     * This is the only field PopAdCacheManager.indexOfEntry compares, so two entries with equal
     * ids count as the same ad.
     */
    public long adId;
    /**
     * Sort key of the cached list, ascending.
     */
    public long timestamp;
    public String packageName;
    public String iconUrl;
    public String downloadStartActivityClassName;
    /**
     * 弹窗样式
     */
    public String popStyle;

    /**
     * 弹窗显示多久后消失，单位：秒，默认是5秒
     */
    public String popExposedTime;

    /**
     * 弹窗显示多久后另起一条弹窗，单位：秒，默认是15秒
     */
    public String popExposedIntervalTime;

    /**
     * 安装包缓存时间
     */
    public String installCacheTime;

    public String brand;
    public String deeplink;
    public String upId;
    public String validationInfo;
    public String popScene;

    /**
     * Returns null when adInfo or its parameters are missing, so callers get either a full entry
     * or none. The parameter strings are copied without checks, and parsing waits until a getter
     * needs them.
     */
    public static PopAdEntry fromAdInfo(BaseAdInfo adInfo, long timestamp) {
        if (adInfo == null) {
            return null;
        }
        BaseAdInfo.Parameters parameters = adInfo.getParameters();
        if (parameters == null) {
            return null;
        }
        PopAdEntry popAdEntry = new PopAdEntry();
        popAdEntry.setAdId(adInfo.getId());
        popAdEntry.setPackageName(adInfo.getPackageName());
        popAdEntry.setTimestamp(timestamp);
        popAdEntry.setBrand(adInfo.getBrand());
        popAdEntry.setIconUrl(adInfo.getIconUrl());
        popAdEntry.setDeeplink(adInfo.getDeeplink());
        popAdEntry.setValidationInfo(adInfo.getValidationInfo());
        popAdEntry.setUpId(adInfo.getUpId());
        popAdEntry.setDownloadStartActivityClassName(adInfo.getDownloadStartActivityClassName());
        popAdEntry.setPopStyle(parameters.popStyle);
        popAdEntry.setPopExposedTime(parameters.popExposedTime);
        popAdEntry.setPopExposedIntervalTime(parameters.popExposedIntervalTime);
        popAdEntry.setInstallCacheTime(parameters.installCacheTime);
        popAdEntry.setPopScene(parameters.popScene);
        return popAdEntry;
    }

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDownloadStartActivityClassName() {
        return downloadStartActivityClassName;
    }

    public void setDownloadStartActivityClassName(String downloadStartActivityClassName) {
        this.downloadStartActivityClassName = downloadStartActivityClassName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getUpId() {
        return upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    public String getValidationInfo() {
        return validationInfo;
    }

    public void setValidationInfo(String validationInfo) {
        this.validationInfo = validationInfo;
    }

    public String getPopStyle() {
        return popStyle;
    }

    public void setPopStyle(String popStyle) {
        this.popStyle = popStyle;
    }

    public void setPopExposedTime(String popExposedTime) {
        this.popExposedTime = popExposedTime;
    }

    public void setPopExposedIntervalTime(String popExposedIntervalTime) {
        this.popExposedIntervalTime = popExposedIntervalTime;
    }

    public void setInstallCacheTime(String installCacheTime) {
        this.installCacheTime = installCacheTime;
    }

    public void setPopScene(String popScene) {
        this.popScene = popScene;
    }

    /**
     * Null or empty popScene yields 0. A value that fails to parse stays -1 and, like any number
     * outside 0 to 1, is turned into 0. Example: "1" gives 1, "2" gives 0, and "x" gives 0.
     */
    public int getPopSceneType() {
        if (TextUtils.isEmpty(popScene)) {
            return 0;
        }
        int popSceneType = -1;
        try {
            popSceneType = Integer.parseInt(popScene);
        } catch (Exception e) {
            AdLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 138), e.getMessage());
        }
        if (popSceneType < 0 || popSceneType > 1) {
            popSceneType = 0;
        }
        return popSceneType;

    }

    /**
     * Parses popExposedTime as whole seconds, so "3" gives 3 times secondMillis. Values such as
     * "0", "-2", "1.5" or "abc" fall through to the 5-second default. A product large enough to
     * overflow long can come out negative and also ends at the default.
     */
    public long getPopExposedMillis() {
        if (!TextUtils.isEmpty(this.popExposedTime)) {
            // -1 marks a parse failure, so the positivity check below rejects it.
            long popExposedTime = -1;
            try {
                popExposedTime = TimeConstants.secondMillis * Long.parseLong(this.popExposedTime);
            } catch (Exception e) {
                AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 190), e.getMessage());
            }
            if (popExposedTime > 0) {
                return popExposedTime;
            }
        }
        return TimeConstants.secondMillis * 5;
    }

    /**
     * Uses the same parsing as getPopExposedMillis, applied to popExposedIntervalTime with a
     * 15-second default. For example, "20" gives 20 times secondMillis, and "" or "-1" gives 15
     * times secondMillis.
     */
    public long getPopExposedIntervalMillis() {
        if (!TextUtils.isEmpty(this.popExposedIntervalTime)) {
            long intervalTime = -1;
            try {
                intervalTime = TimeConstants.secondMillis * Long.parseLong(this.popExposedIntervalTime);
            } catch (Exception e) {
                AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 55), e.getMessage());
            }
            if (intervalTime > 0) {
                return intervalTime;
            }
        }
        return TimeConstants.secondMillis * 15;
    }

    /**
     * Also reads installCacheTime as seconds, but unlike the two display times its default is
     * TimeConstants.dayMillis rather than a multiple of secondMillis.
     */
    public long getInstallCacheMillis() {
        if (!TextUtils.isEmpty(this.installCacheTime)) {
            long interval = -1;
            try {
                interval = TimeConstants.secondMillis * Long.parseLong(this.installCacheTime);
            } catch (Exception e) {
                AdLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 183), e.getMessage());
            }
            if (interval > 0) {
                return interval;
            }
        }
        // Empty, unparsable and non-positive values all end here.
        return TimeConstants.dayMillis;
    }
}
