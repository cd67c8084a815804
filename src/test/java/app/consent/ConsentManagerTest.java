/*
 * Checks that ConsentManager, a singleton built from an activity, still records and returns
 * consent after that activity has been destroyed and garbage-collected. instance is cleared before
 * and after each test, so every test builds its own manager.
 */
package app.consent;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.lang.ref.WeakReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {

    @Before
    @After
    public void reset() {
        ConsentManager.instance = null;
    }

    // the singleton is made from a first activity, which then is destroyed and collected
    private static WeakReference<Activity> firstActivityGone() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ConsentManager.getInstance(first.get());
        first.pause().stop().destroy();
        // Only a weak reference leaves this method, so the test itself holds nothing that keeps
        // the activity reachable.
        return new WeakReference<>(first.get());
    }

    @Test
    public void consentIsKeptWhenTheActivityThatMadeTheManagerIsGone() {
        WeakReference<Activity> first = firstActivityGone();
        // System.gc is only a request, so it is repeated up to 20 times until the reference
        // clears.
        for (int i = 0; i < 20 && first.get() != null; i++) {
            System.gc();
        }
        // The activity was collected, so the manager does not keep it strongly reachable.
        assertNull(first.get());

        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // Both calls reach the manager through an activity built later than the one that made it.
        ConsentManager.getInstance(second).setAccepted();
        assertTrue(ConsentManager.getInstance(second).isAccepted());
    }
}
