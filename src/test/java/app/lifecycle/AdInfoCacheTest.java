/*
 * Checks that AdInfoCache, after 100 puts under keys 0 to 99, has dropped key 0 but still returns
 * key 99. It also checks that the cache holds no strong reference to the dropped BaseAdInfo, shown
 * by a WeakReference that garbage collection clears.
 */
package app.lifecycle;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AdInfoCacheTest {

    /**
     * Runs before and after each test, so the static entries list starts and ends empty.
     */
    @Before
    @After
    public void reset() {
        AdInfoCache.entries = new ArrayList<>();
    }

    @Test
    public void droppedEntriesAreReleased() throws Exception {
        BaseAdInfo first = new BaseAdInfo();
        WeakReference<BaseAdInfo> ref = new WeakReference<>(first);
        AdInfoCache.put(0, first);
        first = null;
        for (long key = 1; key < 100; key++) {
            AdInfoCache.put(key, new BaseAdInfo());
        }
        BaseAdInfo last = AdInfoCache.getInfo(99);
        assertNull(AdInfoCache.getInfo(0));
        for (int i = 0; i < 10 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull(ref.get());
        assertSame(last, AdInfoCache.getInfo(99));
    }
}
