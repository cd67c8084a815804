package ad.manager.core.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ad.manager.impl.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdAdapterTest {

    public static class PlainAdapter extends AdAdapter {
        @Override
        public String getName() {
            return "plain";
        }

        @Override
        public void checkAD(AdInfo adInfo) {
        }
    }

    // the configured delay holds a load back once; the load then reaches its type's agent (none here: an error)
    @Test
    public void delayedLoadIsDispatchedOnceTheDelayHasPassed() {
        PlainAdapter adapter = new PlainAdapter();
        adapter.setDelayLoadAdTime(3);
        AdInfo adInfo = new AdInfo();
        adInfo.putExtra(AdInfo.KEY_AD_TYPE, "unknown");

        adapter.loadAD(adInfo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(AdInfo.STATE_NONE, adInfo.getState());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(AdInfo.STATE_FAILED, adInfo.getState());
        assertEquals(0, adapter.getDelayLoadAdTime());
    }
}
