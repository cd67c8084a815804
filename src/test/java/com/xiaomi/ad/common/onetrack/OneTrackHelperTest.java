/*
 * Checks that an event tracked through OneTrackHelper reaches the event store, by searching
 * Robolectric's captured log rather than a return value. After init with the test application and
 * one track call, the test polls ShadowLog until an ERROR entry appears whose exception stack
 * passes through EventDatabase.insertEvent.
 */
package com.xiaomi.ad.common.onetrack;

import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OneTrackHelperTest {

    /** The event store's database name is hidden (""), so the tracked event gets as far as opening it. */
    @Test
    public void trackedEventReachesTheEventStore() throws Exception {
        OneTrackHelper helper = OneTrackHelper.getInstance();
        helper.init(RuntimeEnvironment.getApplication());

        helper.track("ad_view", Collections.<String, Object>singletonMap("up_id", "1.1"));

        assertTrue(waitForStoreError());
    }

    /**
     * Scans up to 100 times, 100 ms apart, so it gives up after about 10 seconds and returns
     * false; any matching entry returns true at once.
     */
    private static boolean waitForStoreError() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                // Only entries with a throwable can match, because the method name is found in its
                // stack trace.
                if (item.type == Log.ERROR && item.throwable != null
                        && Log.getStackTraceString(item.throwable).contains("EventDatabase.insertEvent")) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }
}
