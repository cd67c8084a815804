package com.zenbevio.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import ads.sdk.core.host.lifecycle.AdInfo;
import app.registry.ComponentRegistry;
import app.registry.RecordingServiceCallbacks;
import app.registry.ServiceCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityBridgeApplicationTest {

    @Test
    public void appStartReachesTheRegisteredModulesAndHandsTheActivitiesToTheHub() {
        // the manifest names the app class, so Android (here Robolectric) attaches and creates it
        UnityBridgeApplication app = (UnityBridgeApplication) RuntimeEnvironment.getApplication();
        assertTrue(AdInfo.initialized);
        RecordingServiceCallbacks recorder = new RecordingServiceCallbacks();
        ServiceCallbacks registered = ComponentRegistry.serviceCallbacks;
        ComponentRegistry.serviceCallbacks = recorder;
        try {
            // the hub starts once per process; this JVM runs many tests, so start it again for this app
            AdInfo.applicationCreated = false;
            AdInfo.enabled = false;
            app.onCreate();

            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

            assertEquals("[create]", recorder.calls.toString());
            // before the SDK is enabled the hub keeps the resumed activity to replay it
            assertSame(activity, AdInfo.currentActivity);
        } finally {
            ComponentRegistry.serviceCallbacks = registered;
        }
    }
}
