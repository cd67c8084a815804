/*
 * Mutable counters that AnalyticsTracker.buildAction attaches when given a stats object.
 */
package ad.monitor.report;

public class AdStats {
    public int eventCount;
    public int errorCode;
    public int pageIndex;
    public int displayCount;
    public int clickCount;
    public int skipCount;
    public int retryCount;
    public int durationSeconds;
}
