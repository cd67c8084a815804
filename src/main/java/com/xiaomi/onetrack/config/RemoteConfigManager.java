/*
 * Builds a request from device and app details, posts it to the URL from ConfigProvider and parses
 * the reply. A reply whose status field is 0 passes its global section to ConfigProvider, and the
 * data is stored in ConfigPrefs together with a next-fetch time. refreshConfig fetches only when
 * isConfigExpired agrees, while forceRefresh always fetches. getIntervals reads interval pairs
 * from the stored data into a static cache and falls back to built-in defaults.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.ContextHolder;
import com.xiaomi.onetrack.http.HttpUtils;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.ConfigProvider;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches remote config, parses response and keeps intervals and config data.
 */
public class RemoteConfigManager {
    /**
     * parseConfig sets the next fetch at most just under two days ahead, so a larger gap, such as
     * after the device clock was set back, counts as expired.
     */
    private static final long CONFIG_TTL_MS = 2 * 24 * 60 * 60 * 1000L; // 2 days
    private static final String secretTag = Base64DecryptUtils.decrypt(new byte[]{}, 41);
    /**
     * Filled lazily by getIntervals and not cleared by parseConfig, so once it is non-empty, newly
     * fetched config does not change what getIntervals returns.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalCache = new ConcurrentHashMap<>();
    private static final String prefKey = Base64DecryptUtils.decrypt(new byte[]{}, 95);
    private static final String hexKey = HexDecryptUtils.decrypt(new byte[]{}, 235);
    private static final String lookupKey = HexDecryptUtils.decrypt(new byte[]{}, 57);
    public static final String sdkTag = Base64DecryptUtils.decrypt(new byte[]{}, 19);

    public static void start() {
        TaskExecutor.execute(new ConfigFetchTask());
    }

    /**
     * Unlike forceRefresh, this makes no request without network or while the stored next-fetch
     * time is still ahead and within two days.
     */
    public static void refreshConfig() {
        // Refresh only when expired.
        if (isConfigExpired()) {
            fetchConfig();
        } else {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 94));
        }
    }

    /**
     * Returns a map from event code to interval: the cache when it is already filled, otherwise
     * pairs parsed from the stored config into the cache, and the defaults if nothing valid was
     * found.
     */
    public static Map<Integer, Integer> getIntervals() {
        try {
            if (!intervalCache.isEmpty()) {
                return intervalCache;
            }
            String raw = ConfigPrefs.getConfigData();
            if (!TextUtils.isEmpty(raw)) {
                JSONObject root = new JSONObject(raw);
                JSONArray codes = root.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 185));
                // If the stored data lacks the array, codes is null and this call throws; the
                // catch below logs it and the defaults are returned.
                for (int i = 0; i < codes.length(); i++) {
                    JSONObject item = codes.getJSONObject(i);
                    int code = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 180));
                    int interval = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 81));
                    // Items with a zero, negative or missing code or interval are skipped; e.g.
                    // code 4 with interval 0 never enters the cache.
                    if (code > 0 && interval > 0) {
                        intervalCache.put(code, interval);
                    }
                }
            }
        } catch (Exception e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 48) + e.toString());
        }
        // The live cache itself is returned, so callers see later additions, while the defaults
        // map is built fresh on each call.
        return intervalCache.isEmpty() ? getDefaultIntervals() : intervalCache;
    }

    /**
     * Skips the network and expiry checks and fetches right away on the calling thread.
     */
    public static void forceRefresh() {
        fetchConfig();
    }

    /**
     * Returns whether the config should be fetched again.
     *
     * @return false without network; true if no config is cached or its stored time is past or more than two days ahead.
     */
    private static boolean isConfigExpired() {
        if (!NetworkUtils.isNetworkAvailable()) {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 2));
            return false;
        }
        if (TextUtils.isEmpty(ConfigPrefs.getConfigData())) {
            return true;
        }
        long cachedTime = ConfigPrefs.getNextFetchTime();
        // E.g. a stored time before now means expired, now + 3 days exceeds the TTL and is expired
        // too, while now + 36 hours is not expired.
        return cachedTime < System.currentTimeMillis() || (cachedTime - System.currentTimeMillis()) > CONFIG_TTL_MS;
    }

    private static void fetchConfig() {
        // Returns before building any request when DeviceInfoUtil.isDisabled is true for the given
        // key.
        if (DeviceInfoUtil.isDisabled(HexDecryptUtils.decrypt(new byte[]{}, 41))) {
            return;
        }
        // Holds identifiers, model, device, build type, region, app id and system version plus two
        // fixed values; any null a getter returns is put into the HashMap as it is.
        Map<String, String> requestBody = new HashMap<>();
        try {
            Context context = ContextHolder.getContext();
            requestBody.put(HexDecryptUtils.decrypt(new byte[]{}, 112), OaidManager.getInstance().getOaid(context));
            requestBody.put(HexDecryptUtils.decrypt(new byte[]{}, 45), DeviceInfoUtil.getModel());
            requestBody.put(HexDecryptUtils.decrypt(new byte[]{}, 61), DeviceInfoUtil.getDevice());
            requestBody.put(Base64DecryptUtils.decrypt(new byte[]{}, 183),
                    DeviceInfoUtil.isInternationalBuild() ? Base64DecryptUtils.decrypt(new byte[]{}, 115) : HexDecryptUtils.decrypt(new byte[]{}, 115));
            requestBody.put(HexDecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 9));
            requestBody.put(HexDecryptUtils.decrypt(new byte[]{}, 184), ContextHolder.getAppId());
            requestBody.put(HexDecryptUtils.decrypt(new byte[]{}, 205), DeviceInfoUtil.getSystemVersion());
            requestBody.put(Base64DecryptUtils.decrypt(new byte[]{}, 196), DeviceUtil.getDeviceId(context));
            requestBody.put(HexDecryptUtils.decrypt(new byte[]{}, 210), DeviceInfoUtil.getRegion());
            requestBody.put(HexDecryptUtils.decrypt(new byte[]{}, 35), HexDecryptUtils.decrypt(new byte[]{}, 191));
            String url = ConfigProvider.getInstance().getConfigUrl();
            // The response is logged with the URL and then given to parseConfig, which ignores an
            // empty one.
            String response = HttpUtils.sendParams(url, requestBody, true);
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 211),
                    Base64DecryptUtils.decrypt(new byte[]{}, 113) + url + HexDecryptUtils.decrypt(new byte[]{}, 24) + response);
            parseConfig(response);
        } catch (IOException e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 55), Base64DecryptUtils.decrypt(new byte[]{}, 176) + e.toString());
        }
    }

    /**
     * Returns the default intervals in ms:
     * 1 -> 1s
     * 2 -> 15s
     * 3 -> 15min
     *
     * @return the default intervals.
     */
    private static HashMap<Integer, Integer> getDefaultIntervals() {
        HashMap<Integer, Integer> defaults = new HashMap<>();
        defaults.put(1, 1000);
        defaults.put(2, 15000);
        defaults.put(3, 900000);
        return defaults;
    }

    private static void parseConfig(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response);
            // optInt returns 0 when the status field is missing, so a reply without it is treated
            // as a success.
            if (json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 143)) == 0) {
                String expireTime = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 137));
                JSONObject data = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 45));
                // Without a data object nothing is stored, yet the next-fetch time below is still
                // set.
                if (data != null) {
                    JSONObject globalConfig = data.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 200));
                    if (globalConfig != null) {
                        // ConfigProvider gets the global section before the data is saved, so it
                        // applies even if a later write fails.
                        ConfigProvider.getInstance().applyConfig(globalConfig);
                    }
                    ConfigPrefs.setConfigData(data.toString());
                    ConfigPrefs.setExpireTime(expireTime);
                }
                // Next fetch in 1-2 days.
                long nextFetchAt = System.currentTimeMillis() + 24 * 60 * 60 * 1000
                        + new Random().nextInt(24 * 60 * 60 * 1000);
                ConfigPrefs.setNextFetchTime(nextFetchAt);
            }
        } catch (JSONException e) {
            // A malformed reply leaves the stored data and next-fetch time as they were, so the
            // next refreshConfig decides expiry from the old values.
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 95), Base64DecryptUtils.decrypt(new byte[]{}, 160) + e.toString());
        }
    }
}
