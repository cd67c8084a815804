/*
 * Tests session timing. Resuming an activity that implements IBase starts a session, and pausing
 * it reports the elapsed milliseconds to AnalyticsManager. setUp resets the tracker and TimeSync
 * singletons, installs an AnalyticsManager subclass that records durations, and loads the
 * dispatcher's tracking adapter by reflection. tearDown clears the same singletons, so no state
 * leaks between tests. Time moves only through Robolectric's shadow clock, which makes the
 * durations exact.
 */
package analytics.session;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.evtelin.dispatch.AnalyticsDispatcher;
import com.qq.e.base.IBase;

import app.asset.loader.TimeSync;
import app.task.singleton.Singleton;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {

    /**
     * Implementing IBase is what marks an activity as the game's; a plain Activity counts no
     * session, as the second test shows.
     */
    public static class GameActivity extends Activity implements IBase {
    }

    private final List<Integer> sessions = new ArrayList<>();
    private app.analytics.AnalyticsManager hub;

    @Before
    public void setUp() throws Exception {
        SessionTracker.instance = null;
        // Replaces the singleton, so report() collects each duration into sessions instead of
        // sending it.
        AnalyticsManager.mInstance = new AnalyticsManager() {
            @Override
            public void report(int duration) {
                sessions.add(duration);
            }
        };
        TimeSync.instance = null;
        TimeSync.getInstance().elapsedBase = SystemClock.elapsedRealtime();
        // Pairs the current elapsed clock with a fixed server time, so time reads are the same on
        // every run.
        TimeSync.getInstance().serverTime = 1_700_000_000_000L;
        // the dispatcher's plug-in manifests are not shipped; load the class they would name
        Singleton.InstanceMap.instances.remove(AnalyticsDispatcher.class);
        // loadPlugin is private, so it is reached by reflection. It runs on a fresh dispatcher
        // because the map entry was removed just before.
        Method loadPlugin = AnalyticsDispatcher.class.getDeclaredMethod("loadPlugin", String.class, Context.class);
        loadPlugin.setAccessible(true);
        loadPlugin.invoke(AnalyticsDispatcher.getInstance(), "com.evtelin.adapter.TrackingAdapter", RuntimeEnvironment.getApplication());
        hub = app.analytics.AnalyticsManager.getInstance();
    }

    @After
    public void tearDown() {
        AnalyticsManager.mInstance = null;
        TimeSync.instance = null;
        Singleton.InstanceMap.instances.remove(AnalyticsDispatcher.class);
    }

    @Test
    public void countsEachSessionFromResumeToPause() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).get();

        hub.activityOnResume(game);
        // 30 s from resume to pause gives 30_000 ms. The 50 s paused gap is not counted, and the
        // next 10 s gives 10_000.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        hub.activityOnPause(game);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(50));
        hub.activityOnResume(game);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        hub.activityOnPause(game);
        // A second pause with no resume between adds nothing, which is why exactly two durations
        // are expected.
        hub.activityOnPause(game);

        assertEquals(Arrays.asList(30_000, 10_000), sessions);
    }

    @Test
    public void activitiesOutsideTheGameCountNoSession() {
        Activity other = Robolectric.buildActivity(Activity.class).get();

        hub.activityOnResume(other);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        hub.activityOnPause(other);

        assertEquals(0, sessions.size());
    }
}
