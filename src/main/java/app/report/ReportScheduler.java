package app.report;

import app.analytics.upload.EventUploader;

/**
 * Sends the analytics events queued so far without waiting for the next scheduled upload.
 */
public class ReportScheduler {

    public void sendReport() {
        EventUploader.getInstance().uploadPending();
    }
}
