/*
 * Static helpers for the ad-loading path. They classify ad JSON and AdData by numeric type fields,
 * unwrap a server response into an ad array with a pair of status codes, drop ads depending on
 * whether their target package is installed and on an open-type field, and compute expiry
 * deadlines on the elapsed-realtime clock. parseAdData handles the raw response first, and its
 * array feeds filterAds. filterAds records per-ad statuses in one AdStatusReporter, commits them
 * once at the end and sends stat events. getTimeoutMillis adds an expiry interval to
 * getAdjustedTimestamp's base, and isTimeExpired compares such a deadline with the current elapsed
 * time.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdStatusReporter;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.ad.SlotInfo;
import com.qq.e.comm.plugin.apkmanager.install.ApkInstallChecker;
import com.qq.e.comm.plugin.apkmanager.status.ApkStatusManager;
import com.qq.e.comm.plugin.core.SdkContext;
import com.qq.e.comm.plugin.model.AdData;
import com.qq.e.comm.plugin.monitor.LoadFailReporter;
import com.qq.e.comm.plugin.monitor.SlotInfoSerializer;
import com.qq.e.comm.plugin.setting.PlacementSettings;
import com.qq.e.comm.plugin.stat.StatContext;
import com.qq.e.comm.plugin.stat.StatParams;
import com.qq.e.comm.plugin.stat.StatTracker;
import com.qq.e.comm.util.GDTLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRequestUtil {

    /**
     * Null means the permission check has not run yet. hasRequestedPermission fills it under the
     * class lock, and nothing shown resets it, so every later call reuses the first result
     * whatever context it is given.
     */
    public static volatile Boolean hasPermissionCache;
    /**
     * Constant returned unchanged by getVersion.
     */
    private static final int VERSION = 1;

    public static boolean isType3(int type) { return 3 == type; }

    /**
     * True when the interaction type is 46 or the product type is 3; a null ad gives false.
     */
    public static boolean isInstallableAd(AdData adInfo) {
        return adInfo != null && (isSpecialAd(adInfo) || isTargetType(adInfo));
    }

    @Deprecated
    public static boolean isSpecialJsonAd(JSONObject data) {
        // JSON form of isTargetType: a missing field reads as 0 through optInt, so it yields false
        // rather than throwing.
        return null != data ? isType3(data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 238))) : false;
    }

    public static boolean isTargetType(AdData adInfo) { return adInfo == null ? false : isType3(adInfo.getProductType()); }

    public static boolean isSpecialAd(AdData adInfo) {
        return adInfo == null ? false : isType46(adInfo.getInteractionType());
    }

    public static boolean isType1000(JSONObject data) {
        return data != null && data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 253)) == 1000;
    }

    public static boolean isType25(JSONObject data) { return data != null && data.optInt(HexDecryptUtils.decrypt(new byte[]{}, 77)) == 25; }

    /**
     * Gives the ad's load moment on the SystemClock.elapsedRealtime base. With the flag on and a
     * wall-clock value, it shifts by now: with wall now 1,700,000,000,000, elapsed 50,000 and load
     * 1,699,999,990,000, it returns 40,000. A smaller value is taken as already elapsed-based if
     * it is not in the future. A null ad, the flag off, or a future value falls back to the
     * current elapsed time, so the ad counts as just loaded.
     */
    public static long getAdjustedTimestamp(AdData adInfo) {
        if (adInfo != null) {
            long adjustedTimestamp = adInfo.getLoadTimestamp();
            if (adInfo.useLoadTimestamp() && adjustedTimestamp <= System.currentTimeMillis()) {
                // wall-clock timestamps are converted to the elapsed-realtime base
                if (adjustedTimestamp >= 157680000000L) {
                    return adjustedTimestamp - System.currentTimeMillis() + SystemClock.elapsedRealtime();
                }

                if (adjustedTimestamp <= SystemClock.elapsedRealtime()) {
                    return adjustedTimestamp;
                }
            }
        }

        return SystemClock.elapsedRealtime();
    }

    /**
     * Returns (ad array, (code, sub-code)); any failure gives a null array. Sub-codes 2001 to 2005
     * mark which check failed, and success is (2000, 2000). The reported and returned codes can
     * differ: a non-zero top-level code is reported as-is but returned as 5004, and an empty array
     * is reported as 5025 but returned as 5004. response must be non-null, because it is
     * dereferenced without a check.
     */
    public static Pair<JSONArray, Pair<Integer, Integer>> parseAdData(JSONObject response, String dataKey, StatContext context, boolean isLoadMore) {
        if (response.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 153)) != 0) {
            LoadFailReporter.report(context, response.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 153)), isLoadMore);
            return new Pair<JSONArray, Pair<Integer, Integer>>((JSONArray)null,
                    new Pair<Integer, Integer>(5004, 2001));
        }

        JSONObject resultData = response.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 63));
        if (resultData == null) {
            LoadFailReporter.report(context, 5004, isLoadMore);
            return new Pair<JSONArray, Pair<Integer, Integer>>((JSONArray)null,
                    new Pair<Integer, Integer>(5004, 2002));
        }

        // dataKey selects which entry of the result object holds this request's ads.
        JSONObject adDataJson = resultData.optJSONObject(dataKey);
        if (adDataJson == null) {
            LoadFailReporter.report(context, 5004, isLoadMore);
            return new Pair<JSONArray, Pair<Integer, Integer>>((JSONArray)null,
                    new Pair<Integer, Integer>(5004, 2003));
        }

        int retCode = adDataJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 118));
        if (retCode != 0) {
            LoadFailReporter.report(context, retCode, isLoadMore);
            return new Pair<JSONArray, Pair<Integer, Integer>>((JSONArray)null,
                    new Pair<Integer, Integer>(retCode, 2004));
        }

        JSONArray adArray = adDataJson.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 156));
        if (adArray == null || adArray.length() <= 0) {
            LoadFailReporter.report(context, 5025, isLoadMore);
            return new Pair<JSONArray, Pair<Integer, Integer>>((JSONArray)null,
                    new Pair<Integer, Integer>(5004, 2005));
        }

        return new Pair<JSONArray, Pair<Integer, Integer>>(adArray, new Pair<Integer, Integer>(2000, 2000));
    }

    /**
     * Same filtering, but no per-ad flags are written back.
     */
    public static List<JSONObject> filterAds(JSONArray adArray, SlotInfo slotInfo, String traceId) { return filterAds(adArray, slotInfo, traceId, (boolean[])null); }

    /**
     * Returns the ads to keep, in input order. When installFlags is given, it must be as long as
     * adArray, or an empty list is returned early. That early return skips the status commit and
     * the all-dropped report. On return, installFlags[i] is true only for ads dropped by the
     * install check.
     */
    public static List<JSONObject> filterAds(JSONArray adArray, SlotInfo slotInfo, String traceId, boolean[] installFlags) {
        List<JSONObject> filtered = new ArrayList();
        JSONArray failed = new JSONArray();
        if (adArray != null) {
            if (installFlags != null && adArray.length() != installFlags.length) {
                Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 65));
                return filtered;
            }

            Logger.infoFormat(HexDecryptUtils.decrypt(new byte[]{}, 232) + adArray.length(), new Object[0]);
            AdStatusReporter reporter = new AdStatusReporter();
            Context context = SdkContext.getInstance().getAppContext();
            // A missing config value defaults to 0, which leaves type-30 ads outside the install
            // check.
            boolean adEnabled = SdkContext.getInstance().getConfig().getInteger(HexDecryptUtils.decrypt(new byte[]{}, 42), 0) > 0;

            for(int adIndex = 0; adIndex < adArray.length(); ++adIndex) {
                JSONObject adInfo = adArray.optJSONObject(adIndex);
                boolean installApp = JsonAdParser.isDownloadType(adInfo);
                boolean specialAd = isType25(adInfo);
                boolean type1000 = isType1000(adInfo);
                boolean specialWhenAdEnabled = isType30(adInfo);
                // Only ads that are download-type, type 25, type 1000, or type 30 with the config
                // switch on need a package lookup; all others are kept as they are.
                if (!installApp && !specialAd && !type1000 && (!adEnabled || !specialWhenAdEnabled)) {
                    filtered.add(adInfo);
                    if (installFlags != null) { installFlags[adIndex] = false; }
                } else {
                    String packageName = null;
                    if (installApp) {
                        packageName = JsonAdParser.getLandingPageUrl(adInfo);
                    } else if (specialAd) {
                        packageName = Base64DecryptUtils.decrypt(new byte[]{}, 140);
                    } else {
                        JSONObject extData = adInfo.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 243));
                        if (extData != null) { packageName = extData.optString(HexDecryptUtils.decrypt(new byte[]{}, 22)); }

                        if (TextUtils.isEmpty(packageName)) {
                            filtered.add(adInfo);
                            if (installFlags != null) { installFlags[adIndex] = false; }
                            continue;
                        }
                    }

                    boolean alreadyInstalled = ApkInstallChecker.isInstalled(context, packageName);
                    int openType = adInfo.optInt(HexDecryptUtils.decrypt(new byte[]{}, 124));
                    int actionType = 0;

                    // Decision table. Installed with openType 1: dropped, status 2 recorded,
                    // action 1. Not installed with openType 2: dropped, status 1, action 2. Every
                    // other mix is kept; for example, installed with openType 2 keeps the ad.
                    try {
                        if (alreadyInstalled && 1 == openType) {
                            reporter.record(adInfo.optString(Base64DecryptUtils.decrypt(new byte[]{}, 54)), 2);
                            actionType = 1;
                        } else if (alreadyInstalled || 2 != openType) {
                            filtered.add(adInfo);
                        } else {
                            reporter.record(adInfo.optString(Base64DecryptUtils.decrypt(new byte[]{}, 60)), 1);
                            actionType = 2;
                        }

                        if (installFlags != null) {
                            installFlags[adIndex] = actionType > 0;
                        }

                        // For each dropped ad, a package event is reported and a StatParams entry
                        // is appended to failed. That entry is sent only if no ad survives. Then
                        // one or two click stat events are sent, depending on whether the slot has
                        // an ad type.
                        if (actionType > 0) {
                            InstallTimeReporter.reportPackageEvent(context, packageName, slotInfo, traceId);
                            StatParams installRequest = new StatParams();
                            installRequest.put(Base64DecryptUtils.decrypt(new byte[]{}, 32), packageName);
                            installRequest.put(HexDecryptUtils.decrypt(new byte[]{}, 52), System.currentTimeMillis() + "");
                            installRequest.put(Base64DecryptUtils.decrypt(new byte[]{}, 201), alreadyInstalled ? Base64DecryptUtils.decrypt(new byte[]{}, 45) : HexDecryptUtils.decrypt(new byte[]{}, 83));
                            installRequest.put(HexDecryptUtils.decrypt(new byte[]{}, 252), traceId);
                            installRequest.put(Base64DecryptUtils.decrypt(new byte[]{}, 57), SlotInfoSerializer.serialize(slotInfo));
                            failed.put(installRequest);
                            StatContext clickContext = new StatContext();
                            clickContext.setPosId(slotInfo.getPosId());
                            clickContext.setAdType(slotInfo.getAdType());
                            clickContext.setAdId(adInfo.optString(Base64DecryptUtils.decrypt(new byte[]{84, 67, 65, 61, 10}, 47)));
                            clickContext.setAdJson(adInfo);
                            StatTracker.report(100202, clickContext, openType, installRequest);
                            if (null != slotInfo.getAdType()) {
                                StatTracker.report(100212, clickContext, slotInfo.getAdType().getValue(), installRequest);
                            }
                        }
                    } catch (Exception e) {
                        Logger.infoFormat(HexDecryptUtils.decrypt(new byte[]{}, 140) + e.getMessage(), new Object[0]);
                    }
                }
            }

            // Splash slots only: each kept ad after the first whose checked field is empty gets
            // status 3. The first kept ad is never checked.
            int filterSize = filtered.size();
            if (slotInfo.getAdType() == AdType.SPLASH && filterSize > 1) {
                for(int i = 1; i < filterSize; ++i) {
                    JSONObject adInfo = filtered.get(i);
                    if (TextUtils.isEmpty(adInfo.optString(Base64DecryptUtils.decrypt(new byte[]{}, 14)))) {
                        reporter.record(adInfo.optString(Base64DecryptUtils.decrypt(new byte[]{}, 135)), 3);
                    }
                }
            }

            // All statuses recorded above are sent together here, so records made before a later
            // exception are still committed.
            reporter.commit();
        }

        // Fires when a non-empty input produced an empty result, and sends every collected failed
        // entry in one immediate 100222 event.
        if (adArray != null && adArray.length() > 0 && 0 == filtered.size()) {
            StatParams failReport = new StatParams();
            failReport.put(Base64DecryptUtils.decrypt(new byte[]{}, 112), failed);
            StatTracker.reportImmediately(100222, (new StatContext()).setPosId(slotInfo.getPosId()), slotInfo.getAdType().getValue(), failReport);
        }

        Logger.infoFormat(Base64DecryptUtils.decrypt(new byte[]{}, 20) + filtered.size(), new Object[0]);
        return filtered;
    }

    /**
     * Acts only when both the device and the app's target SDK are Android R or newer. It logs and
     * reports event 1130005 when the permission is not declared in the manifest.
     */
    public static void checkTargetSdk(Context context) {
        if (context != null) {
            int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && targetSdkVersion >= Build.VERSION_CODES.R) {
                if (!hasRequestedPermission(context)) {
                    Logger.infoFormat(Base64DecryptUtils.decrypt(new byte[]{}, 86), new Object[0]);
                    StatTracker.reportEvent(1130005, null);
                }
            }
        }
    }

    /**
     * Double-checked locking on the volatile cache. The cache is set to false before the lookup,
     * so a NameNotFoundException leaves a cached false that is never retried. Flag 4096 is
     * PackageManager.GET_PERMISSIONS, which fills requestedPermissions.
     */
    public static boolean hasRequestedPermission(Context context) {
        if (context != null) {
            if (hasPermissionCache == null) {
                synchronized(AdRequestUtil.class) {
                    if (hasPermissionCache == null) {
                        hasPermissionCache = false;
                        String packageName = context.getPackageName();
                        try {
                            String[] requestedPermissions = context.getPackageManager().getPackageInfo(packageName, 4096).requestedPermissions;
                            if (requestedPermissions != null) {
                                for(int i = 0, length = requestedPermissions.length; i < length; ++i) {
                                    if (HexDecryptUtils.decrypt(new byte[]{}, 237).equals(requestedPermissions[i])) {
                                        hasPermissionCache = true;
                                        break;
                                    }
                                }
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                        }
                    }
                }
            }

            // Unboxes the cached Boolean, which is non-null once the block above has run.
            return hasPermissionCache;
        } else {
            return false;
        }
    }

    public static boolean isType46(int type) { return 46 == type; }

    public static boolean isType30(JSONObject data) { return data != null && data.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 219)) == 30; }

    /**
     * JSON form of isSpecialAd, reading the interaction type field; a missing field reads as 0.
     */
    @Deprecated
    public static boolean isSpecialJsonType(JSONObject adType) {
        if (adType == null) { return false; } else {
            return isType46(adType.optInt(HexDecryptUtils.decrypt(new byte[]{}, 78)));
        }
    }

    @Deprecated
    public static boolean isAnyJsonType(JSONObject adType) { return isSpecialJsonType(adType) || isSpecialJsonAd(adType); }

    /**
     * A deadline of 0 or less never expires. The log splits the overshoot into hours, minutes and
     * seconds: a diff of 3,725,000 ms prints 1, 2 and 5.
     */
    public static boolean isTimeExpired(long expireTime) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime > expireTime && expireTime > 0L) {
            long diff = currentTime - expireTime;
            GDTLogger.e(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 62), currentTime, expireTime, diff / 3600000L, diff / 60000L % 60L, diff / 1000L % 60L));
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only for app ads whose package status from ApkStatusManager is 1. adInfo must be
     * non-null.
     */
    public static boolean isAppInstalled(Context context, AdData adInfo) {
        if (adInfo.isAppAd()) {
            String packageName = adInfo.getAppInfo().getPackageName();
            if (ApkStatusManager.getInstance().getStatus(context, packageName) == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Absolute deadline in elapsed-realtime milliseconds. A positive per-ad expiry in minutes
     * wins. Otherwise a per-placement config value, keyed by ad type, is read with 1560 as its
     * default. Values from 1 to 10000 are used as minutes, and larger values are used as a key
     * into PlacementSettings. Zero or negative keeps 1560. Example: a config of 30 adds 1,800,000
     * ms. The long cast prevents int overflow in the multiplication.
     */
    public static long getTimeoutMillis(AdData adInfo) {
        long adjustedTimestamp = getAdjustedTimestamp(adInfo);
        String placement = "";
        int timeoutMinutes = 1560;
        if (adInfo.getExpireMinutes() > 0) {
            timeoutMinutes = adInfo.getExpireMinutes();
        } else {
            switch(adInfo.getAdType()) {
                case SPLASH:
                    placement = Base64DecryptUtils.decrypt(new byte[]{}, 61);
                    break;
                case REWARDVIDEOAD:
                case REWARDVIDEOAD2:
                    placement = Base64DecryptUtils.decrypt(new byte[]{}, 220);
                    break;
                case UNIFIED_INTERSTITIAL_FULLSCREEN:
                case INTERSTITIAL3_FULL:
                    placement = HexDecryptUtils.decrypt(new byte[]{}, 63);
                    break;
                case UNIFIED_INTERSTITIAL:
                case INTERSTITIAL3:
                    placement = HexDecryptUtils.decrypt(new byte[]{}, 115);
                    break;
                case UNIFIED_BANNER:
                case Banner2:
                    placement = Base64DecryptUtils.decrypt(new byte[]{}, 19);
                    break;
                case NATIVEUNIFIEDAD:
                case NATIVEEXPRESSAD:
                case EXPRESS2:
                    placement = Base64DecryptUtils.decrypt(new byte[]{}, 177);
                    break;
                // Unlisted ad types still do the config lookup, but with an empty placement key.
                default:
                    placement = "";
            }

            int cacheExpireInterval = SdkContext.getInstance().getConfig().getPlacementInteger(adInfo.getPosId(), placement, 1560);
            if (cacheExpireInterval > 0 && cacheExpireInterval <= 10000) {
                timeoutMinutes = cacheExpireInterval;
            } else if (cacheExpireInterval > 10000) {
                timeoutMinutes = PlacementSettings.getInstance().getInt(adInfo.getAppId(), String.valueOf(cacheExpireInterval), 1560);
            }
        }

        return (long)timeoutMinutes * 60L * 1000L + adjustedTimestamp;
    }

    /**
     * Same install decision as filterAds, with no reporting and without the type-30 case. It
     * returns 2 for installed with flag 1, 1 for not installed with flag 2, and 0 otherwise. These
     * values are the reverse of filterAds' actionType numbering. adJsonObj must be non-null.
     */
    public static int resolveApkAction(Context context, JSONObject adJsonObj) {
        boolean isDownloadAd = JsonAdParser.isDownloadType(adJsonObj);
        boolean isType25 = isType25(adJsonObj);
        boolean isType1000 = isType1000(adJsonObj);
        JSONObject extData = adJsonObj.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 254));
        String appPackageName = null;
        if (extData != null) {
            appPackageName = extData.optString(HexDecryptUtils.decrypt(new byte[]{}, 167));
        }

        boolean hasAppPackage = isType1000 && !TextUtils.isEmpty(appPackageName);
        if (isDownloadAd || isType25 || hasAppPackage) {
            String targetPackage = null;
            if (isDownloadAd) { targetPackage = JsonAdParser.getLandingPageUrl(adJsonObj); } else if (isType25) {
                targetPackage = HexDecryptUtils.decrypt(new byte[]{}, 63);
            } else if (hasAppPackage) { targetPackage = appPackageName; }

            boolean isInstalled = ApkInstallChecker.isInstalled(context, targetPackage);
            int autoOpenFlag = adJsonObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 236));
            if (isInstalled && 1 == autoOpenFlag) {
                return 2;
            } else if (!isInstalled && 2 == autoOpenFlag) { return 1; } else { return 0; }
        } else { return 0; }
    }

    /**
     * Saves a string from the response into shared preferences only when the response, its checked
     * field and the context are present and the config switch equals 1.
     */
    public static void reportPackageInfo(JSONObject response, Context context) throws JSONException {
        if (response != null && !TextUtils.isEmpty(response.optString(HexDecryptUtils.decrypt(new byte[]{}, 82))) && context != null
                && SdkContext.getInstance().getConfig().getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 1), 0) == 1) {
            String packageArray = response.optString(HexDecryptUtils.decrypt(new byte[]{}, 86));
            SharedPrefsUtil.putString2(Base64DecryptUtils.decrypt(new byte[]{}, 23), packageArray);
        }
    }

    /**
     * Returns the stored string ("" when nothing is stored), or null when the context is null or
     * the config switch is not 1.
     */
    public static String getStoredSetting(Context context) {
        if (context != null && SdkContext.getInstance().getConfig().getInteger(HexDecryptUtils.decrypt(new byte[]{}, 142), 0) == 1) {
            return SharedPrefsUtil.getString2(HexDecryptUtils.decrypt(new byte[]{}, 101), "");
        } else { return null; }
    }

    public static int getVersion() { return VERSION; }

}
