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
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 96));
                this.remote.transact(1, obtain, obtain2, 0);
                obtain2.readException();
                return obtain2.readString();
            } catch (Throwable th) {
                th.printStackTrace();
                return null;
            } finally {
                obtain.recycle();
                obtain2.recycle();
            }
        }

        @Override
        public IBinder asBinder() {
            return this.remote;
        }

        @Override
        public boolean isLimitTrackingEnabled() {
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            boolean z = false;
            try {
                obtain.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 206));
                this.remote.transact(1, obtain, obtain2, 0);
                obtain2.readException();
                int readInt = obtain2.readInt();
                if (readInt == 0) {
                    z = true;
                }
                return z;
            } catch (Throwable th) {
            } finally {
                obtain.recycle();
                obtain2.recycle();
            }
            return false;
        }
    }
}
