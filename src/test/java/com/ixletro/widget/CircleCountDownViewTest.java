/*
 * Drives a CircleCountDownView on Robolectric's paused main looper and records its listener
 * callbacks in the order they arrive. Each test then idles the looper for a set time and compares
 * the recorded events. The start helper wires the listener, sets the length and starts from an
 * elapsed offset. In both tests a reset event is expected first, before any finish driven by time.
 */
package com.ixletro.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CircleCountDownViewTest {

    private final List<String> events = new ArrayList<>();

    /**
     * The listener is attached before startCountDown so that an event raised when the countdown
     * starts is still recorded.
     */
    private CircleCountDownView start(long timeLength, long elapsed) {
        CircleCountDownView view = new CircleCountDownView(RuntimeEnvironment.getApplication());
        view.setCountDownTimerListener(new CircleCountDownView.CountDownListener() {
            @Override
            public void onFinished() {
                events.add("finished");
            }

            @Override
            public void onReset() {
                events.add("reset");
            }
        });
        view.setTimeLength(timeLength);
        view.startCountDown(elapsed);
        return view;
    }

    @Test
    public void countsDownTheTimeLeftAndThenFinishes() {
        // A 3000 ms length started with 1000 ms already elapsed leaves 2000 ms. After 1500 ms it
        // has not finished, and after 600 ms more (2100 in all) it has.
        start(3000, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("[reset]", events.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("[reset, finished]", events.toString());
    }

    @Test
    public void stoppedCountdownNeverFinishes() {
        CircleCountDownView view = start(3000, 0);
        // The countdown is stopped right after it starts. Idling 4000 ms, past the whole 3000 ms
        // length, still produces no finish.
        view.stopCountDown();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals("[reset]", events.toString());
    }
}
