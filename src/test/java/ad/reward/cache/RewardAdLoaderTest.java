package ad.reward.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.cache.download.AbstractDownloader;
import app.cache.download.DiskCacheManager;
import app.cache.download.DiskPageCache;
import app.support.core.SdkContext;

@RunWith(RobolectricTestRunner.class)
public class RewardAdLoaderTest {

    // The loader listens to the asset cache that all ads share: once its ad's assets are in, the ad is reported ready,
    // and the loader stops listening, so another ad's download that ends later reports nothing again.
    @Test
    public void aRewardAdIsReportedReadyOnceItsAssetsAreIn() throws Exception {
        final List<String> calls = new CopyOnWriteArrayList<>();
        BaseAdInfo ad = new BaseAdInfo();
        ad.assetImageUrl = "http://127.0.0.1/reward.png";
        DiskCacheManager cache = startLoad(ad, calls);
        cache.notifyLoaded("http://127.0.0.1/reward.png");
        cache.notifyLoaded("http://127.0.0.1/other.png");

        assertEquals(Arrays.asList("requested", "ready"), calls);
    }

    // A screenshot that fails while another is still coming fails nothing; the other one makes the ad ready.
    @Test
    public void oneFailedScreenshotDoesNotFailTheAdWhileAnotherIsComing() throws Exception {
        List<String> calls = new CopyOnWriteArrayList<>();
        DiskCacheManager cache = startLoad(screenshotAd(), calls);
        cache.notifyFailed("http://127.0.0.1/shot1.png");
        cache.notifyLoaded("http://127.0.0.1/shot2.png");

        assertEquals(Arrays.asList("requested", "ready"), calls);
    }

    // When the last screenshot to end fails after another came in, the ad is reported ready, not left waiting.
    @Test
    public void anAdWhoseLastScreenshotFailsAfterAnotherCameInIsReady() throws Exception {
        List<String> calls = new CopyOnWriteArrayList<>();
        DiskCacheManager cache = startLoad(screenshotAd(), calls);
        cache.notifyLoaded("http://127.0.0.1/shot1.png");
        cache.notifyFailed("http://127.0.0.1/shot2.png");

        assertEquals(Arrays.asList("requested", "ready"), calls);
    }

    private static BaseAdInfo screenshotAd() {
        BaseAdInfo ad = new BaseAdInfo();
        ad.templateType = "TEMPLATE_6";
        ad.appScreenshotUrls = Arrays.asList("http://127.0.0.1/shot1.png", "http://127.0.0.1/shot2.png");
        return ad;
    }

    // Loads the ad with a cache whose downloads the test ends (as the shared cache does, through notifyLoaded),
    // and waits until the loader listens to it.
    private static DiskCacheManager startLoad(BaseAdInfo ad, final List<String> calls) throws Exception {
        // the SDK's context, which the missing SDK facade's init would set
        SdkContext.appContext = null;
        SdkContext.init(RuntimeEnvironment.getApplication());
        DiskCacheManager cache = new DiskCacheManager(
                DiskPageCache.create(Files.createTempDirectory("assets").toString(), 1 << 20),
                new AbstractDownloader() {
                    @Override
                    public void download(String url, String targetPath, boolean notify, boolean retry) {
                    }
                });
        RewardAdLoader loader = new RewardAdLoader();
        loader.mediaDownloader = cache;
        loader.loadListener = new RewardVideoAd.RewardVideoLoadListener() {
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
        loader.handleAdInfoList(Collections.singletonList(ad));
        for (int i = 0; i < 100 && cache.listeners.isEmpty(); i++) {
            Thread.sleep(50);
        }
        return cache;
    }

    // The cache keeps its newest bitmaps: one evicted at the twentieth is let go, not kept by the list behind.
    @Test
    public void anEvictedBitmapIsReleased() throws Exception {
        RewardVideoCache cache = new RewardVideoCache();
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        WeakReference<Bitmap> first = new WeakReference<>(bitmap);
        cache.addBitmap(0, bitmap);
        bitmap = null;
        for (long id = 1; id < 20; id++) {
            cache.addBitmap(id, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        }
        assertNull(cache.getBitmap(0));
        for (int i = 0; i < 50 && first.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(first.get());
    }
}
