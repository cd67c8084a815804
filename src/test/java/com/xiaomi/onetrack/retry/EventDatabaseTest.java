package com.xiaomi.onetrack.retry;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.xiaomi.onetrack.event3.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class EventDatabaseTest {

    @Test
    public void initAgainRegistersNoSecondReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app, "app", "channel");

        EventDatabase.init(app);
        int registered = dispatchers(app);
        EventDatabase.init(app);

        assertEquals(registered, dispatchers(app));
    }

    private static int dispatchers(Application app) {
        int n = 0;
        for (ShadowApplication.Wrapper wrapper : Shadows.shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof ActionDispatcher) {
                n++;
            }
        }
        return n;
    }
}
