/*
 * Decides which exposure codes an ad reports, using per-type config values, the ad's extras JSON
 * and the device class. A config value above 10000 is not used as it stands. It is turned into a
 * string key and looked up in ConfigManager under the ad's scope, and the number found there is
 * used in its place. saveExposureCount stores such resolved values in shared preferences under a
 * buildPrefKey key, and isExposureFlagSet reads that kind of key. lastExposureCount is static
 * state carried from one collectExposureCodes call to the next.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.check.AdTypeChecker;
import com.qq.e.comm.plugin.core.config.ConfigManager;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.env.service.ExposureStats;
import com.qq.e.comm.plugin.env.service.ServiceLocator;
import com.qq.e.comm.plugin.json.JsonProcessor;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.Deque;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExposureHelper {

    /**
     * Holds the resolved count from the previous collectExposureCodes call. MIN_VALUE means there
     * was none yet, so the first call sends no change report.
     */
    public static int lastExposureCount = Integer.MIN_VALUE;
    public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 167);

    public static String buildPrefKey(String primaryType, String secondaryType) {
        // The two types are put into a fixed format string, so the same pair always gives the same
        // preference key.
        return String.format(Base64DecryptUtils.decrypt(
                new byte[]{},
                133), primaryType, secondaryType);
    }

    public static void saveExposureCount(String primaryType, String secondaryType,
                                         AdInfo adInfo) {
        // Both types are required. If either is empty, a warning is logged and nothing is saved.
        if (TextUtils.isEmpty(secondaryType) || TextUtils.isEmpty(primaryType)) {
            Logger.w(logTag,
                    HexDecryptUtils.decrypt(new byte[]{}, 76) + secondaryType
                            + Base64DecryptUtils.decrypt(new byte[]{}, 142) + primaryType);
            return;
        }
        int expCount = AdEnvironment.getInstance().getConfig().getInt(primaryType,
                secondaryType, 0);

        // Example: a config value of 10005 is looked up in ConfigManager under the key "10005" in
        // the ad's scope, and the result, 0 if absent, is stored. Values up to 10000 are stored as
        // read, and adInfo is used only in this branch.
        if (expCount > 10000) {
            expCount = ConfigManager.getInstance().getInt(adInfo.getConfigScope(), String.valueOf(expCount), 0);
        }

        AdEnvironment.getInstance().getContext().getSharedPreferences(
                        Base64DecryptUtils.decrypt(new byte[]{}, 101),
                        Context.MODE_PRIVATE).edit()
                .putInt(buildPrefKey(primaryType, secondaryType), expCount)
                .apply();
    }

    /**
     * Builds the code stack for the ad: 10 at the bottom, with 2 or 3 pushed on top when applicable.
     * Codes above 10000 are resolved through the config and reported before the stack is built.
     */
    public static Deque<Integer> collectExposureCodes(AdInfo adInfo) {
        boolean delayedAd = isDelayedAd(adInfo);
        boolean shouldShowExposure = shouldShowExposure(adInfo);
        int exposureType = getExposureType(adInfo);

        // When the type resolves to a count above 0, event 9411106 is reported with that count and
        // a bit mask. The mask is 1 alone when exposure should not show, 3 when it should, with 4
        // added for a delayed ad. Example: a delayed ad that should show gives bits 3|4 = 7.
        if (exposureType > 10000) {
            int count = ConfigManager.getInstance().getInt(adInfo.getConfigScope(), String.valueOf(exposureType), 0);
            if (count > 0) {
                int bits = shouldShowExposure ? 3 : 1;
                if (delayedAd) {
                    bits |= 4;
                }
                Logger.d(logTag,
                        HexDecryptUtils.decrypt(new byte[]{}, 137),
                        new Object[]{count, bits});

                ReportManager.report(9411106, ReportParams.from(adInfo), count, bits, null);

                // reports whether the resolved count changed since the previous call
                if (lastExposureCount != Integer.MIN_VALUE) {
                    ReportManager.report(9411104, ReportParams.from(adInfo),
                            lastExposureCount == count ? 0 : 1);
                }
                lastExposureCount = count;
            }
        }
        Deque<Integer> codes = new LinkedList<Integer>();
        // push adds to the front, so 10 sits at the bottom and any report code pushed later is on
        // top, where peek or pop finds it first.
        codes.push(10);

        int reportCode;
        if (delayedAd && shouldShowExposure) {
            if (exposureType > 10000) {
                // Example: exposureType 10005 resolving to 3 sets the ad's exposure type to 3,
                // records 10005*100+3 = 1000503 in ExposureStats, and pushes code 3. If it
                // resolves to 0, exposureType becomes 0 and only 10 is returned.
                int count = ConfigManager.getInstance().getInt(adInfo.getConfigScope(), String.valueOf(exposureType), 0);
                if (count > 0) {
                    adInfo.setExposureType(count);
                    ExposureStats stat = ServiceLocator.get(adInfo.getServiceKey(), ExposureStats.class);
                    stat.record(exposureType * 100 + count);
                }
                exposureType = count;
            }

            if (exposureType == 3) {
                reportCode = 3;
            } else if (exposureType == 2) {
                reportCode = 2;
            } else {
                return codes;
            }
        } else if(!isDelayedAd(adInfo)) {
            if (!shouldShowExposure(adInfo)) {
                return codes;
            }
            reportCode = 2;
        } else {
            reportCode = 3;
        }
        codes.push(reportCode);
        return codes;
    }

    public static boolean isExposureFlagSet(String primaryType, String secondaryType) {
        if (TextUtils.isEmpty(primaryType) || TextUtils.isEmpty(secondaryType)) {
            Logger.w(logTag,
                    HexDecryptUtils.decrypt(new byte[]{}, 50) + primaryType
                            + HexDecryptUtils.decrypt(new byte[]{}, 140) + secondaryType);
            return false;
        }
        int expCount = AdEnvironment.getInstance().getConfig().getInt(primaryType,
                secondaryType, 0); // 兜底值
        // Values above 10000 are replaced by the integer stored under the buildPrefKey key, which
        // defaults to 0. The flag counts as set only when the final value is exactly 1.
        if (expCount > 10000) {
            expCount = AdEnvironment.getInstance().getContext().getSharedPreferences(
                                    Base64DecryptUtils.decrypt(new byte[]{},
                                    177), Context.MODE_PRIVATE)
                            .getInt(buildPrefKey(primaryType, secondaryType), 0);

        }
        return expCount == 1;
    }

    /**
     * 是否是超过1w打点
     */
    public static boolean isCodeAboveThreshold(AdInfo adInfo) {
        int expCount = getExposureType(adInfo);
        return expCount > 10000;
    }

    public static boolean isDelayedAd(AdInfo adInfo) {
        return FilterChain.passesAll(adInfo);
    }

    public static boolean shouldShowExposure(AdInfo adInfo) {
        boolean result = true;
        // Non-empty extras decide the result through hasValidExtras alone. Without extras, the
        // per-type config value (default 1) must equal 1 and the device must not be low-end.
        boolean isEmptyUrl = TextUtils.isEmpty(adInfo.getExtras());
        boolean hasUrl = !isEmptyUrl;

        if (hasUrl) {
            result = hasValidExtras(adInfo);
        } else {
            String type = AdTypeChecker.isPrimaryType(adInfo) ? Base64DecryptUtils.decrypt(new byte[]{}, 26) : HexDecryptUtils.decrypt(new byte[]{}, 168);
            boolean exposureEnabledCountEq1 = (AdEnvironment.getInstance().getConfig().getInt(type, adInfo.getConfigId(), 1) == 1);
            if (!exposureEnabledCountEq1 || DeviceInfoUtil.isLowEndDevice()) {
                result = false;
            }
        }
        return result;
    }

    public static boolean hasValidExtras(AdInfo adInfo) {
        String extras = adInfo.getExtras();
        boolean invalid = TextUtils.isEmpty(extras);
        if (invalid) return false;

        try {
            // The extras object, after JsonProcessor, holds a named field with a JSON string, and
            // that object holds another JSON string. The method is true only when the innermost
            // object is non-empty. A missing field gives "", which fails to parse, so the catch
            // leads to false.
            JSONObject extra = JsonProcessor.getInstance().process(new JSONObject(extras));
            String detailStr = extra.optString(Base64DecryptUtils.decrypt(new byte[]{}, 207));
            if (!TextUtils.isEmpty(detailStr)) {
                JSONObject detail = new JSONObject(detailStr);
                String impStr = detail.optString(Base64DecryptUtils.decrypt(new byte[]{}, 144));
                if (new JSONObject(impStr).length() > 0) return true;
            }
        } catch (JSONException e) {
            // fall through
        }
        return false;
    }

    public static int getExposureType(AdInfo adInfo) {
        final String key;
        if (AdTypeChecker.isPrimaryType(adInfo)) {
            key = Base64DecryptUtils.decrypt(new byte[]{}, 23);
        } else if (AdTypeChecker.isSecondaryType(adInfo)) {
            key = Base64DecryptUtils.decrypt(new byte[]{}, 87);
        } else {
            // neither type has a config key to look up
            return 0;
        }
        // If the config has no value for this config id, the default 1 is returned, so an
        // unconfigured ad stays below the 10000 threshold.
        return AdEnvironment.getInstance().getConfig().getInt(key,
                adInfo.getConfigId(), 1);
    }

}
