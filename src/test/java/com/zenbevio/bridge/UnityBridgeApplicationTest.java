package com.zenbevio.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.core.host.lifecycle.AdInfo;
import app.registry.ComponentRegistry;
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
        List<String> calls = new ArrayList<>();
        ServiceCallbacks registered = ComponentRegistry.serviceCallbacks;
        ComponentRegistry.serviceCallbacks = new ServiceCallbacks() {
            public void onActivityResume(Activity activity) { calls.add("resume"); }
            public void onActivityDestroy(Activity activity) { calls.add("destroy"); }
            public void onApplicationCreate(Application application) { calls.add("create"); }
            public void onActivityPause(Activity activity) { calls.add("pause"); }
            public void onActivityCreate(Activity activity) { calls.add("activity"); }
            public void onInit(Context context) { calls.add("init"); }
            public void onAttachBaseContext(Application application, Context context) { calls.add("attach"); }
            public void prepare() { calls.add("prepare"); }
        };
        try {
            // the hub starts once per process; this JVM runs many tests, so start it again for this app
            AdInfo.applicationCreated = false;
            AdInfo.enabled = false;
            app.onCreate();

            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

            assertEquals("[create]", calls.toString());
            // before the SDK is enabled the hub keeps the resumed activity to replay it
            assertSame(activity, AdInfo.currentActivity);
        } finally {
            ComponentRegistry.serviceCallbacks = registered;
        }
    }
}
