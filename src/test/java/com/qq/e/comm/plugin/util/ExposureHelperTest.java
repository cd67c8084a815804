/*
 * Checks that shouldShowExposure returns true for a type 1 ad with no extras, whose configId maps
 * to 1 in the AdEnvironment settings, while the low-end device check is forced to false.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertTrue;

import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.model.AdInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExposureHelperTest {

    @Test
    public void adWithoutExtrasShowsExposureWhenConfigIsOneOnANormalDevice() throws Exception {
        AdEnvironment.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject().put("p1", 1));
        // The low-end result is cached in a static. Setting it to false skips device detection,
        // and the finally block resets it to null so other tests work it out afresh.
        DeviceInfoUtil.cachedLowEndResult = false;
        AdInfo ad = new AdInfo();
        ad.type = 1;
        ad.configId = "p1";
        try {
            assertTrue(ExposureHelper.shouldShowExposure(ad));
        } finally {
            DeviceInfoUtil.cachedLowEndResult = null;
        }
    }
}
