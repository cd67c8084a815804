/*
 * Binder client for a remote service that answers two calls: getOaid as transaction code 1 and
 * isLimitTrackingEnabled as code 2. Each call sends only the interface token, checks the reply's
 * exception header and reads a single value. A failure yields null or false instead of an
 * exception.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOaidTracker extends IInterface {
    String getOaid();

    boolean isLimitTrackingEnabled();

    final class OaidTrackerProxy implements IOaidTracker {
        private IBinder remote;

        public OaidTrackerProxy(IBinder iBinder) {
            this.remote = iBinder;
        }

        @Override
        public String getOaid() {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                request.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 96));
                this.remote.transact(1, request, reply, 0);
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

        /**
         * The reply's int is read as a boolean: 0 means false and any other value means true. A
         * throwable is swallowed without logging, and the method then returns false, the same
         * answer as "not limited".
         */
        @Override
        public boolean isLimitTrackingEnabled() {
            Parcel request = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean limited = false;
            try {
                request.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 206));
                this.remote.transact(2, request, reply, 0);
                reply.readException();
                int readInt = reply.readInt();
                if (readInt != 0) {
                    limited = true;
                }
                return limited;
            } catch (Throwable th) {
            } finally {
                request.recycle();
                reply.recycle();
            }
            return false;
        }
    }
}
