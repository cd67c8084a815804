/*
 * Builds an event record from a name, track ID, package and JSON string, taking its priority from
 * config.ConfigManager with a default of 1. Any failure is logged and the constructor returns,
 * leaving the fields not yet set.
 */
package com.xiaomi.onetrack.event2;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.event3.EventRecord;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONObject;

public class TrackEvent extends EventRecord {
    private final static String LOG_TAG = null;

    public TrackEvent(String eventName, String trackId, String pkg, String eventDataJson) {
        try {
            setEventName(eventName);
            setSource(pkg);
            setSessionId(trackId);
            // Stores the current wall-clock timestamp, not an elapsed time.
            setDurationMillis(System.currentTimeMillis());
            // Invalid JSON throws here, so priority is never set.
            setPayload(new JSONObject(eventDataJson));

            ConfigManager configManager = ConfigManager.getInstance();
            int priority = configManager.getInt(eventName, pkg, HexDecryptUtils.decrypt(new byte[]{}, 16), 1);
            setPriority(priority);
        } catch (Exception exception) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 5) + exception.toString());
        }

    }
}
