/*
 * Turns ad data and settings into display values: resolveColor picks a color for an ad from a JSON
 * array held in the environment settings, parseInfo builds an AppInfo from a JSON object, and
 * hasAppInfo checks that an ad carries one. Every key, default and log text comes from a
 * HexDecryptUtils or Base64DecryptUtils call. parseInfo and hasAppInfo apply the same rule that an
 * AppInfo needs both a non-empty id and a non-empty name.
 */
package com.qq.e.comm.plugin.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.model.AdInfo;
import com.qq.e.comm.plugin.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdParser {
    /**
     * Starts from a built-in default color and returns it unchanged for a null ad. Every array
     * element is checked, and a later non-empty match overrides an earlier one. For example, with
     * [{k:"#FF0000"},{k:"#00FF00"}] and key k, the result is green.
     */
    public static int resolveColor(AdInfo adInfo) {
        int parseColor = Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 239));
        if (adInfo != null) {
            String colorConfig = AdEnvironment.getInstance().getSettings().getString(Base64DecryptUtils.decrypt(new byte[]{}, 105));
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 111) + colorConfig;
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 157), message);
            // A missing or empty setting falls back to a built-in configuration string, so the
            // loop below still has data to parse.
            if (TextUtils.isEmpty(colorConfig)) {
                colorConfig = Base64DecryptUtils.decrypt(new byte[]{}, 230);
            }
            // Ads of type 25 use one fixed key instead of their own config key.
            String key = adInfo.getType() != 25 ? adInfo.getConfigKey() : HexDecryptUtils.decrypt(new byte[]{}, 36);
            // Bad JSON, a non-object element or an unparsable color string ends the loop. The
            // color keeps the value it held at that point, which may be an earlier match or the
            // default.
            try {
                JSONArray jSONArray = new JSONArray(colorConfig);
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    String optString = jSONArray.getJSONObject(i).optString(key);
                    if (!TextUtils.isEmpty(optString)) {
                        parseColor = Color.parseColor(optString);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return parseColor;
    }

    /**
     * Returns null when id or name is missing or empty. Otherwise the optional fields are filled,
     * and optString yields an empty string for absent keys. The object itself must not be null,
     * since optString is called on it straight away.
     */
    public static AppInfo parseInfo(JSONObject jSONObject) {
        AppInfo appInfo = new AppInfo();
        appInfo.id = jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 231));
        appInfo.name = jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 195));
        if (TextUtils.isEmpty(appInfo.id) || TextUtils.isEmpty(appInfo.name)) {
            appInfo = null;
        } else {
            JSONArray optJSONArray = jSONObject.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 37));
            // A missing or empty array leaves values untouched. Otherwise each element is copied
            // in order as a string.
            if (optJSONArray != null && optJSONArray.length() > 0) {
                appInfo.values = new String[optJSONArray.length()];
                int length = optJSONArray.length();
                for (int i = 0; i < length; i++) {
                    appInfo.values[i] = optJSONArray.optString(i);
                }
            }
            appInfo.detail = jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 139));
            appInfo.extra = jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 81));
            appInfo.label = jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 54));
            // With no label in the data, the default depends on whether JsonAdParser treats the
            // object as a download ad.
            if (TextUtils.isEmpty(appInfo.label)) {
                appInfo.label = JsonAdParser.isDownloadType(jSONObject) ? HexDecryptUtils.decrypt(new byte[]{}, 39) : Base64DecryptUtils.decrypt(new byte[]{}, 114);
            }
            String message = HexDecryptUtils.decrypt(new byte[]{}, 134) + appInfo.toString();
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 211), message);
        }
        return appInfo;
    }

    /**
     * Uses the same non-empty id and name test as parseInfo, so an ad whose AppInfo came from
     * parseInfo always passes.
     */
    public static boolean hasAppInfo(AdInfo adInfo) {
        return adInfo != null && adInfo.getAppInfo() != null && !TextUtils.isEmpty(adInfo.getAppInfo().id) && !TextUtils.isEmpty(adInfo.getAppInfo().name);
    }
}
