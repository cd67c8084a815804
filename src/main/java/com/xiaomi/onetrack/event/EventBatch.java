/*
 * Turns one JSON payload string into a batch record plus a list of per-event EventRecord objects.
 * The constructor stores name, source, session id, creation time, the parsed payload and a
 * configured priority on the event3 superclass. parseEvents then reads a string array from a
 * nested object of the payload into records that copy those batch values, and stripEvents removes
 * that array afterwards. Any failure in the constructor is logged as a warning and leaves events
 * null.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.event3.EventRecord.EventKeys;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The events here are com.xiaomi.onetrack.event.EventRecord from this package, not the event3
 * superclass.
 */
public class EventBatch extends com.xiaomi.onetrack.event3.EventRecord {

    private static final String NO_VALUE = null;
    /**
     * Stays null unless parseEvents finds a non-empty array; it is never set to an empty list.
     */
    private List<EventRecord> events = null;

    public EventBatch(String eventName, String sessionId, String source, String payloadString) {
        try {
            setEventName(eventName);
            setSource(source);
            setSessionId(sessionId);
            // The current time goes through setDurationMillis. parseEvents later reads it back
            // with getDurationMillis as each record's timestamp.
            setDurationMillis(System.currentTimeMillis());
            JSONObject payloadJson = new JSONObject(payloadString);
            // getJSONObject throws when the key is missing or not an object, which sends the
            // constructor to the catch block with no events.
            JSONObject clientTypeJson = payloadJson.getJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 177));
            setPayload(payloadJson);
            //设置每个事件优先级
            setPriority(ConfigManager.getInstance().getInt(eventName,
                    source, HexDecryptUtils.decrypt(new byte[]{}, 243), 0));
            // Parsing must come before stripping, because stripEvents removes the very array
            // parseEvents reads. Since getJSONObject returns the nested object itself, the payload
            // stored above loses the array too.
            parseEvents(clientTypeJson);
            stripEvents(clientTypeJson);
        } catch (Exception e) {
            Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 46) + e.toString());
        }
    }

    /**
     * 移除 json 对象中的 KEY_CLIENT_TYPE 字段
     */
    private void stripEvents(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.has(EventKeys.KEY_CLIENT_TYPE)) {
            jsonObject.remove(EventKeys.KEY_CLIENT_TYPE);
        }
    }

    public List<EventRecord> getEvents() {
        return events;
    }

    /**
     * Public and repeatable: a later call with a non-empty array replaces events, while a missing
     * or empty array leaves the previous list in place.
     */
    public void parseEvents(JSONObject eventsJson) {
        if (eventsJson == null) {
            return;
        }
        try {
            JSONArray eventsArray = eventsJson.optJSONArray(EventKeys.KEY_CLIENT_TYPE);
            if (eventsArray != null && eventsArray.length() > 0) {
                List<EventRecord> recordList = new ArrayList<>();
                for (int i = 0; i < eventsArray.length(); i++) {
                    // optString gives an empty string for a missing or null element, so such
                    // elements are skipped.
                    String eventString = eventsArray.optString(i);
                    if (TextUtils.isEmpty(eventString)) {
                        continue;
                    }
                    // Strings that contain one marker but not another get a separator and a random
                    // UUID appended, which makes otherwise identical strings distinct. The
                    // separator depends on whether a third marker is present.
                    if (eventString.contains(HexDecryptUtils.decrypt(new byte[]{}, 133))
                            && !eventString.contains(HexDecryptUtils.decrypt(new byte[]{}, 241))) {
                        if (eventString.contains(HexDecryptUtils.decrypt(new byte[]{}, 227))) {
                            eventString += HexDecryptUtils.decrypt(new byte[]{}, 20) + UUID.randomUUID().toString();
                        } else {
                            eventString += Base64DecryptUtils.decrypt(new byte[]{}, 100) + UUID.randomUUID().toString();
                        }
                    }
                    EventRecord record = new EventRecord();
                    record.setCategory(getEventName());
                    record.setExtra(getSource());
                    record.setTimestamp(getDurationMillis());
                    // The session id becomes the record's payload, so an empty session id makes
                    // every record fail EventRecord.isValid.
                    record.setPayload(getSessionId());
                    record.setEventName(eventString);

                    recordList.add(record);
                }
                // Assigned only after the loop, so an exception midway leaves events unchanged.
                events = recordList;
            }
        } catch (Throwable e) {
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 29) + e.getMessage());
        }
    }
}
