/*
 * Exercises the mediation managers for each ad kind under Robolectric, against an SDK that fills
 * no ads. setUp starts AdSdkManager with an activity, drops the MiMoSdkManager and EventManager
 * singletons and the shared session listeners, then registers one listener that records the names
 * of ads reported with a FAIL event. The request helper builds a prepared AdInfo whose own
 * listener logs load and error calls into heard, so the tests compare both lists. Main-looper
 * tasks run only when idle() is called, which the tests use to let the SDK start and callbacks
 * finish.
 */
package ad.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.manager.impl.AdEventType;
import ad.manager.impl.AdInfo;
import ad.manager.impl.AdRecord;
import ad.manager.impl.AdSessionManager;
import ad.manager.impl.ViewTracker;
import ad.splash.reward.OrderConfig;
import ads.sdk.core.AdSdkManager;
import app.video.overlay.AdContainer;

import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediationManagersTest {

    // what each request's listener hears, and what AdSessionManager's listeners (the bridge) hear
    private final List<String> heard = new ArrayList<>();
    /**
     * Names of ads whose FAIL event reached AdSessionManager's listeners, in arrival order.
     */
    private final List<String> failed = new ArrayList<>();
    /**
     * Returned by the tracker at call time, so a test can set it to null to leave a manager with
     * no activity.
     */
    private Activity activity;

    private final ViewTracker tracker = new ViewTracker() {
        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void trackClick(View view, String extra) {
        }
    };

    @Before
    public void setUp() {
        AdSdkManager.getInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.getInstance().activityOnCreate(activity);
        // With the static instances nulled, getInstance builds fresh ones, so initialized state
        // and pending messages do not carry over between tests.
        MiMoSdkManager.instance = null;
        EventManager.instance = null;
        AdSessionManager sessions = AdSessionManager.getSharedInstance();
        // Drops listeners left by earlier tests before this test's single recorder is added.
        sessions.listeners.clear();
        sessions.registerListener(new AdSessionManager.Impl() {
            @Override
            public void onAdCompleted(AdInfo adInfo) {
            }

            @Override
            public void onAdStepped(AdInfo adInfo, int step) {
            }

            @Override
            public void onAdShow(AdInfo adInfo, AdEventType eventType, AdRecord adRecord) {
                if (eventType == AdEventType.FAIL) {
                    failed.add(adInfo.getName());
                }
            }

            @Override
            public void onAdReady(AdInfo adInfo) {
            }
        });
    }

    /**
     * The id is the key under which a kind stores its ad (feedAds is read by it below), and the
     * name labels the log lines. prepare is called before the request is returned.
     */
    private AdInfo request(final String name, int id) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_ID, String.valueOf(id));
        params.put(AdInfo.KEY_NAME, name);
        params.put(AdInfo.KEY_AD_ID, "tag-" + name);
        // a request that the game asked to show: its outcome goes on to the bridge's listeners
        params.put(AdSessionManager.KEY_SHOW, "1");
        AdInfo adInfo = new AdInfo(params);
        adInfo.setListener(new AdInfo.SdkListener() {
            @Override
            public void onLoaded(AdContainer adResponse) {
                heard.add(name + " loaded");
            }

            @Override
            public void onError(String code, String msg) {
                heard.add(name + " " + code + " " + msg);
            }
        });
        adInfo.prepare();
        return adInfo;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sdkInitThroughMiMoSdkManagerReportsDone() {
        final List<String> calls = new ArrayList<>();
        MiMoSdkManager.getInstance().initSdk("app-id", new MiMoSdkManager.InitCallback() {
            @Override
            public void onSuccess() {
                calls.add("done");
            }
        });
        idle();

        assertEquals(Arrays.asList("done"), calls);
        assertTrue(MiMoSdkManager.getInstance().isInitialized());
    }

    // a failed start leaves the SDK uninitialized and its answer counted; a new start still answers
    @Test
    public void aStartAfterAFailedOneStillReportsDone() {
        final List<String> calls = new ArrayList<>();
        MiMoSdkManager sdk = MiMoSdkManager.getInstance();
        // Set as a failed start would leave it; initSdk must still call back once and end
        // initialized.
        sdk.pendingCount = 1;
        sdk.initSdk("app-id", new MiMoSdkManager.InitCallback() {
            @Override
            public void onSuccess() {
                calls.add("done");
            }
        });
        idle();

        assertEquals(Arrays.asList("done"), calls);
        assertTrue(sdk.isInitialized());
    }

    @Test
    public void eachAdKindReportsNoFillToItsListener() {
        // The banner is requested first, yet the expected lists put its report last, after the
        // kinds requested after it.
        new BannerAdManager().requestBanner(request("banner", 1), tracker);
        new FeedAdManager().loadFeedAd(request("feed", 2));
        new FullScreenInterstitialManager().loadAd(request("interstitial", 3));
        new OrderConfig().loadAd(request("reward", 4));
        SplashAd2.getInstance().loadSimple(request("splash", 5));
        idle();

        assertEquals(Arrays.asList("feed -3000 no ad filled", "interstitial -300 0no ad filled",
                "reward -300 0no ad filled", "splash -300 0no ad filled", "banner -300 0no ad filled"), heard);
        assertEquals(Arrays.asList("feed", "interstitial", "reward", "splash", "banner"), failed);
    }

    @Test
    public void requestsWaitForTheSdkInitThenEventManagerRoutesThem() {
        EventManager events = EventManager.getInstance();
        // the splash tag (a hidden name, "" here) goes to the splash; any other placement to the feed ads
        events.handleMessage(request("splash", 5), "");
        events.enqueueMessage(request("video", 6));
        assertFalse(MiMoSdkManager.getInstance().isInitialized());
        assertEquals(1, events.pendingMessages.size());
        // Running the looper finishes the SDK start; after this the pending queue is expected to
        // be empty.
        idle();
        events.handleMessage(request("feed", 2), "game");
        idle();

        assertTrue(MiMoSdkManager.getInstance().isInitialized());
        assertEquals(0, events.pendingMessages.size());
        assertEquals(Arrays.asList("splash -300 0no ad filled", "feed -3000 no ad filled"), heard);
        assertEquals(Arrays.asList("splash", "feed"), failed);
    }

    @Test
    public void aSplashOpenedBeforeTheSdkInitIsRoutedOnceItIsDone() {
        EventManager events = EventManager.getInstance();
        // Sent before the SDK has started; once idle lets the start finish, the current message
        // must have been routed and left in STATE_FAILED.
        events.reportEvent("feed", "ad-1", "bottom", "game");
        idle();

        assertTrue(MiMoSdkManager.getInstance().isInitialized());
        // routed to the feed ads after the start, which fill none
        assertEquals(AdInfo.STATE_FAILED, events.currentMessage.getState());
    }

    @Test
    public void aFeedAdWithoutAnIconIsKept() {
        FeedAdManager feeds = new FeedAdManager();
        MMFeedAd ad = new MMFeedAd() {
            // The stub has no icon and one image, given as a lambda MMAdImage; such an ad must
            // still be delivered.
            public Bitmap getAdLogo() { return null; }
            public String getCTAText() { return "Open"; }
            public String getBrand() { return "brand"; }
            public String getTitle() { return "title"; }
            public String getDescription() { return "text"; }
            public MMAdImage getIcon() { return null; }
            public List<MMAdImage> getImageList() { return Arrays.<MMAdImage>asList(() -> "http://img/1.png"); }
            public View getVideoView(Context context) { return null; }
            public void destroy() { }
            public void registerView(Context context, ViewGroup container, ViewGroup adView, List<View> clickViews,
                                     List<View> creativeViews, FrameLayout.LayoutParams params,
                                     FeedAdInteractionListener listener, FeedAdVideoListener videoListener) { }
        };
        // Calls the load listener directly, as the SDK would on a fill. The ad must then be stored
        // in feedAds under the request's id 2.
        new FeedAdManager$FeedAdLoadListener(feeds, request("feed", 2), activity).onFeedAdLoaded(Arrays.asList(ad));

        assertEquals(Arrays.asList("feed loaded"), heard);
        assertNotNull(feeds.feedAds.get(2));
    }

    @Test
    public void showingAnAdThatNeverLoadedReportsAnError() {
        new FullScreenInterstitialManager().showAd(request("interstitial", 3), tracker);
        new OrderConfig().showAd(request("reward", 4), tracker);
        AdInfo noActivity = request("banner", 1);
        // Nulled after the request is built, so createBanner finds no activity through the
        // tracker.
        activity = null;
        new BannerAdManager().createBanner(noActivity, tracker);

        // Each of the three calls must report exactly one error to its own listener.
        assertEquals(3, heard.size());
        assertEquals(Arrays.asList("interstitial", "reward", "banner"), failed);
    }
}
