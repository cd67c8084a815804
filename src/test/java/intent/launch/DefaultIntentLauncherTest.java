/*
 * Checks under Robolectric how the launcher made by IntentLauncherFactory opens a deep link. When
 * the named package is installed, the started intent carries the link, that package and the
 * browsable category. When the package is missing, the link still starts but with no package set.
 * An empty link returns false.
 */
package intent.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DefaultIntentLauncherTest {

    @Test
    public void opensDeepLinkInTheNamedPackageOnlyWhenInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.shop";
        // Only com.example.shop is put into the shadow package manager, so the later launch naming
        // com.example.gone takes the not-installed path.
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        IntentLauncher launcher = IntentLauncherFactory.createLauncher();

        assertTrue(launcher.launch(app, "shop://item/1", "com.example.shop"));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("shop://item/1", started.getDataString());
        assertEquals("com.example.shop", started.getPackage());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));

        assertTrue(launcher.launch(app, "shop://item/2", "com.example.gone"));
        // getNextStartedActivity hands out started intents in order, so this reads the second
        // launch's intent; its null package leaves the link open to any app that handles it.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity().getPackage());

        // The launch returns false, and the test checks no started intent for this call.
        assertFalse(launcher.launch(app, "", "com.example.gone"));
    }
}
