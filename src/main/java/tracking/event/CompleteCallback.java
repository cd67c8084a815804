package tracking.event;

/**
 * Told by EventTracker when the tracking task is complete.
 */
public interface CompleteCallback {
    void onComplete();
}
