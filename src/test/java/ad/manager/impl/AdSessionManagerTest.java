/*
 * Robolectric tests of the ad session layer: show, close, validity and preload through
 * AdSessionManager, plus the AdCallbackRegistry config it reads and a few CardManager,
 * EventTracker and NativeAdManager paths. setUp loads a three-position config and makes
 * NetworkAdapter the only adapter. It clears the shared manager's sessions and listeners,
 * registers a listener that posts each show result as a ConfigItem on EventBus, and subscribes
 * this test to collect them. tearDown undoes the subscription and the adapter.
 */
package ad.manager.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.adconfig.AdCallbackRegistry;

import ad.manager.core.impl.AdAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import sdk.bridge.ConfigItem;

@RunWith(RobolectricTestRunner.class)
public class AdSessionManagerTest {

    // plays the ad network: fills an ad or answers that it has none
    public static class NetworkAdapter extends AdAdapter {
        /**
         * fill decides every loadAD. True calls onLoaded(null). False calls onError("-1", "no ad
         * filled"), and the no-fill test expects that message as the item's subtitle.
         */
        public boolean fill;
        /**
         * Each list records the AdInfo objects the manager passed in, in call order, so tests can
         * count calls and compare identities.
         */
        public final List<AdInfo> loaded = new ArrayList<>();
        public final List<AdInfo> opened = new ArrayList<>();
        public final List<AdInfo> closed = new ArrayList<>();

        @Override
        public String getName() {
            return "network";
        }

        @Override
        public void checkAD(AdInfo adInfo) {
        }

        @Override
        public void loadAD(AdInfo adInfo) {
            loaded.add(adInfo);
            if (fill) {
                adInfo.onLoaded(null);
            } else {
                adInfo.onError("-1", "no ad filled");
            }
        }

        @Override
        public void openAD(AdInfo adInfo, ViewTracker viewTracker) {
            // openAD and closeAD mark the AdInfo shown or closed straight away, so the manager
            // sees a finished show or close without any view being involved.
            opened.add(adInfo);
            adInfo.markShown();
        }

        @Override
        public void closeAD(AdInfo adInfo) {
            closed.add(adInfo);
            adInfo.markClosed();
        }
    }

    private final NetworkAdapter network = new NetworkAdapter();
    private final List<ConfigItem> items = new ArrayList<>();
    private final List<String> steps = new ArrayList<>();
    /**
     * The shared singleton persists across tests, which is why setUp clears its sessions and
     * listeners first.
     */
    private final AdSessionManager sessions = AdSessionManager.getSharedInstance();

    @Subscribe
    public void onItem(ConfigItem item) {
        items.add(item);
    }

    @Before
    public void setUp() {
        // All three positions name adapter "network": home_banner is a banner, level_video a video
        // gated at level "5", and shop_video a reward marked blocked "1". videoLimitOpenNum is 3.
        // These fields feed the validity and level checks below.
        AdCallbackRegistry.loadConfig("{\"videoLimitOpenNum\":3,\"positions\":["
                + "{\"name\":\"home_banner\",\"adapter\":\"network\",\"adType\":\"banner\",\"status\":\"bottom\",\"type\":\"b\"},"
                + "{\"name\":\"level_video\",\"adapter\":\"network\",\"adType\":\"video\",\"status\":\"full\",\"type\":\"v\",\"level\":\"5\"},"
                + "{\"name\":\"shop_video\",\"adapter\":\"network\",\"adType\":\"reward\",\"status\":\"full\",\"type\":\"v\",\"blocked\":\"1\"}]}");
        // Clearing the list leaves NetworkAdapter as the only adapter that can answer a load.
        // tearDown removes it again.
        CardManager.getInstance4().adapters.clear();
        CardManager.getInstance4().adapters.add(network);
        sessions.sessions.clear();
        sessions.listeners.clear();
        // as the bridge does: each show result goes to the activity as a ConfigItem (type 0 success, width 3)
        sessions.registerListener(new AdSessionManager.Impl() {
            @Override
            public void onAdCompleted(AdInfo adInfo) {
            }

            @Override
            public void onAdStepped(AdInfo adInfo, int step) {
                steps.add(adInfo.getName() + ":" + step);
            }

            @Override
            public void onAdShow(AdInfo adInfo, AdEventType eventType, AdRecord adRecord) {
                // Any event other than AdEventType.SUCCESS becomes type 1. The no-fill test reads
                // that type and the width 3 back from the collected item.
                ConfigItem item = new ConfigItem(adInfo.getId(), adInfo.getTitle(), adInfo.getImageUrl(),
                        adInfo.getDescription(), adInfo.getSourceType(), adInfo.getStatus(),
                        eventType == AdEventType.SUCCESS ? 0 : 1, 3, adInfo.getHeight(), adInfo.getClickUrl(),
                        adInfo.isEnabled());
                item.setResultText(adRecord.getPlacementId());
                EventBus.getDefault().post(item);
            }

            @Override
            public void onAdReady(AdInfo adInfo) {
            }
        });
        // Under EventBus's default thread mode, onItem runs on the posting thread, so items are
        // collected as soon as the listener posts them.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        CardManager.getInstance4().adapters.remove(network);
    }

