/*
 * Checks that a reply arriving after its caller stopped waiting does not become the next caller's
 * result in MonitorManager.requestAndWait. A stub MonitorClient answers "first" after 2.5 s on its
 * first fetch and "second" at once on every later fetch. The result is read from the static
 * clickHandler field. Every static the manager shares (handler thread, template type, client,
 * latch, result) is therefore set before the calls and reset in finally.
 */
package ad.monitor.support;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MonitorManagerTest {

    // A reply that comes after its caller gave up (2 s) is not taken by the next caller, who gets its own.
    @Test
    public void aLateReplyIsNotTakenByTheNextRequest() {
        // Counts fetch calls across threads so only the first call is delayed.
        final AtomicInteger fetches = new AtomicInteger();
        MonitorManager.initHandlerThread();
        MonitorManager.monitorClient = new MonitorClient(RuntimeEnvironment.getApplication()) {
            @Override
            public String fetch(int type, String id) {
                if (fetches.incrementAndGet() == 1) {
                    try {
                        // This is longer than the caller's wait, so the first requestAndWait
                        // returns before this reply exists.
                        Thread.sleep(2500);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    return "first";
                }
                return "second";
            }
        };
        // Cleared so a latch or result left by another test cannot satisfy or answer this one.
        MonitorManager.countDown = null;
        MonitorManager.clickHandler = null;
        try {
            MonitorManager manager = new MonitorManager();
            manager.requestAndWait(0, null);
            // The late "first" reply lands while this second call is in progress; the assertion
            // below requires it to be ignored.
            manager.requestAndWait(0, null);

            assertEquals("second", MonitorManager.clickHandler);
        } finally {
            // quitSafely lets already queued messages finish before the looper stops. The statics
            // are then nulled so later tests build fresh state.
            MonitorManager.handlerThread.quitSafely();
            MonitorManager.handlerThread = null;
            MonitorManager.templateType = null;
            MonitorManager.monitorClient = null;
            MonitorManager.countDown = null;
            MonitorManager.clickHandler = null;
        }
    }
}
