/*
 * Drives the install-popup flow under Robolectric. A click on a download ad should register its
 * package with PopupManager. A simulated install and PACKAGE_ADDED broadcast then turn that
 * package into a pending popup task, and showing the task opens a dialog whose open button
 * launches the ad's deep link. The test reads the singleton manager's pendingPackages and
 * pendingTasks maps directly, so the steps must run in this order.
 */
package ad.pop.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import ad.monitor.report.AdEventReporter;
import adsdk.core.internal.module.base.click.AdClickHandler;
import app.lifecycle.CurrentActivity;
import app.support.core.SdkContext;

@RunWith(RobolectricTestRunner.class)
public class PopupManagerTest {

    // When an app whose download a click on its ad started is installed, its popup is queued; shown, the popup's
    // "open" button opens the app by the ad's deep link.
    @Test
    public void theInstallOfAnAdvertisedAppBringsAPopupThatOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the SDK's context, which the missing SDK facade's init would set
        SdkContext.appContext = null;
        // Reset, then set, so the SDK classes used below work with this test's application.
        SdkContext.init(app);
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 5;
        ad.appDownloadAd = true;
        ad.packageName = "com.example.shop";
        ad.actionUrl = "http://127.0.0.1:9/shop.apk";
        // The deep link is what the open button must launch; packageName is what the install is
        // matched on.
        ad.deeplink = "shop://item/5";
        ad.brand = "Shop";
        // With popupActivate set, the install is expected to produce a queued popup entry, as
        // asserted below.
        ad.popupActivate = true;
        ad.parameters = new BaseAdInfo.Parameters();
        PopupManager manager = PopupManager.getInstance();

        // a click on the ad of an app that isn't installed starts the app's download
        AdClickHandler<BaseAdInfo> clickHandler = new AdClickHandler<>(app, new AdEventReporter<BaseAdInfo>(app, "ad_tracker"));
        // handleClick completes off the test thread, so the loop polls up to 100 × 50 ms = 5 s for
        // the package to be registered.
        clickHandler.handleClick(ad, ClickAreaType.TYPE_BUTTON);
        for (int i = 0; i < 100 && !manager.pendingPackages.containsKey("com.example.shop"); i++) {
            Thread.sleep(50);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.shop";
        // The package is installed in Robolectric's package manager before the broadcast, so an
        // installed-state check made on receipt sees it.
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.shop")));
        // Runs the broadcast receivers and other tasks queued on the main looper.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Pending tasks are keyed by the ad's id as a long, hence 5L.
        PopAdEntry entry = manager.pendingTasks.get(5L);
        assertEquals("com.example.shop", entry.getPackageName());
        // The freshly queued entry must already count as ready at the current time.
        assertTrue(manager.isReady(entry, System.currentTimeMillis()));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The popup dialog needs a current activity to be shown over.
        CurrentActivity.getInstance().setActivity(activity);
        manager.showPopupTask(entry, ActivatePopupStyleType.typeOf(entry.getPopStyle()), System.currentTimeMillis());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup popupView = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Child 1 of the popup's root view is clicked as the open button. It must dismiss the
        // dialog and start an intent carrying the deep link and the app's package.
        popupView.getChildAt(1).performClick();

        assertFalse(dialog.isShowing());
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("shop://item/5", started.getDataString());
        assertEquals("com.example.shop", started.getPackage());
    }
}
