package com.xiaomi.onetrack.config;

// Fetches the newer config of one event that PendingEventTask scheduled, then clears its pending mark.
public final class HandleDataTask implements Runnable {
    public final CloudConfigManager.ConfigHandler handler;
    public final String eventName;

    public HandleDataTask(CloudConfigManager.ConfigHandler handler, String eventName) {
        this.handler = handler;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        try {
            CloudConfigManager.uploadItem(eventName);
        } finally {
            CloudConfigManager.getStatusMap().remove(eventName);
        }
    }
}
