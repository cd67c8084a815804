/*
 * Holds static, process-wide ad-position config parsed from JSON and answers queries about it.
 * loadConfig rebuilds the positions map entry by entry, reporting progress, and marks the config
 * loaded; setInitialized records whether the SDK is ready. notifyLoaded calls the callback only
 * when both flags are set, so the two events may arrive in either order. Position lookups go
 * through getAdPositionParam, which turns any absence into an empty string, while the showing and
 * key queries consult AdSessionManager's current ad for the position.
 */
package com.adconfig;

import android.text.TextUtils;

import ad.manager.impl.AdInfo;
import ad.manager.impl.AdSessionManager;
import app.asset.loader.PrefUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * The ad-position config: each position's parameters (its ad type, adapter, the network's ad id, the level from which
 * it opens, whether it is blocked or closes its ad before showing another), the limit of video ads, the positions that
 * open by themselves, and the callback told when the config has loaded and the SDK is initialized.
 */
public class AdCallbackRegistry {

    public static final String KEY_POSITIONS = "positions";
    public static final String KEY_VIDEO_LIMIT = "videoLimitOpenNum";
    public static final String KEY_LEVEL = "level";
    public static final String KEY_BLOCKED = "blocked";
    public static final String KEY_CLOSE_BEFORE_SHOW = "closeBeforeShow";

    /**
     * Keyed by each entry's name field and kept in JSON order; this class's methods that read or
     * rebuild the map synchronize on the class.
     */
    public static final LinkedHashMap<String, HashMap<String, String>> positions = new LinkedHashMap<>();
    public static final Set<String> autoPositions = new HashSet<>();
    public static int videoLimitOpenNum;
    /**
     * No method here sets configLoaded back to false; the flags themselves are written without
     * synchronization.
     */
    public static boolean configLoaded;
    public static boolean initialized;
    public static AdCallback callback;

    public interface AdCallback {
        void onProgress(int progress);

        void onLoaded();
    }

    public static void setCallback(AdCallback adCallback) {
        callback = adCallback;
    }

    /**
     * Example: four entries report progress 25, 50, 75 and 100, each after its entry is stored. An
     * entry with a repeated name replaces the earlier map but keeps the first entry's place in
     * iteration order. An empty array reports no progress but still marks the config loaded.
     */
    public static synchronized void loadConfig(String json) {
        try {
            JSONObject config = new JSONObject(json);
            JSONArray list = config.getJSONArray(KEY_POSITIONS);
            positions.clear();
            for (int i = 0; i < list.length(); i++) {
                HashMap<String, String> position = PrefUtils.parseStringMap(list.getJSONObject(i).toString());
                positions.put(position.get(AdInfo.KEY_NAME), position);
                if (callback != null) {
                    callback.onProgress((i + 1) * 100 / list.length());
                }
            }
            // A missing limit becomes 0.
            videoLimitOpenNum = config.optInt(KEY_VIDEO_LIMIT);
            configLoaded = true;
        } catch (JSONException e) {
            // On a parse failure the method returns without notifying. Positions may already be
            // cleared or partly refilled, while videoLimitOpenNum and configLoaded keep their
            // previous values.
            return;
        }
        notifyLoaded();
    }

    /**
     * Can fire more than once: each successful loadConfig, and each setInitialized(true), calls
     * onLoaded again while both flags hold.
     */
    public static void notifyLoaded() {
        if (configLoaded && initialized && callback != null) {
            callback.onLoaded();
        }
    }

    public static void setInitialized(boolean value) {
        initialized = value;
        notifyLoaded();
    }

    public static boolean isConfigLoaded() {
        return configLoaded;
    }

    public static synchronized HashMap<String, String> getPosition(String position) {
        return positions.get(position);
    }

    /**
     * Returns "" both for an unknown position and for a missing key, so callers cannot tell the
     * two apart.
     */
    public static String getAdPositionParam(String position, String key) {
        HashMap<String, String> params = getPosition(position);
        if (params == null || !params.containsKey(key)) {
            return "";
        }
        return params.get(key);
    }

    public static String getAdType(String position) {
        return getAdPositionParam(position, AdInfo.KEY_AD_TYPE);
    }

    public static synchronized boolean isAdTypeExist(String adType) {
        for (HashMap<String, String> params : positions.values()) {
            if (TextUtils.equals(adType, params.get(AdInfo.KEY_AD_TYPE))) {
                return true;
            }
        }
        return false;
    }

    // whether a position of this ad type opens at the given level
    public static synchronized boolean isAdBeOpenInLevel(String adType, int level) {
        for (HashMap<String, String> params : positions.values()) {
            if (TextUtils.equals(adType, params.get(AdInfo.KEY_AD_TYPE))) {
                String from = params.get(KEY_LEVEL);
                // A missing or empty level means the position opens from the start; otherwise it
                // opens at that level and above. Example: level "3" matches 3 and 10 but not 2. A
                // non-numeric level throws NumberFormatException out of this method.
                if (TextUtils.isEmpty(from) || level >= Integer.parseInt(from)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the exact string "1" counts as set; "true" or a missing key read as false.
     */
    public static boolean isAdBlocked(String position) {
        return "1".equals(getAdPositionParam(position, KEY_BLOCKED));
    }

    public static boolean shouldCloseBeforeShow(String position) {
        return "1".equals(getAdPositionParam(position, KEY_CLOSE_BEFORE_SHOW));
    }

    /**
     * Checks the ad AdSessionManager holds for the position now, not this config.
     */
    public static boolean isAdShowing(String position) {
        AdInfo adInfo = AdSessionManager.getSharedInstance().findAd(position);
        return adInfo != null && adInfo.getState() == AdInfo.STATE_SHOWN;
    }

    public static int getVideoLimitOpenNum() {
        return videoLimitOpenNum;
    }

    /**
     * The set holds each name once: adding it again changes nothing, and removing an absent name
     * does nothing.
     */
    public static synchronized void setAutoPosition(String position) {
        autoPositions.add(position);
    }

    public static synchronized void closeAutoPosition(String position) {
        autoPositions.remove(position);
    }

    // the request of the position's ad: a loaded one (anyState 0) or one in any state (1); "" when there is none
    public static String resolveAdKey(String position, int adId, int price, int layout, int rq, int anyState) {
        AdInfo adInfo = AdSessionManager.getSharedInstance().findAd(position);
        // With anyState 0, an ad that is found qualifies only if it is cached or already shown;
        // with any other value, any ad found qualifies. Example: an ad that is neither cached nor
        // shown yields "" with 0 and its JSON with 1.
        if (adInfo == null || (anyState == 0 && !adInfo.isCached() && adInfo.getState() != AdInfo.STATE_SHOWN)) {
            return "";
        }
        return adInfo.toJson();
    }
}
