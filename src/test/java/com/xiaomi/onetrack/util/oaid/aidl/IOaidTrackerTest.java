/*
 * Checks that the proxy's isLimitTrackingEnabled uses its own transaction code. The stub Binder
 * answers code 1 with a string and every other code with the int 1, so a true result means the
 * proxy sent a code other than 1 and read an int.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IOaidTrackerTest {

    @Test
    public void limitFlagIsReadFromItsOwnTransaction() {
        // a service that answers the oaid on code 1 and "tracking limited" (true) on code 2
        IOaidTracker tracker = new IOaidTracker.OaidTrackerProxy(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("oaid-1");
                } else {
                    // The int 1 is what the proxy reads back as true.
                    reply.writeInt(1);
                }
                return true;
            }
        });

        assertTrue(tracker.isLimitTrackingEnabled());
    }
}
