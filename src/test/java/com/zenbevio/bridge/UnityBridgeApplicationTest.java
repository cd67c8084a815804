package com.zenbevio.bridge;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import ads.sdk.core.host.lifecycle.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeApplicationTest {

    @Test
    public void appStartHandsTheActivitiesToTheLifecycleHub() {
        // the manifest names the app class, so Android (here Robolectric) attaches and creates it
        UnityBridgeApplication app = (UnityBridgeApplication) RuntimeEnvironment.getApplication();
        assertTrue(AdInfo.initialized);
        // the hub starts once per process; this JVM runs many tests, so start it again for this app
        AdInfo.applicationCreated = false;
        AdInfo.enabled = false;
        app.onCreate();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(AdInfo.applicationCreated);
        // before the SDK is enabled the hub keeps the resumed activity to replay it
        assertSame(activity, AdInfo.currentActivity);
    }
}
