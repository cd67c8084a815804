/*
 * Checks that ReportSender.showAd sends a splash it cannot show to the listener's onAdLoadFailed,
 * and collects the error codes in call order. Before that, SdkContext is reset and initialised
 * with the Robolectric application so that showAd has a context.
 */
package app.ads.sdk.internal.core.splash.impl;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import app.support.core.SdkContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportSenderTest {

    // A splash that can't be shown (no container, or its picture isn't on disk) tells the caller's listener why.
    @Test
    public void showAdThatCannotBeShownReportsTheLoadFailureToTheListener() {
        // The shared context is cleared before init, so this test starts from the Robolectric
        // application.
        SdkContext.appContext = null;
        SdkContext.init(RuntimeEnvironment.getApplication());
        final List<Integer> failures = new ArrayList<>();
        SplashAd.SplashAdListener listener = new SplashAd.SplashAdListener() {
            public void onAdLoaded() {
            }

            public void onAdLoadFailed(int errorCode, String errorMessage) {
                failures.add(errorCode);
            }

            public void onAdShow() {
            }

            public void onAdClick() {
            }

            public void onAdDismissed() {
            }

            public void onAdRenderFailed() {
            }
        };

        new ReportSender().showAd(new BaseAdInfo(), null, listener);
        new ReportSender().showAd(new BaseAdInfo(), new FrameLayout(RuntimeEnvironment.getApplication()), listener);

        // A null container gives 3001. A real but empty FrameLayout with a fresh BaseAdInfo, whose
        // picture is not on disk, gives 3000. The order of the list fixes which case gives which
        // code.
        assertEquals(Arrays.asList(3001, 3000), failures);
    }
}
