/*
 * Checks that MmkvStore reads back strings, ints, longs and booleans, returns the default for a
 * key never written, and shares its data with PrefsStore's MMKV and with MMKV's default instance.
 * A second test uses UptimeTracker to show that session time counts from the latest init, not from
 * the first run.
 */
package app.asset.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mmkv.MMKV;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class MmkvStoreTest {

    @Test
    public void valuesComeBackUnderEveryNameOfTheStore() {
        MmkvStore.putString("device", "abc");
        MmkvStore.putInt("count", 3);
        MmkvStore.putLong("time", 1234567890123L);
        MmkvStore.putBoolean("flag", true);

        assertEquals("abc", MmkvStore.getString("device", ""));
        assertEquals(3, MmkvStore.getInt("count", 0));
        assertEquals(1234567890123L, MmkvStore.getLong("time", 0L));
        assertTrue(MmkvStore.getBoolean("flag", false));
        // Nothing was put under "missing", so the given default 7 comes back.
        assertEquals(7, MmkvStore.getInt("missing", 7));

        // PrefsStore and its MMKV are the same store
        PrefsStore.getMMKV().putString("id", "42");
        assertEquals("42", MmkvStore.getString("id", ""));
        // MMKV's default instance returns what MmkvStore wrote, so both reach one store.
        assertEquals("abc", MMKV.defaultMMKV().getString("device", ""));
    }

    // The tracker keeps its install and session times in the store, under hidden names ("" here).
    @Test
    public void theSessionTimeCountsFromTheSessionStartNotTheInstall() {
        UptimeTracker firstRun = new UptimeTracker();
        firstRun.init();
        // The first tracker's init is followed by two days before a second tracker starts.
        ShadowSystemClock.advanceBy(Duration.ofDays(2));

        UptimeTracker tracker = new UptimeTracker();
        tracker.init();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));

        // Only the 5 s since the second init count, 5000 ms or 5 whole seconds, and the two days
        // before are left out.
        assertEquals(5000L, tracker.getSessionMillis());
        assertEquals(5, tracker.getSessionSeconds());
    }
}
