/*
 * Checks DeviceInfo's dp and pixel conversions and its screen side helpers on a 400 × 800 dp xhdpi
 * screen. It also checks the package lookups against one package installed through Robolectric's
 * package manager shadow.
 */
package app.device.info2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    @Config(qualifiers = "w400dp-h800dp-xhdpi")
    public void convertsDpAndOrdersScreenSides() {
        Context ctx = RuntimeEnvironment.getApplication();
        // At 2 px per dp, 10 dp is 20 px, and 20 px converts back to 10 dp.
        assertEquals(20, DeviceInfo.dpToPx(ctx, 10f));
        assertEquals(10, DeviceInfo.pxToDp(ctx, 20));
        // 400 dp and 800 dp scale to 800 px and 1600 px. Min and max give the shorter and longer
        // side, and on this portrait screen the width is the shorter one.
        assertEquals(800, DeviceInfo.getScreenMinSize(ctx));
        assertEquals(1600, DeviceInfo.getScreenMaxSize(ctx));
        assertEquals(DeviceInfo.getScreenMinSize(ctx), DeviceInfo.getScreenWidth(ctx));
    }

    @Test
    public void tellsInstalledPackagesAndTheirVersion() {
        Context ctx = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.other";
        info.versionCode = 7;
        // Only this package is added, so com.example.missing stays unknown to the package manager.
        Shadows.shadowOf(ctx.getPackageManager()).installPackage(info);

        assertTrue(DeviceInfo.isPackageInstalled(ctx, "com.example.other"));
        assertEquals(7, DeviceInfo.getPackageVersionCode(ctx, "com.example.other"));
        assertFalse(DeviceInfo.isPackageInstalled(ctx, "com.example.missing"));
        // A package that is not installed reads as not installed, with version -1 and no exception
        // reaching the test.
        assertEquals(-1, DeviceInfo.getPackageVersionCode(ctx, "com.example.missing"));
    }
}
