/*
 * Checks two runOnMainThread helpers. From a worker thread, work is posted to Robolectric's paused
 * main looper and runs only when that looper is idled. On the main thread, work runs before the
 * call returns. Work given to MainThread.postDelayed2 waits until the looper is idled past its
 * delay.
 */
package app.asset.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainThreadTest {

    @Test
    public void workFromAWorkerThreadRunsOnTheMainThread() throws Exception {
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        Thread worker = new Thread(() -> app.support.core.ThreadUtils.runOnMainThread(() -> ranOn.set(Thread.currentThread())));
        worker.start();
        worker.join();
        // The worker has finished, but the work still sits in the main looper's queue.
        assertNull(ranOn.get());

        ShadowLooper.idleMainLooper();
        // Idling runs it on the looper's own thread, not on the worker.
        assertSame(Looper.getMainLooper().getThread(), ranOn.get());
    }

    @Test
    public void onTheMainThreadWorkRunsAtOnceAndDelayedWorkWaits() {
        StringBuilder order = new StringBuilder();
        MainThread.postDelayed2(() -> order.append("late"), 1000L);
        ThreadUtils.runOnMainThread(() -> order.append("now "));
        // The immediate work runs ahead of the delayed post that was made before it.
        assertEquals("now ", order.toString());

        // Idling for one second reaches the 1000 ms delay, so "late" is appended after "now ".
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("now late", order.toString());
    }
}
