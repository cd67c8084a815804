/*
 * Follows AppForegroundMonitor through one activity's lifecycle after SdkInitializer.init. A
 * registered ExpirableTask is asked isExpiredOnDisable when the app goes to the background.
 * Returning true there removes it, and the test counts that call. Bringing the activity back
 * re-enables the monitor, and ActivityStateTracker is expected to hold a state for the activity,
 * keyed by task id and then by hash code.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AppForegroundMonitorTest {

    @Test
    public void tracksActivityGoingToBackgroundAndBack() throws Exception {
        // as the app starts it: the settings flag (hidden key "") turns the activity-state tracker on as well
        SdkInitializer.init(RuntimeEnvironment.getApplication(), new JSONObject().put("", 1));
        AppForegroundMonitor monitor = AppForegroundMonitor.getInstance();
        final AtomicInteger dropped = new AtomicInteger();
        monitor.addTask(new AppForegroundMonitor.ExpirableTask() {
            public boolean isExpiredOnEnable() {
                return false;
            }

            public boolean isExpiredOnDisable() {
                dropped.incrementAndGet();
                return true;
            }
        });

        // setup() runs create, start and resume, and idling lets any lifecycle callbacks posted to
        // the looper run.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(monitor.isEnabled());
        // Because isExpiredOnEnable returns false, the task survives the monitor being enabled.
        assertEquals(1, monitor.tasks.size());

        // Pausing and stopping the only activity sends the app to the background. The monitor
        // turns off, isExpiredOnDisable is called once, and the task is removed.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(monitor.isEnabled());
        assertEquals(1, dropped.get());
        assertTrue(monitor.tasks.isEmpty());
        // While the monitor is disabled, scheduleTask returns false.
        assertFalse(monitor.scheduleTask(null));

        // No idle follows here, so the monitor has to turn back on during start and resume
        // themselves.
        controller.start().resume();
        assertTrue(monitor.isEnabled());
        Activity activity = controller.get();
        // After resume, the tracker records state 3 for this activity.
        assertEquals(Integer.valueOf(3), ActivityStateTracker.getInstance().activityStates.get(activity.getTaskId()).get(activity.hashCode()));
    }
}
