/*
 * Forwards named analytics events to the shared dispatcher, always with the application from the
 * activity provider as context. Generic maps are turned into string-valued maps before sending,
 * and one event name gets a fixed set of configuration values attached. Every method catches any
 * Throwable, so reporting failures only print a stack trace and never reach the caller.
 */
package com.evrifen;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ehgrhg.bridge.ConfigBridge;
import com.evtelin.dispatch.AnalyticsDispatcher;

import ads.sdk.core.base.context.ActivityProvider;

import java.util.HashMap;
import java.util.Map;

public final class EventTracker {

    private static boolean enabled = false;

    private EventTracker() {
    }


    public static void readEnabled() {
        if (enabled) {
            return;
        }
    }

    /**
     * Each value is turned into text by string concatenation, so a null value is sent as the text
     * "null" rather than dropped. A null map sends the event with an empty parameter map.
     */
    public static void trackEvent(String eventName, Map<String, Object> map) {
        try {
            HashMap<String, String> params = new HashMap<>();
            if (null != map) {
                for (String key : map.keySet()) {
                    params.put(key, map.get(key) + "");
                }
            }
            AnalyticsDispatcher.getInstance().event(ActivityProvider.getInstance().getApplication(), eventName, params);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void reportEvent(String eventName) {
        try {
            // Only a name equal to the decoded string gets the four configuration parameters;
            // every other name falls through to the parameterless call below.
            if (TextUtils.equals(eventName, Base64DecryptUtils.decrypt(new byte[]{}, 112))) {

                HashMap<String, String> map = new HashMap<>();
                // Each entry pairs a decoded key with the value the config bridge returns for a
                // decoded config name; if two decoded keys were equal, the later put would
                // overwrite the earlier one.
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 242), ConfigBridge.fetchConfig(HexDecryptUtils.decrypt(new byte[]{}, 89)));
                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 36), ConfigBridge.fetchConfig(HexDecryptUtils.decrypt(new byte[]{}, 34)));
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 178), ConfigBridge.fetchConfig(Base64DecryptUtils.decrypt(new byte[]{}, 133)));
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 189), ConfigBridge.fetchConfig(HexDecryptUtils.decrypt(new byte[]{}, 102)));

                AnalyticsDispatcher.getInstance().event(ActivityProvider.getInstance().getApplication(), eventName, map);
                // Returning here keeps the same event from being sent a second time without
                // parameters.
                return;
            }

            AnalyticsDispatcher.getInstance().event(ActivityProvider.getInstance().getApplication(), eventName);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Unlike trackEvent, the caller's map goes to the dispatcher with no conversion of its values.
     */
    public static void trackEventWithParams(String eventName, HashMap<String, String> params) {
        try {
            AnalyticsDispatcher.getInstance().event(ActivityProvider.getInstance().getApplication(), eventName, params);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
