package com.xiaomi.onetrack.retry;

import java.util.ArrayList;

import org.json.JSONArray;

// One batch read from the upload queue: the events, their row ids and whether no more rows of the priority follow.
public class EventBatch {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> eventIds;
    public final boolean isLastBatch;

    public EventBatch(JSONArray events, int count, ArrayList<Long> eventIds, boolean isLastBatch) {
        this.events = events;
        this.count = count;
        this.eventIds = eventIds;
        this.isLastBatch = isLastBatch;
    }
}
