/*
 * One daemon Timer calls EventUploader.uploadPending on a fixed period; startTimer and stopTimer
 * are synchronized and keep at most one timer.
 */
package analytics.session;

import analytics.report.ReportManager;
import app.analytics.upload.EventUploader;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Uploads the stored events every ReportManager.getUploadIntervalSeconds() while the app runs.
 */
public class ReportTimer {

    public static ReportTimer instance;

    private Timer timer;

    public static ReportTimer getInstance() {
        if (instance == null) {
            instance = new ReportTimer();
        }
        return instance;
    }

    public synchronized void startTimer() {
        if (timer != null) {
            return;
        }
        // Seconds to milliseconds: an interval of 30 gives 30000 ms, and the first upload also
        // waits one full period.
        long period = ReportManager.getInstance().getUploadIntervalSeconds() * 1000L;
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                EventUploader.getInstance().uploadPending();
            }
        }, period, period);
    }

    public synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // Nulling lets a later startTimer create a new timer, since a cancelled Timer cannot
            // be scheduled again.
            timer = null;
        }
    }
}
