package com.xiaomi.onetrack.cleanup;

// Housekeeping when the store opens: drops rows older than seven days.
public final class StoreInitTask implements Runnable {
    public final EventStore store;

    public StoreInitTask(EventStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        new ExpiredEventCleaner(store).run();
    }
}
