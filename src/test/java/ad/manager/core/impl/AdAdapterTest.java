/*
 * Robolectric test that AdAdapter.loadAD honors setDelayLoadAdTime by dispatching the load later
 * on the main looper. An anonymous adapter supplies only a name and an empty checkAD.
 */
package ad.manager.core.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ad.manager.impl.AdInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdAdapterTest {

    @Test
    public void aDelayedLoadIsDispatchedOnceTheDelayHasPassed() {
        AdAdapter adapter = new AdAdapter() {
            @Override
            public String getName() {
                return "delayed";
            }

            @Override
            public void checkAD(AdInfo adInfo) {
            }
        };
        AdInfo adInfo = new AdInfo();
        // An ad type that nothing handles makes the dispatch end in STATE_FAILED, a state the test
        // can read without a real network agent.
        adInfo.putExtra(AdInfo.KEY_AD_TYPE, "unknown");
        // A delay of 1 is set. idleFor then moves the main looper's clock forward 2 seconds, so
        // the delayed post has run before the state is read.
        adapter.setDelayLoadAdTime(1);
        adapter.loadAD(adInfo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // an ad type that no agent handles is answered with an error once dispatched
        assertEquals(AdInfo.STATE_FAILED, adInfo.getState());
    }
}
