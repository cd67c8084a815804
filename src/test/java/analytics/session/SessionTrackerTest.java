package analytics.session;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;

import com.evtelin.adapter.TrackingAdapter;
import com.qq.e.base.IBase;

import app.asset.loader.TimeSync;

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
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class SessionTrackerTest {

    public static class GameActivity extends Activity implements IBase {
    }

    private final List<Integer> sessions = new ArrayList<>();
    private final TrackingAdapter plugin = new TrackingAdapter();

    @Before
    public void setUp() {
        SessionTracker.instance = null;
        AnalyticsManager.mInstance = new AnalyticsManager() {
            @Override
            public void report(int duration) {
                sessions.add(duration);
            }
        };
        TimeSync.instance = null;
        TimeSync.getInstance().elapsedBase = SystemClock.elapsedRealtime();
        TimeSync.getInstance().serverTime = 1_700_000_000_000L;
    }

    @After
    public void tearDown() {
        AnalyticsManager.mInstance = null;
        TimeSync.instance = null;
    }

    @Test
    public void countsEachSessionFromResumeToPause() {
        GameActivity game = Robolectric.buildActivity(GameActivity.class).get();

        plugin.onResume(game);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        plugin.onPause(game);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(50));
        plugin.onResume(game);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        plugin.onPause(game);
        plugin.onPause(game);

        assertEquals(Arrays.asList(30_000, 10_000), sessions);
    }

    @Test
    public void activitiesOutsideTheGameCountNoSession() {
        Activity other = Robolectric.buildActivity(Activity.class).get();

        plugin.onResume(other);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        plugin.onPause(other);

        assertEquals(0, sessions.size());
    }
}
