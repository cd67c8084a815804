/*
 * Checks that UsageTimeTracker adds one resume-to-pause session, timed by Robolectric's shadow
 * clock, to the total already kept in MmkvStore.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import app.asset.loader.MmkvStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class UsageTimeTrackerTest {

    // The usage keys are hidden names, which all come out as "" here.
    @Test
    public void aNewProcessAddsItsSessionToTheStoredTotal() {
        MmkvStore.putLong("", 100);
        UsageTimeTracker tracker = new UsageTimeTracker();

        tracker.markResume();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        tracker.onPause();

        // The stored 100 plus the 5 seconds between markResume and onPause gives 105, so the total
        // is counted in seconds.
        assertEquals(105, tracker.totalUsage);
    }
}
