/*
 * Binder client plumbing for a remote service that returns a signature string for the data it is
 * given. asInterface returns the local object when the binder lives in this process. Otherwise it
 * wraps the binder in DeviceIdSignerProxy, which packs three string arguments into transaction
 * code 1 and reads one string from the reply.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IDeviceIdSigner extends IInterface {

    abstract class DeviceIdSignerStub extends Binder implements IDeviceIdSigner {
        public static IDeviceIdSigner asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // queryLocalInterface returns non-null only for a binder created in this process under
            // the same descriptor. A remote binder therefore always gets a proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(HexDecryptUtils.decrypt(new byte[]{}, 153));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IDeviceIdSigner)) {
                return new DeviceIdSignerProxy(iBinder);
            }
            return (IDeviceIdSigner) queryLocalInterface;
        }

        public static class DeviceIdSignerProxy implements IDeviceIdSigner {
            public IBinder remote;

            public DeviceIdSignerProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * The arguments are written in the order sourceData, feature, sdkApi, and the service
             * must read them in that order. Any remote or parcel failure is printed and returns
             * null. The finally block recycles both parcels on every path.
             */
            public String getSignature(String sourceData, String feature, String sdkApi) {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 198));
                    request.writeString(sourceData);
                    request.writeString(feature);
                    request.writeString(sdkApi);
                    this.remote.transact(1, request, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    request.recycle();
                    reply.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
