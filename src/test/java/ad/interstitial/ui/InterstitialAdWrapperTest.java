/*
 * Robolectric tests of InterstitialAdWrapper.cacheAssetsLegacy against a private CacheManager
 * placed in CacheManager.instance. Each test saves the shared instance and installs the new cache.
 * It calls cacheAssetsLegacy, then settles each asset URL by hand with notifyLoaded or
 * notifyFailed. The finally block restores the shared instance even when an assertion fails.
 * Assertions check which load callbacks fired and that no listener is left on the cache.
 */
package ad.interstitial.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cache.download.AbstractDownloader;
import app.cache.download.CacheManager;
import app.cache.download.DiskPageCache;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdWrapperTest {

    // downloads are finished by the test (notifyLoaded, notifyFailed), as the shared cache does
    private static CacheManager newCache() throws Exception {
        // Each call makes its own temp directory, so tests never share cached pages. 1 << 20 caps
        // the page cache at 1,048,576 bytes.
        return new CacheManager(
                DiskPageCache.create(Files.createTempDirectory("assets").toString(), 1 << 20),
                new AbstractDownloader() {
                    @Override
                    public void download(String url, String targetPath, boolean notify, boolean retry) {
                    }
                });
    }

    // An interstitial needs its image and its video: when the video can't be had, the load fails and stops listening.
    @Test
    public void aFailedVideoDownloadFailsTheLoad() throws Exception {
        // Replacing the static instance is how the wrapper is made to use this cache. The saved
        // reference goes back in the finally block.
        CacheManager shared = CacheManager.instance;
        CacheManager cache = newCache();
        CacheManager.instance = cache;
        try {
            final List<String> calls = new ArrayList<>();
            InterstitialAdWrapper wrapper = new InterstitialAdWrapper();
            // Each callback appends a tag, so the assertion checks both which callbacks fired and
            // in what order.
            wrapper.loadListener = new InterstitialAd.InterstitialAdLoadListener() {
                @Override
                public void onAdRequestSuccess() {
                    calls.add("requested");
                }

                @Override
                public void onAdLoadSuccess() {
                    calls.add("ready");
                }

                @Override
                public void onAdLoadFailed(int errorCode, String errorMessage) {
                    calls.add("failed");
                }
            };
            BaseAdInfo ad = new BaseAdInfo();
            ad.assetImageUrl = "http://127.0.0.1/interstitial.png";
            ad.videoUrl = "http://127.0.0.1/interstitial.mp4";
            // videoAd true together with a videoUrl makes the video a second asset the load waits
            // for, alongside the image.
            ad.videoAd = true;

            wrapper.cacheAssetsLegacy(ad);
            cache.notifyLoaded("http://127.0.0.1/interstitial.png");
            // The image arrives first, then the video fails. The expected result is exactly
            // ["failed"], with no "requested" or "ready", and the cache's listeners empty.
            cache.notifyFailed("http://127.0.0.1/interstitial.mp4");

            assertEquals(Collections.singletonList("failed"), calls);
            assertTrue(cache.listeners.isEmpty());
        } finally {
            CacheManager.instance = shared;
        }
    }

    // An ad loaded without a listener comes ready without a crash.
    @Test
    public void anAdLoadedWithoutAListenerComesReady() throws Exception {
        CacheManager shared = CacheManager.instance;
        CacheManager cache = newCache();
        CacheManager.instance = cache;
        try {
            // loadListener stays unset, so the success path runs with a null listener. With only
            // an image URL, one notifyLoaded finishes the load, and the empty listeners list shows
            // the wrapper stopped listening.
            InterstitialAdWrapper wrapper = new InterstitialAdWrapper();
            BaseAdInfo ad = new BaseAdInfo();
            ad.assetImageUrl = "http://127.0.0.1/interstitial.png";

            wrapper.cacheAssetsLegacy(ad);
            cache.notifyLoaded("http://127.0.0.1/interstitial.png");

            assertTrue(cache.listeners.isEmpty());
        } finally {
            CacheManager.instance = shared;
        }
    }
}
