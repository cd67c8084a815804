/*
 * Holds one tracked event as plain mutable fields with getters and setters, and isValid decides
 * whether the record carries enough data to be used.
 */
package com.xiaomi.onetrack.event;

import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

public class EventRecord {

    public static final int STATUS_PENDING = 0;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_SENT = 2;

    private static final String NO_VALUE = null;
    /**
     * category, payload and extra start as empty strings and eventName as null, so a fresh record
     * fails isValid until name, category and payload are set.
     */
    private String category = "";
    private String payload = "";
    private String extra = "";
    private int type;
    private String eventName;
    private int retryCount = 0;
    private long timestamp;

    public String getExtra() {
        return extra;
    }

    public int getType() {
        return type;
    }

    public String getEventName() {
        return eventName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getCategory() {
        return category;
    }

    public String getPayload() {
        return payload;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so a setter passed null is rejected here just
     * like an empty string. extra, type and retryCount are not checked.
     */
    public boolean isValid() {
        try {
            if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(category) || TextUtils.isEmpty(payload)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 150) + e.getMessage());
            return false;
        }
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
