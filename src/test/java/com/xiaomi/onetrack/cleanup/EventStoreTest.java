package com.xiaomi.onetrack.cleanup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.onetrack.event3.ContextHolder;
import com.xiaomi.onetrack.util.Logger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {

    @Before
    public void setUp() {
        Logger.debugEnabled = false;
        ContextHolder.init(RuntimeEnvironment.getApplication(), "app", "channel");
    }

    /** A failed ping is retried after 1 s, 15 s, then 15 min; after the fourth failure the URL is dropped. */
    @Test
    public void failedPingsAreRetriedWithGrowingIntervals() {
        EventStore store = EventStore.getInstance();
        long now = System.currentTimeMillis();

        assertTrue(store.shouldRetry(now, now, 0));
        assertFalse(store.shouldRetry(now, now - 500, 1));
        assertTrue(store.shouldRetry(now, now - 1_000, 1));
        assertFalse(store.shouldRetry(now, now - 14_000, 2));
        assertTrue(store.shouldRetry(now, now - 15_000, 2));
        assertFalse(store.shouldRetry(now, now - 899_000, 3));
        assertTrue(store.shouldRetry(now, now - 900_000, 3));
        assertFalse(store.shouldRetry(now, 0, 4));
    }

    /** The queue's table is made by hidden SQL: reading it fails inside the store, which hands back no batch. */
    @Test
    public void unreadableQueueGivesNoBatch() {
        assertNull(EventStore.getInstance().queryEvents());
    }
}
