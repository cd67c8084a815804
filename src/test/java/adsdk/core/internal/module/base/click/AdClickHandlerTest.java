/*
 * Tests three click outcomes of AdClickHandler under Robolectric: opening a deep link in an
 * installed app, opening a landing page in WebViewActivity, and handing a downloaded APK to the
 * installer. setUp gives SdkContext a fresh application, installs a package in Robolectric's
 * package manager and builds a handler with a reporter. Clicks run on a worker thread, so tests
 * poll for the started activity or wait before asserting that none started.
 */
package adsdk.core.internal.module.base.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.monitor.report.AdEventReporter;
import app.download.task.DownloadTask;
import app.download.task.InstallManager;
import app.lifecycle.AdInfoCache;
import app.support.core.SdkContext;

@RunWith(RobolectricTestRunner.class)
public class AdClickHandlerTest {

    private Application app;
    private AdClickHandler<BaseAdInfo> handler;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the SDK's context, which the missing SDK facade's init would set
        SdkContext.appContext = null;
        SdkContext.init(app);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.shop";
        // Registers the package with Robolectric's package manager so that an ad naming
        // "com.example.shop" has an installed target.
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        handler = new AdClickHandler<>(app, new AdEventReporter<BaseAdInfo>(app, "ad_tracker"));
    }

    // the click is handled on a worker thread
    private Intent nextStartedActivity() throws InterruptedException {
        // Polls up to 100 times, 50 ms apart (about 5 s); returning null means no activity started
        // in that time.
        for (int i = 0; i < 100; i++) {
            Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    // A click opens the ad's deep link in the installed app; a second click within a second is dropped.
    @Test
    public void aClickOpensTheDeepLinkOnlyOnceASecond() throws Exception {
        BaseAdInfo ad = new BaseAdInfo();
        ad.packageName = "com.example.shop";
        ad.deeplink = "shop://item/1";

        handler.handleClick(ad, ClickAreaType.TYPE_BUTTON);
        // Issued straight after the first click, so it falls inside the one-second window.
        handler.handleClick(ad, ClickAreaType.TYPE_BUTTON);

        Intent started = nextStartedActivity();
        assertEquals("shop://item/1", started.getDataString());
        assertEquals("com.example.shop", started.getPackage());
        // Gives the worker thread 300 ms in which a second start would appear, so the null that
        // follows shows the repeat click was dropped rather than merely late.
        Thread.sleep(300);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    // Without a deep link the landing page opens in the SDK's web activity, which finds the ad by its id.
    @Test
    public void aClickWithoutDeepLinkOpensTheLandingPage() throws Exception {
        BaseAdInfo ad = new BaseAdInfo();
        ad.id = 9;
        ad.landingPageUrl = "http://127.0.0.1/landing";

        handler.handleClick(ad, ClickAreaType.TYPE_PICTURE);

        Intent started = nextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The click stored the ad in AdInfoCache under id 9, the same object the web activity
        // looks up.
        assertSame(ad, AdInfoCache.getInfo(9));
    }

    // A click after the APK is downloaded hands it to the installer, and the install's start is reported.
    @Test
    public void installingADownloadedApkReportsInstallStart() throws Exception {
        // A thread-safe list, because the reporter may be called from the worker thread while the
        // test reads the list.
        final List<AdEvent> events = new CopyOnWriteArrayList<>();
        handler.eventReporter = new AdEventReporter<BaseAdInfo>(app, "ad_tracker") {
            @Override
            public void reportEvent(AdEvent adEvent, BaseAdInfo adInfo) {
                events.add(adEvent);
            }
        };
        File apk = new File(app.getCacheDir(), "game.apk");
        apk.createNewFile();
        handler.downloadTask = new DownloadTask(app);
        // Wraps the handler's own download listener, so the task's callbacks reach the handler.
        handler.downloadTask.setListener(new InstallManager.LoggingCallback(handler.downloadListener));
        // Status and file path are set by hand to an existing file, the state this test treats as
        // a finished download.
        handler.downloadTask.status = 8;
        handler.downloadTask.filePath = apk.getPath();

        // With the task already in that state, startDownload goes to install, and the only event
        // reported is APP_INSTALL_START.
        handler.startDownload(new BaseAdInfo());

        assertEquals(Collections.singletonList(AdEvent.APP_INSTALL_START), events);
    }
}
