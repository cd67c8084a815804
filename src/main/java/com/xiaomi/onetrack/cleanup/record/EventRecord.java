package com.xiaomi.onetrack.cleanup.record;

import android.text.TextUtils;

// One row of the monitor-URL queue (EventStore): the URL to ping (data), the event it belongs to,
// when it was stored and how often its ping has failed.
public class EventRecord {
    private int id;
    private String appId;
    private String packageName;
    private String eventName;
    private long timestamp;
    private String data;
    private int retryCount;

    public boolean isValid() {
        return !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(data);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
