/*
 * Drives AnalyticsManager's activity create and destroy hooks and records which lifecycle events
 * come out. It does this through a LifecycleListener put into Analytics2's shared listener map
 * under key 1. tearDown removes that key and clears AdSplashView's text, so later tests see
 * neither the listener nor the splash name.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.ad.splash.AdSplashView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        Analytics2.getSharedInstance().listeners.remove(1);
        AdSplashView.getInstance().setTextH("");
    }

    @Test
    public void theSplashActivityIsShownWhenCreatedAndDestroyedWhenDestroyed() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Setting AdSplashView's text to the activity's local class name is what makes the hooks
        // below treat this activity as the splash.
        AdSplashView.getInstance().setTextH(activity.getLocalClassName());
        Analytics2.getSharedInstance().listeners.put(1, new LifecycleListener() {
            @Override
            public void onActivityShown() {
                events.add("shown");
            }

            @Override
            public void onForeground() {
                events.add("foreground");
            }

            @Override
            public void onBackground() {
                events.add("background");
            }

            @Override
            public void onDestroyed() {
                events.add("destroyed");
            }
        });

        // onCreate fires only onActivityShown, and onForeground is not called, so the list holds
        // exactly one entry.
        AnalyticsManager.getInstance().activityOnCreate(activity);
        assertEquals(Arrays.asList("shown"), events);
        AnalyticsManager.getInstance().activityOnDestroy(activity);
        // Destroy adds only onDestroyed, so each hook adds one event and none fires twice.
        assertEquals(Arrays.asList("shown", "destroyed"), events);
    }
}
