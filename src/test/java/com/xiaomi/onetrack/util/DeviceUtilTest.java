package com.xiaomi.onetrack.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.Manifest;
import android.app.Application;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.onetrack.event3.ContextHolder;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.util.oaid.aidl.IOaidTracker;
import com.xiaomi.onetrack.util.oaid.aidl.IOpenIdService;

import java.util.ArrayList;
import java.util.List;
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
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        assertEquals("", DeviceUtil.getImei(app));
        assertEquals("", DeviceUtil.getDeviceId(app));
        assertEquals(0, DeviceUtil.getDeviceIdType());
        assertEquals("", DeviceUtil.getRecommendId(app));
        assertEquals("", OaidManager.getInstance().getOaid(app)); // main thread: never asked there
        assertEquals("", Executors.newSingleThreadExecutor().submit(() -> DeviceUtil.getOaid(app)).get());
    }

    /** A fake vendor service that answers the OAID and the tracking limit, and remembers the codes it was sent. */
    static class OaidService extends Binder {
        final List<Integer> codes = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            codes.add(code);
            reply.writeNoException();
            if (code == 1) {
                reply.writeString("oaid-1");
            } else {
                reply.writeInt(1);
            }
            return true;
        }
    }

    @Test
    public void oaidClientsSendTheirOwnCallsToTheService() {
        OaidService service = new OaidService();
        IOaidTracker tracker = new IOaidTracker.OaidTrackerProxy(service);

        assertEquals("oaid-1", tracker.getOaid());
        tracker.isLimitTrackingEnabled();
        assertEquals(List.of(1, 2), service.codes);
        assertSame(service, IOpenIdService.OpenIdServiceStub.asInterface(service).asBinder());
    }

    @Test
    public void oaidClientGivesNullWhenTheServiceFails() {
        IOaidTracker tracker = new IOaidTracker.OaidTrackerProxy(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw new RemoteException("service died");
            }
        });

        assertNull(tracker.getOaid());
    }
}
