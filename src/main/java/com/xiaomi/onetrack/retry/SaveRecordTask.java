package com.xiaomi.onetrack.retry;

// Appends one (url, body) request to the file cache.
public final class SaveRecordTask implements Runnable {
    public final String url;
    public final String body;

    public SaveRecordTask(String url, String body) {
        this.url = url;
        this.body = body;
    }

    @Override
    public void run() {
        EventFileCache.saveRecord(url, body);
    }
}
