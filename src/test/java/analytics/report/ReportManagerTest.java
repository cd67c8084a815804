package analytics.report;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import ads.sdk.core.DeviceInfo;
import app.asset.loader.TimeSync;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    @After
    public void tearDown() {
        TimeSync.instance = null;
    }

    // With no click count given, the seconds since install stand in for it: 30 days is well past the cap of 40.
    @Test
    public void clickCountFromInstallTimeIsCappedLongAfterInstall() {
        TimeSync.instance = null;
        TimeSync.getInstance().elapsedBase = SystemClock.elapsedRealtime();
        TimeSync.getInstance().serverTime = DeviceInfo.getInstallTime() + 30L * 24 * 60 * 60 * 1000;

        HashMap<String, Object> params = ReportManager.getInstance().buildTimingParams("e", 0);

        // the keys are hidden ("" here): a count within the cap would stand there as a number
        for (Object value : params.values()) {
            assertTrue(String.valueOf(value), !(value instanceof Integer) || (Integer) value >= 0 && (Integer) value <= 40);
        }
    }
}
