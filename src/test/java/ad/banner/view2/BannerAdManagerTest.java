/*
 * Robolectric tests of BannerAdManager's refresh loop, its image prefetch through the disk cache,
 * and how it reports a failed load. Each test first initializes SdkContext with the test
 * application. It then builds a manager and sets its package-visible fields (adInfo,
 * interactionListener, imageCache, loadListener) directly. Finally it drives one method and
 * asserts on the handler's queue, the cache's listeners or the listener calls.
 */
package ad.banner.view2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cache.download.AbstractDownloader;
import app.cache.download.DiskCacheManager;
import app.cache.download.DiskPageCache;
import app.support.core.SdkContext;
import app.support.core.ThreadPools;

@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {

    @Test
    public void refreshWhileTheBannerIsOffScreenComesAgainLater() {
        SdkContext.init(RuntimeEnvironment.getApplication());
        BannerAdManager manager = new BannerAdManager();
        BaseAdInfo ad = new BaseAdInfo();
        // A refresh interval of 60000 ms and circulationMaxTime 3 give the ad a refresh schedule
        // for refreshTask to follow.
        ad.setRefreshInterval(60000L);
        ad.circulationMaxTime = 3;
        manager.adInfo = ad;
        // The forwarder wraps a null listener, so onAdShow runs the manager's own show handling
        // with no app callback behind it.
        manager.interactionListener = manager.new BannerInteractionForwarder(null);
        manager.interactionListener.onAdShow();

        // the banner's container is not on screen, so this turn requests nothing
        manager.refreshTask.run();

        // The assertion shows that the skipped turn posted refreshTask back onto mainHandler.
        // Removing it afterwards leaves no pending refresh on the looper.
        assertTrue(manager.mainHandler.hasCallbacks(manager.refreshTask));
        manager.mainHandler.removeCallbacks(manager.refreshTask);
    }

    // A refresh whose image had to be fetched lets go of the shared cache once the image is in.
    @Test
    public void aRefreshLetsGoOfTheCacheOnceItsImageIsIn() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        BannerAdManager manager = new BannerAdManager();
        // The page cache lives in a fresh temp directory of 1 << 20 bytes (1,048,576). The
        // downloader's download does nothing, so the image is never fetched and the test completes
        // it by hand with notifyLoaded.
        manager.imageCache = new DiskCacheManager(
                DiskPageCache.create(Files.createTempDirectory("banner").toString(), 1 << 20),
                new AbstractDownloader() {
                    @Override
                    public void download(String url, String targetPath, boolean notify, boolean retry) {
                    }
                });
        manager.adInfo = new BaseAdInfo();
        BaseAdInfo next = new BaseAdInfo();
        next.assetImageUrl = "http://127.0.0.1/banner.png";

        // loadAssetImage is expected to listen on imageCache for the URL. notifyLoaded on that
        // same URL fires it, and the empty listeners list afterwards shows the manager removed
        // itself.
        manager.loadAssetImage(next);
        manager.imageCache.notifyLoaded("http://127.0.0.1/banner.png");

        assertTrue(manager.imageCache.listeners.isEmpty());
    }

    // An empty ad list fails the load on the main thread, as the other load results come.
    @Test
    public void anEmptyAdListFailsTheLoadOnTheMainThread() throws Exception {
        SdkContext.init(RuntimeEnvironment.getApplication());
        BannerAdManager manager = new BannerAdManager();
        final List<Boolean> onMainThread = new ArrayList<>();
        manager.loadListener = new BannerAd.BannerLoadListener() {
            @Override
            public void onAdLoadFailed(int errorCode, String errorMessage) {
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onBannerAdLoadSuccess() {
            }
        };

        // An empty list goes through the same onAdListLoaded path as a real server answer. The
        // failure is expected to pass through ThreadPools.scheduledExecutor and then the main
        // looper.
        manager.onAdListLoaded(Collections.<BaseAdInfo>emptyList());
        // Waiting on get() for an empty task gives the executor time to run the work queued before
        // it. idle then runs whatever that work posted to the main looper.
        ThreadPools.scheduledExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();

        // singletonList(true) checks two things at once: onAdLoadFailed ran exactly once, and that
        // one call ran on the main looper's thread.
        assertEquals(Collections.singletonList(true), onMainThread);
    }
}
