/*
 * Checks the device-identifier helpers when Robolectric offers none of the services they query. It
 * also checks how IOaidTracker's proxy decodes a Binder reply. The first test grants
 * READ_PHONE_STATE and expects empty strings and an id type of 0 throughout. The other two feed
 * the proxy in-process Binders that either write a normal reply or throw RemoteException.
 */
package com.xiaomi.onetrack.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Application;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.onetrack.event3.ContextHolder;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidTracker;

import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @Test
    public void deviceIdsAreEmptyWithoutTheVendorServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app, "app", "channel");
        // With the permission granted, an empty IMEI cannot come from a refused permission check.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        assertEquals("", DeviceUtil.getImei(app));
        assertEquals("", DeviceUtil.getDeviceId(app));
        assertEquals(0, DeviceUtil.getDeviceIdType());
        assertEquals("", DeviceUtil.getRecommendId(app));
        assertEquals("", OaidManager.getInstance().getOaid(app)); // main thread: never asked there
        // A single-thread executor makes this getOaid call run off the main thread, unlike the
        // OaidManager call above; get() blocks until it returns.
        assertEquals("", Executors.newSingleThreadExecutor().submit(() -> DeviceUtil.getOaid(app)).get());
    }

    @Test
    public void oaidClientReadsTheOaidTheServiceAnswers() {
        IOaidTracker tracker = new IOaidTracker.OaidTrackerProxy(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // The reply starts with the no-exception status and then holds the value, which is
                // the order the proxy reads them in.
                reply.writeNoException();
                reply.writeString("oaid-1");
                return true;
            }
        });

        assertEquals("oaid-1", tracker.getOaid());
    }

    @Test
    public void oaidClientGivesNullWhenTheServiceFails() {
        IOaidTracker tracker = new IOaidTracker.OaidTrackerProxy(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw new RemoteException("service died");
            }
        });

        // The proxy turns the RemoteException into a null result instead of letting it escape.
        assertNull(tracker.getOaid());
    }
}
