/*
 * Checks how OrderDialogPlugin registers with PaySdkManager. A plugin whose requestLoad succeeds
 * reports itself available and loaded, and is then found as pay channel 13. A plugin left unloaded
 * is not registered. When asked to showAd, it answers its result callback straight away with
 * rotation -2. setUp empties the shared singleton map so each channel lookup starts from a new
 * PaySdkManager.
 */
package com.t.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.dl.ads.AdController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.config.ConfigSettings;
import app.config.PaySdkManager;
import app.task.singleton.Singleton;

@RunWith(RobolectricTestRunner.class)
public class OrderDialogPluginTest {

    private final List<ConfigSettings> results = new ArrayList<>();

    @Before
    public void setUp() {
        Singleton.InstanceMap.instances.clear();
    }

    @Test
    public void aLoadedPluginRegistersAsPayChannel13() {
        // Overriding requestLoad to return true gives a successful load without loading anything
        // else.
        OrderDialogPlugin plugin = new OrderDialogPlugin() {
            @Override
            protected boolean requestLoad(Context context) {
                return true;
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(plugin.isAvailable(activity));
        assertTrue(plugin.isLoaded());
        assertSame(plugin, PaySdkManager.getInstance().findChannel(13));
    }

    @Test
    public void anUnloadedPluginAnswersChannelNotLoaded() {
        // Without the override, isAvailable is expected to return false in the test environment.
        OrderDialogPlugin plugin = new OrderDialogPlugin();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(plugin.isAvailable(activity));
        assertNull(PaySdkManager.getInstance().findChannel(13));
        plugin.setResultCallback(new AdController.ResultCallback() {
            @Override
            public void onResult(ConfigSettings res) {
                results.add(res);
            }
        });
        // showAd on the unloaded plugin delivers exactly one result synchronously, with -2 as its
        // rotation.
        plugin.showAd(activity, new ConfigSettings());
        assertEquals(1, results.size());
        assertEquals(-2, results.get(0).getRotation());
    }
}
