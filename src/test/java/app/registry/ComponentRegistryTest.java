/*
 * Checks the static module slots of ComponentRegistry: which are filled with which implementations
 * and which are left null. It also checks that the plug-in lifecycle service forwards application
 * and activity creation to whatever ServiceCallbacks the registry holds at the moment of the call.
 */
package app.registry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics.PluginServiceImpl;
import app.plugin.loader.PluginLifecycleService;
import sdk.startup.StartupServiceImpl;

@RunWith(RobolectricTestRunner.class)
public class ComponentRegistryTest {

    @Test
    public void handsOutTheRegisteredModulesAndLeavesTheOthersEmpty() {
        assertTrue(ComponentRegistry.providerTwo instanceof PluginLifecycleService);
        assertTrue(ComponentRegistry.appInitHandler instanceof StartupServiceImpl);
        assertTrue(ComponentRegistry.serviceCallbacks instanceof PluginServiceImpl);
        assertNull(ComponentRegistry.adEngine);
        assertNull(ComponentRegistry.intentHandler);
    }

    @Test
    public void pluginLifecycleReachesTheServiceCallbacks() {
        List<String> calls = new ArrayList<>();
        ServiceCallbacks registered = ComponentRegistry.serviceCallbacks;
        // The registered callbacks are swapped for a recorder. The expected list holds exactly two
        // entries, so the lifecycle calls below must make no other callback and must pass non-null
        // arguments.
        ComponentRegistry.serviceCallbacks = new ServiceCallbacks() {
            public void onActivityResume(Activity activity) { calls.add("resume"); }
            public void onActivityDestroy(Activity activity) { calls.add("destroy"); }
            public void onApplicationCreate(Application application) { calls.add("create " + (application != null)); }
            public void onActivityPause(Activity activity) { calls.add("pause"); }
            public void onActivityCreate(Activity activity) { calls.add("activity " + (activity != null)); }
            public void onInit(Context context) { calls.add("init"); }
            public void onAttachBaseContext(Application application, Context context) { calls.add("attach"); }
            public void prepare() { calls.add("prepare"); }
        };
        try {
            Application app = RuntimeEnvironment.getApplication();
            ComponentRegistry.providerTwo.applicationCreate(app);
            // buildActivity without setup gives an activity instance that has gone through none of
            // its lifecycle.
            ComponentRegistry.providerTwo.activityCreated(Robolectric.buildActivity(Activity.class).get());
            assertEquals("[create true, activity true]", calls.toString());
        } finally {
            // Restored so that later tests, which share this static field, see the registered
            // implementation.
            ComponentRegistry.serviceCallbacks = registered;
        }
    }
}
