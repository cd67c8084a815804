package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.cleanup.record.EventRecord;

import java.util.ArrayList;

// One batch of monitor URLs read from EventStore and whether the store has no more due rows.
public class EventBatch {
    public final int count;
    public final ArrayList<EventRecord> records;
    public final boolean isLastBatch;

    public EventBatch(int count, ArrayList<EventRecord> records, boolean isLastBatch) {
        this.count = count;
        this.records = records;
        this.isLastBatch = isLastBatch;
    }
}
