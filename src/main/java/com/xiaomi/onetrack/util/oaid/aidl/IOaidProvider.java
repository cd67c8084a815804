/*
 * Binder client for a remote service that offers one call, getOaid. The call is sent as
 * transaction code 3, with only the interface token in the request.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface IOaidProvider extends IInterface {
    String getOaid();

    final class OaidProviderProxy implements IOaidProvider {
        private IBinder remote;

        public OaidProviderProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        /**
         * Returns the reply's string. If the transaction or the reply's exception header throws,
         * it prints the stack trace and returns null. Both parcels are recycled on every path.
         */
        @Override
        public String getOaid() {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                request.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 74));
                this.remote.transact(3, request, reply, 0);
                reply.readException();
                return reply.readString();
            } catch (Throwable th) {
                th.printStackTrace();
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
