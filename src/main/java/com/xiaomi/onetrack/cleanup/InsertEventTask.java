/*
 * Reads a stored event through EventBatch and writes one row to the store for each entry the batch
 * yields. The rows take the app id from ContextHolder and their other fields from the entry, then
 * go in one by one through EventStore.insertEventFrom.
 */
package com.xiaomi.onetrack.cleanup;

import com.xiaomi.onetrack.event.EventBatch;
import com.xiaomi.onetrack.cleanup.record.EventRecord;
import com.xiaomi.onetrack.event3.ContextHolder;

// Stores the monitor URLs an event carries (read out of its payload by event.EventBatch), one row per URL.
public final class InsertEventTask implements Runnable {
    public final EventStore store;
    public final com.xiaomi.onetrack.event3.EventRecord event;

    public InsertEventTask(EventStore store, com.xiaomi.onetrack.event3.EventRecord event) {
        this.store = store;
        this.event = event;
    }

    @Override
    public void run() {
        // The payload is passed as its toString text, so the batch parses it itself.
        EventBatch batch = new EventBatch(event.getEventName(), event.getSessionId(), event.getSource(), event.getPayload().toString());
        // A batch without entries stores nothing.
        if (batch.getEvents() == null) {
            return;
        }
        for (com.xiaomi.onetrack.event.EventRecord url : batch.getEvents()) {
            EventRecord record = new EventRecord();
            record.setAppId(ContextHolder.getAppId());
            // The fields cross over: the entry's extra becomes the package name, its category the
            // event name and its event name the data.
            record.setPackageName(url.getExtra());
            record.setEventName(url.getCategory());
            record.setTimestamp(url.getTimestamp());
            record.setData(url.getEventName());
            // Each row is inserted on its own, so entries before a failing insert remain stored.
            EventStore.insertEventFrom(store, record);
        }
    }
}
