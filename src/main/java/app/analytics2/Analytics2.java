/*
 * Sends app events to MobclickAgent, each tagged with common fields and timing values. init must
 * run first, because it records the start time used for elapsed milliseconds and configures
 * UMConfigure. The track methods build a parameter map through buildEventParams and
 * buildBaseParams. logEvent then adds the same common fields again through buildEventExtras and
 * submits the event only when AdSdkManager holds a context.
 */
package app.analytics2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import app.asset.loader.DeviceInfoUtils;
import app.asset.loader.LogUtils;
import ads.sdk.core.AdSdkManager;
import ads.sdk.core.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class Analytics2 {

    /**
     * Makes init run its setup at most once, so later calls return at once.
     */
    private static boolean initialized = false;
    public static final String ANALYTICS_TAG = HexDecryptUtils.decrypt(new byte[]{}, 192);

    private static long startTime;
    private static String trackingId = "";

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        startTime = System.currentTimeMillis();
        UMGameAgent.init(context);

        // Both keys are read with DeviceInfoUtils.getMetaData, and these values, with the channel
        // from az.oMCZYb, are passed to UMConfigure.init.
        String appKey = DeviceInfoUtils.getMetaData(context, HexDecryptUtils.decrypt(new byte[]{}, 0x05));
        String pushSecret = DeviceInfoUtils.getMetaData(context, HexDecryptUtils.decrypt(new byte[]{}, 0x9d));
        String channel = az.oMCZYb();
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 0x44),
                Base64DecryptUtils.decrypt(new byte[]{}, 0x4f) + channel);
        UMConfigure.init(context, appKey, channel,
                UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    public static void trackPageEvent(String eventName) {
        // Only one event name refreshes trackingId, but every page event is still logged with a
        // time argument of 0.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 0xd9).equals(eventName)) {
            trackingId = az.ceTBYSWhlDxHMqsO();
        }

        HashMap<String, Object> buildEventParams = buildEventParams(eventName, 0);
        logEvent(eventName, buildEventParams);
    }

    public static void trackTimedEvent(String eventName, int time) {
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 0x4a),
                HexDecryptUtils.decrypt(new byte[]{}, 0xe3) + eventName);
        HashMap<String, Object> buildEventParams = buildEventParams(eventName, time);
        logEvent(eventName, buildEventParams);
    }

    private static HashMap<String, Object> buildEventParams(String eventName, int time) {
        HashMap<String, Object> buildBaseParams = buildBaseParams(null);

        // Milliseconds since init, and a negative result from the subtraction or the int cast is
        // stored as 0.
        int elapsedMs = (int) (System.currentTimeMillis() - startTime);
        if (elapsedMs < 0) {
            elapsedMs = 0;
        }

        buildBaseParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xfd), elapsedMs);
        // A nonzero time is taken as seconds directly; otherwise the seconds since
        // DeviceInfo.getStartTimeMillis are used, so 65,000 ms gives 65.
        int elapsedSeconds = time != 0 ? time : ((int) (System.currentTimeMillis() - DeviceInfo.getStartTimeMillis())) / 1000;
        // Elapsed seconds are capped at 40
        if (elapsedSeconds > 40) {
            // For example, 65 seconds stores 40 as a number and "40" as text, plus one extra entry
            // that the other branch never writes.
            buildBaseParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xb4), 40);
            buildBaseParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xd4),
                    new StringBuilder().append("").append(40).toString());
            buildBaseParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xcd), HexDecryptUtils.decrypt(new byte[]{}, 0xc7));
        } else {
            // At 40 or below, such as 25, the value is stored as 25 and as "25" under keys from
            // their own decrypt calls.
            buildBaseParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 0x6f), elapsedSeconds);
            buildBaseParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xb9), "" + elapsedSeconds);
        }
        return buildBaseParams;
    }

    public static HashMap<String, Object> buildBaseParams(Map<String, String> map) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 0x91), az.bMgcUmdcvkZrWecR());
        // Each of these two fields is left out when az returns null or an empty string.
        if (!TextUtils.isEmpty(az.pIvrPwElYLQ())) {
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xc3), az.pIvrPwElYLQ());
        }
        if (!TextUtils.isEmpty(az.AZPtphnMFYswMQsXzQm())) {
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 0x15), az.AZPtphnMFYswMQsXzQm());
        }
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xbd), az.WpgQbB());
        if (map != null) {
            // Caller entries are copied last, so a key equal to a generated one replaces its
            // value.
            for (String key : map.keySet()) {
                hashMap.put(key, map.get(key));
            }
        }
        return hashMap;
    }

    public static void trackEvent(String eventName, Map<String, Object> map) {
        HashMap<String, Object> buildEventParams = buildEventParams(eventName, 0);
        if (map != null) {
            // putAll comes after buildEventParams, so caller values override timing and common
            // fields that have the same keys.
            buildEventParams.putAll(map);
        }
        logEvent(eventName, buildEventParams);
    }

    public static void logEvent(String eventName, Map<String, Object> map) {
        Log.i(HexDecryptUtils.decrypt(new byte[]{}, 0xc2),
                Base64DecryptUtils.decrypt(new byte[]{}, 0x10) + eventName +
                        Base64DecryptUtils.decrypt(new byte[]{}, 0x9e) + map);
        Context context = AdSdkManager.getInstance().getContext();
        // Without a context from AdSdkManager, the event is only written to the log and then
        // dropped.
        if (context != null) {
            if (map != null) {
                // The map passes through buildEventExtras, which re-adds the common fields and
                // then lets the map's own entries win.
                MobclickAgent.onEventObject(context, eventName, buildEventExtras(map));
            } else {
                MobclickAgent.onEvent(context, eventName);
            }
        }
    }

    /**
     * Follows the same steps as buildBaseParams but over an Object-valued map, with each key from
     * its own decrypt call.
     */
    public static HashMap<String, Object> buildEventExtras(Map<String, Object> map) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xad), az.bMgcUmdcvkZrWecR());
        if (!TextUtils.isEmpty(az.pIvrPwElYLQ())) {
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 0x4f), az.pIvrPwElYLQ());
        }
        if (!TextUtils.isEmpty(az.AZPtphnMFYswMQsXzQm())) {
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 0xac), az.AZPtphnMFYswMQsXzQm());
        }
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 0x2c), az.WpgQbB());
        if (map != null) {
            for (String key : map.keySet()) {
                hashMap.put(key, map.get(key));
            }
        }
        return hashMap;
    }

}
