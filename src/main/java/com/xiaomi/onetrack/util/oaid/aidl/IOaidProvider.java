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

        @Override
        public String getOaid() {
            Parcel obtain = Parcel.obtain();
            Parcel obtain2 = Parcel.obtain();
            try {
                obtain.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 74));
                this.remote.transact(3, obtain, obtain2, 0);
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
    }
}
