/*
 * Tests native ads through CardManager and NativeAdBridge. setUp resets the bridge and registers a
 * network whose load at once fills request 41 with an AdView holding a 40 by 40 bitmap. It then
 * idles the main looper so the load completes. tearDown removes the adapter, the ad info and the
 * bridge data from the shared singletons. One test shows the ad in a host through handleAdResult
 * and closes it with closeAd; the other checks that showLoadedAd refuses the same ad and drops its
 * data.
 */
package app.ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ex.dcdzz.mig.R;

import ad.manager.core.impl.AdAdapter;
import ad.manager.impl.AdInfo;
import ad.manager.impl.AdSessionManagerTest;
import ad.manager.impl.CardManager;
import ad.manager.impl.NativeAdBridge;
import ad.manager.impl.ViewTracker;
import ad.nativead.view.AdContainerView;
import app.video.overlay.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final CardManager cards = CardManager.getInstance4();

    // AdSessionManagerTest's ad network, filling each request with a native ad that has a picture
    private final AdAdapter network = new AdSessionManagerTest.NetworkAdapter() {
        @Override
        public void loadAD(AdInfo adInfo) {
            AdView ad = new AdView(app, adInfo);
            ad.setImage(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888));
            adInfo.onLoaded(ad);
        }
    };

    @Before
    public void setUp() {
        // a new bridge looks its native-ad module up in the registry, as at the start
        NativeAdBridge.instance = null;
        cards.adapters.add(network);
        // the request's status names are hidden ("" here), so this is a native request whose data the bridge keeps
        cards.loadAd("{\"id\":\"41\",\"adapter\":\"network\"}");
        // Runs the queued main-thread tasks so the load's result reaches the bridge before any
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        cards.adapters.remove(network);
        cards.adInfos.remove(41);
        NativeAdBridge.getInstance().removeNativeData(41);
    }

    @Test
    public void embeddedAdIsKeptShownAndClosedThroughTheBridge() {
        assertTrue(NativeAdBridge.getInstance().nativeProxy instanceof NativeAdManager);
        AdView data = (AdView) NativeAdBridge.getInstance().getNativeDataById(41);
        AdInfo info = cards.getAdInfoById(41);
        // The AdView's controller is the same AdInfo the card manager holds for id 41.
        assertSame(info, data.getController());

        final FrameLayout host = new FrameLayout(app);
        // trackClick adds the given view to host, so a true result together with the child below
        // shows that handleAdResult placed the ad.
        assertTrue(cards.handleAdResult(data, new ViewTracker() {
            @Override
            public android.app.Activity getActivity() {
                return null;
            }

            @Override
            public void trackClick(View view, String extra) {
                host.addView(view);
            }
        }));
        AdContainerView view = (AdContainerView) host.getChildAt(0);
        ImageView image = view.findViewById(R.id.mu4);
        // The container's image view shows the exact bitmap the network set on the AdView.
        assertSame(data.getImage(), ((BitmapDrawable) image.getDrawable()).getBitmap());

        // the request id's key is hidden too
        cards.closeAd("{\"\":\"41\"}");
        // Idling runs the close on the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // Closing removes the view from host, drops the bridge's data and sets the info to
        // STATE_CLOSED.
        assertEquals(0, host.getChildCount());
        assertNull(NativeAdBridge.getInstance().getNativeDataById(41));
        assertEquals(AdInfo.STATE_CLOSED, info.getState());
    }

    @Test
    public void nativeAdOfAnUnknownRenderTypeIsDroppedNotShown() {
        // With no tracker, showLoadedAd returns false, and the bridge no longer holds data for 41
        // afterwards.
        assertFalse(cards.showLoadedAd(cards.getAdInfoById(41), null));
        assertNull(NativeAdBridge.getInstance().getNativeDataById(41));
    }
}
