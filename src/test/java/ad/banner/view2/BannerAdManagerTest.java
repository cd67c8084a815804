package ad.banner.view2;

import static org.junit.Assert.assertTrue;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.support.core.SdkContext;

@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {

    @Test
    public void refreshWhileTheBannerIsOffScreenComesAgainLater() {
        SdkContext.init(RuntimeEnvironment.getApplication());
        BannerAdManager manager = new BannerAdManager();
        BaseAdInfo ad = new BaseAdInfo();
        ad.setRefreshInterval(60000L);
        ad.circulationMaxTime = 3;
        manager.adInfo = ad;
        manager.interactionListener = manager.new BannerInteractionForwarder(null);
        manager.interactionListener.onAdShow();

        // the banner's container is not on screen, so this turn requests nothing
        manager.refreshTask.run();

        assertTrue(manager.mainHandler.hasCallbacks(manager.refreshTask));
        manager.mainHandler.removeCallbacks(manager.refreshTask);
    }
}
