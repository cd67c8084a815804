package com.xiaomi.onetrack.config;

import org.json.JSONObject;

// Hands the config versions of an upload answer to PendingEventTask.
public final class PostReportTask implements Runnable {
    public final JSONObject report;

    public PostReportTask(JSONObject report) {
        this.report = report;
    }

    @Override
    public void run() {
        new PendingEventTask(report).run();
    }
}