    @Test
    public void preloadWithoutAnAdTellsTheGameNothing() {
        // shutdown is expected to start one load per configured position: 3 loads for 3 positions.
        // With fill false, no item reaches the game.
        sessions.shutdown();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, network.loaded.size());
        assertTrue(items.isEmpty());
    }

    @Test
    public void showAdReachesTheAdapterAndItsNoFillReachesTheActivity() {
        // With fill false, showAd loads a banner itself and returns false. idle then delivers the
        // failure as one ConfigItem of type 1, labeled with the position name.
        boolean shown = sessions.showAd("home_banner");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(shown);
        assertEquals(1, network.loaded.size());
        assertEquals("banner", network.loaded.get(0).getAdType());
        assertEquals(1, items.size());
        ConfigItem item = items.get(0);
        assertEquals("home_banner", item.getLabel());
        assertEquals(1, item.getType());
        assertEquals(3, item.getWidth());
        assertEquals("no ad filled", item.getSubtitle());
        // After a no-fill the position holds no valid ad.
        assertFalse(sessions.isAdValid("home_banner"));
    }

    @Test
    public void filledAdIsShownThenClosedThroughTheAdapter() {
        network.fill = true;
        // With fill true, showAd returns true, openAD runs once and the item is type 0. The
        // registry then reports home_banner as showing until closeAd runs.
        assertTrue(sessions.showAd("home_banner"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, network.opened.size());
        assertEquals(0, items.get(0).getType());
        assertTrue(AdCallbackRegistry.isAdShowing("home_banner"));

        sessions.closeAd("home_banner");
        shadowOf(Looper.getMainLooper()).idle();
        // The AdInfo given to closeAD must be the same object openAD got. The first step the
        // listener saw is STEP_FINISHED.
        assertSame(network.opened.get(0), network.closed.get(0));
        assertEquals("home_banner:" + AdInfo.STEP_FINISHED, steps.get(0));
        assertFalse(AdCallbackRegistry.isAdShowing("home_banner"));
    }

    @Test
    public void closingAnUnknownPositionReachesNoAdapter() {
        // Closing a position that was never shown, and one absent from the config, must both leave
        // closeAD uncalled.
        sessions.closeAd("home_banner");
        sessions.closeAd("missing");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(network.closed.isEmpty());
    }

    @Test
    public void adIsReadyOnceLoadedAndNotWhenBlockedOrUnknown() {
        network.fill = true;
        // level_video holds no ad before preload and is valid once shutdown has loaded it with
        // fill true. shop_video, the one blocked position, stays invalid, and "missing" is
        // unknown, so showAd returns false for it.
        assertFalse(sessions.isAdValid("level_video"));
        sessions.shutdown();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(sessions.isAdValid("level_video"));
        assertFalse(sessions.isAdValid("shop_video"));
        assertFalse(sessions.isAdValid("missing"));
        assertTrue(network.opened.isEmpty());
        assertFalse(sessions.showAd("missing"));
    }

    @Test
    public void adTypesAndLevelsComeFromTheRegistry() {
        // Type lookups go by adType: "reward" exists, "splash" does not. banner has no level and
        // opens at level 1. video needs level 5, so 4 fails and 5 passes. An unknown type never
        // opens.
        assertTrue(AdCallbackRegistry.isAdTypeExist("reward"));
        assertFalse(AdCallbackRegistry.isAdTypeExist("splash"));
        assertTrue(AdCallbackRegistry.isAdBeOpenInLevel("banner", 1));
        assertFalse(AdCallbackRegistry.isAdBeOpenInLevel("video", 4));
        assertTrue(AdCallbackRegistry.isAdBeOpenInLevel("video", 5));
        assertFalse(AdCallbackRegistry.isAdBeOpenInLevel("splash", 9));
        assertEquals("video", AdCallbackRegistry.getAdType("level_video"));
        assertEquals(3, AdCallbackRegistry.getVideoLimitOpenNum());
    }

    @Test
    public void configLoadedReachesTheCallbackOnceTheSdkIsInitialized() {
        final List<String> calls = new ArrayList<>();
        // Progress is reported per position, so two positions give 50 then 100. onLoaded waits
        // while initialized is false and arrives at setInitialized(true). A config that is not
        // JSON adds no call, so the count stays 3.
        AdCallbackRegistry.setInitialized(false);
        AdCallbackRegistry.setCallback(new AdCallbackRegistry.AdCallback() {
            @Override
            public void onProgress(int progress) {
                calls.add("progress " + progress);
            }

            @Override
            public void onLoaded() {
                calls.add("loaded");
            }
        });
        AdCallbackRegistry.loadConfig("{\"positions\":[{\"name\":\"a\"},{\"name\":\"b\"}]}");
        assertEquals("[progress 50, progress 100]", calls.toString());

        AdCallbackRegistry.setInitialized(true);
        assertEquals("loaded", calls.get(2));
        AdCallbackRegistry.loadConfig("not json");
        assertEquals(3, calls.size());
        // Clearing the static callback keeps it from hearing later tests' loadConfig calls.
        AdCallbackRegistry.setCallback(null);
    }

    @Test
    public void anAdViewShownElsewhereMovesIntoTheNewContainer() {
        FrameLayout screen = new FrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout oldContainer = new FrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout newContainer = new FrameLayout(RuntimeEnvironment.getApplication());
        View adView = new View(RuntimeEnvironment.getApplication());
        oldContainer.addView(adView);
        screen.addView(oldContainer);

        // addViewToGroup detaches adView from its old parent and adds it to newContainer. The old
        // container itself stays in screen and is only emptied.
        CardManager.getInstance4().addViewToGroup(adView, "bottom", newContainer);
        assertSame(newContainer, adView.getParent());
        assertEquals(0, oldContainer.getChildCount());
        assertSame(screen, oldContainer.getParent());
    }

    @Test
    public void aSessionMilestoneIsReportedOnce() {
        final List<String> reported = new ArrayList<>();
        EventTracker tracker = new EventTracker() {
            @Override
            public void report(String eventName) {
                reported.add(eventName);
            }
        };
        // report is overridden to record names instead of sending them. With sessionCount at 9,
        // the next session event is expected to report once, and the level events after it add
        // nothing.
        tracker.sessionCount = 9;
        // under the decrypt stand-in the session event's hidden name is ""
        tracker.onEvent("");
        assertEquals(1, reported.size());
        tracker.onEvent("level_start");
        tracker.onEvent("level_end");
        assertEquals(1, reported.size());
    }

    @Test
    public void aResponseWhoseFirstEntryIsUnknownShowsNothing() {
        // under the decrypt stand-in the entries' separator is "", so this response holds several entries
        CardManager.getInstance4().handleAdResponse("{\"id\":\"404\"}");
        // idle runs anything the response handling posted. An unknown first entry must open no ad
        // through the adapter.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(network.opened.isEmpty());
    }

    @Test
    public void aShownNativeAdTellsItsViewItWasShown() {
        final List<String> calls = new ArrayList<>();
        NativeAdManager manager = new NativeAdManager();
        // A dynamic Proxy implements AdViewCallback and records each method name it receives,
        // stored under view id -1. The test expects a new AdInfo to reach that entry, so
        // notifyAdShown calls onAdShown exactly once.
        manager.viewsById.put(-1, (NativeAdManager.AdViewCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NativeAdManager.AdViewCallback.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        manager.notifyAdShown(new AdInfo());
        assertEquals("[onAdShown]", calls.toString());
    }
}
