/*
 * Binder interface for a service that hands out OAID and VAID identifiers, either device-wide or
 * for a given package, and reports whether it supports them. OpenIdServiceStub serves both ends.
 * asInterface picks the in-process object or wraps a remote binder in OpenIdServiceProxy, and
 * onTransact sends incoming codes to the abstract methods a subclass implements. The proxy and
 * onTransact share one code table: 1 getOaid, 2 getVaid, 3 isSupported, 4 getOaidForPackage and 5
 * getVaidForPackage. Proxy calls that fail return null or false instead of throwing.
 */
package com.xiaomi.onetrack.util.oaid.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public interface IOpenIdService extends IInterface {
    String getOaid();

    String getOaidForPackage(String packageName);

    String getVaid();

    String getVaidForPackage(String packageName);

    boolean isSupported();

    /**
     * Subclasses supply the five interface methods; this class only routes Binder transactions to
     * them.
     */
    abstract class OpenIdServiceStub extends Binder implements IOpenIdService {
        public static IOpenIdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A local implementation is returned directly only when it matches the descriptor and
            // implements IOpenIdService; every other binder is wrapped in a proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(Base64DecryptUtils.decrypt(new byte[]{}, 56));
            if (queryLocalInterface != null && (queryLocalInterface instanceof IOpenIdService)) {
                return (IOpenIdService) queryLocalInterface;
            }
            return new OpenIdServiceProxy(iBinder);
        }

        @Override
        public boolean onTransact(int code, Parcel request, Parcel reply, int flags) throws RemoteException {
            String DESCRIPTOR = HexDecryptUtils.decrypt(new byte[]{}, 170);
            switch (code) {
                case 1:
                    request.enforceInterface(DESCRIPTOR);
                    String oaid = getOaid();
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;
                case 2:
                    request.enforceInterface(DESCRIPTOR);
                    String vaid = getVaid();
                    reply.writeNoException();
                    reply.writeString(vaid);
                    return true;
                case 3:
                    request.enforceInterface(DESCRIPTOR);
                    boolean isSupported = isSupported();
                    reply.writeNoException();
                    // Booleans are sent as int 1 or 0, which matches the proxy's readInt() != 0
                    // check.
                    reply.writeInt(isSupported ? 1 : 0);
                    return true;
                case 4:
                    request.enforceInterface(DESCRIPTOR);
                    // Codes 4 and 5 read the package name that the proxy wrote just after the
                    // token.
                    String oaidForPackage = getOaidForPackage(request.readString());
                    reply.writeNoException();
                    reply.writeString(oaidForPackage);
                    return true;
                case 5:
                    request.enforceInterface(DESCRIPTOR);
                    String vaidForPackage = getVaidForPackage(request.readString());
                    reply.writeNoException();
                    reply.writeString(vaidForPackage);
                    return true;
                // This value equals IBinder.INTERFACE_TRANSACTION. It skips enforceInterface
                // because the caller is asking for the descriptor itself.
                case 1598968902:
                    // interface descriptor query
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Any other code is left to Binder's own default handling.
                    return super.onTransact(code, request, reply, flags);
            }
        }

        /**
         * Each proxy method writes the token and any argument, makes a blocking transaction (flags
         * 0), checks the reply's exception header and reads one value. Every method except
         * isSupported prints the exception and returns null on failure, and recycles its parcels
         * in finally.
         */
        public static class OpenIdServiceProxy implements IOpenIdService {
            private IBinder remote;

            public OpenIdServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public String getOaid() {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 136));
                    this.remote.transact(1, request, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public String getVaid() {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 252));
                    this.remote.transact(2, request, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public boolean isSupported() {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean supported = false;
                try {
                    request.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 177));
                    this.remote.transact(3, request, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        supported = true;
                    }
                    reply.recycle();
                    request.recycle();
                } catch (Throwable e) {
                    reply.recycle();
                    request.recycle();
                }
                return supported;
            }

            @Override
            public String getOaidForPackage(String packageName) {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(Base64DecryptUtils.decrypt(new byte[]{}, 241));
                    request.writeString(packageName);
                    this.remote.transact(4, request, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public String getVaidForPackage(String packageName) {
                Parcel request = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    request.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 190));
                    request.writeString(packageName);
                    this.remote.transact(5, request, reply, 0);
                    reply.readException();
                    return reply.readString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    reply.recycle();
                    request.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        }
    }
}
