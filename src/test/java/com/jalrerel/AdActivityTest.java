/*
 * Opens AdActivity for one ad id and checks what it lays out. The test registers an AdInfo under
 * id 7 in CardManager and installs a NativeAdProxy whose getNativeDataById returns a prepared
 * AdView. It then launches the activity with that id as an intent extra. The activity is expected
 * to put the presenter and its bottom view into its top and bottom containers, show the countdown,
 * and reveal the close button only after the countdown has run. tearDown undoes both singleton
 * changes, so later tests see neither the proxy nor the entry.
 */
package com.jalrerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import ad.manager.impl.AdInfo;
import ad.manager.impl.CardManager;
import ad.manager.impl.NativeAdBridge;
import ad.manager.impl.ViewTracker;
import app.ad.manager.overlay.proxy.NativeAdProxy;
import app.video.overlay.AdContainer;
import app.video.overlay.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    @After
    public void tearDown() {
        // Both singletons outlive a single test, so the proxy is dropped and the id-7 entry
        // removed here.
        NativeAdBridge.getInstance().nativeProxy = null;
        CardManager.getInstance().adInfos.remove(7);
    }

    @Test
    public void showsTheAdAndOffersCloseAfterCountdown() {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_ID, "7");
        // The params map holds the id as the string "7", matching the integer 7 used as the
        // CardManager key and as the intent extra.
        AdInfo info = new AdInfo(params);
        CardManager.getInstance().adInfos.put(7, info);
        final AdView model = new AdView(RuntimeEnvironment.getApplication(), info);
        // A 20x20 bitmap gives the AdView an image before the activity reads the model.
        model.setImage(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888));
        // Only getNativeDataById matters here: it returns the model for id 7 and null for any
        // other id. Every other method does nothing or returns false.
        NativeAdBridge.getInstance().nativeProxy = new NativeAdProxy() {
            public void eventCallBack(int adId, int type, Object control) { }
            public void closeNativeAdById(int id) { }
            public void putNativeData(int adId, Object data) { }
            public boolean dispatchNativeAd(AdInfo adInfo, ViewTracker viewTracker) { return false; }
            public void closeNativeAD(String adName) { }
            public Object getNativeDataById(int adId) { return adId == 7 ? model : null; }
            public boolean closeEmbeddedAd(AdInfo adInfo) { return false; }
            public void removeNativeData(int adId) { }
            public boolean openEmbeddedAd(AdContainer adData, ViewTracker viewTracker) { return false; }
        };
        // the id extra's name is hidden; the decrypt stand-in gives it as ""
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdActivity.class).putExtra("", 7);
        // setup() runs create, start and resume, so the containers and countdown exist before the
        // checks.
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, intent).setup().get();

        assertSame(activity.adPresenter, activity.topContainer.getChildAt(0));
        assertSame(activity.adPresenter.getBottomView(), activity.bottomContainer.getChildAt(0));
        assertEquals(View.VISIBLE, activity.countdownView.getVisibility());
        assertEquals(View.GONE, activity.closeButton.getVisibility());

        // Fifteen seconds of main-looper time lets the countdown complete. After that the close
        // button must be visible, and clicking it finishes the activity.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.closeButton.getVisibility());
        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void finishesWithoutAnAdId() {
        // Without the id extra, the activity is expected to be finishing already by the end of
        // setup.
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
