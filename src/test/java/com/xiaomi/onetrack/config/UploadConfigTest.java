/*
 * Checks UploadConfig's retry schedule and its upload gates under Robolectric. ContextHolder is
 * initialised before each test, and debug logging is switched back off after each. The retry test
 * reads the default intervals for indexes 0 to 3, then turns debug on and expects a zero interval.
 */
package com.xiaomi.onetrack.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.xiaomi.onetrack.event3.ContextHolder;
import com.xiaomi.onetrack.util.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadConfigTest {

    @Before
    public void setUp() {
        ContextHolder.init(RuntimeEnvironment.getApplication(), "app", "channel");
    }

    @After
    public void tearDown() {
        // The flag is static, and the retry test sets it to true, so without this reset it would
        // carry into later tests in the same JVM.
        Logger.debugEnabled = false;
    }

    @Test
    public void retryIntervalsFollowTheDefaultTable() {
        assertEquals(1_000, UploadConfig.getRetryInterval(0));
        assertEquals(15_000, UploadConfig.getRetryInterval(1));
        assertEquals(900_000, UploadConfig.getRetryInterval(2));
        assertEquals(60_000, UploadConfig.getRetryInterval(3));

        Logger.debugEnabled = true;
        // Same index 1 that gave 15 000 above: with debug on, the interval drops to 0.
        assertEquals(0, UploadConfig.getRetryInterval(1));
    }

    /** Uploads wait for the device's key exchange (its endpoint is unknown) and for a network. */
    @Test
    public void uploadsAreGatedUntilTheDeviceIsRegistered() {
        assertFalse(UploadConfig.checkDeviceInfo());
        assertFalse(UploadConfig.checkConnectivity());
    }
}
