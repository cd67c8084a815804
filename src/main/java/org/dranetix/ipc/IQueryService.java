/*
 * Lets a caller reach a binder in-process or remotely through one query call: asInterface returns
 * the local object registered under a descriptor, or else a proxy that sends three strings and
 * reads back one string.
 */
package org.dranetix.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public interface IQueryService extends IInterface
{

	public abstract static class QueryServiceStub extends Binder implements IQueryService
	{

		public static IQueryService asInterface(IBinder iBinder)
		{
			String DESCRIPTOR;
			IInterface queryLocalInterface;

			if (iBinder == null)
				return null;
			DESCRIPTOR = Base64DecryptUtils.decrypt(new byte[] {}, 233);
			queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
			// When the binder lives in this process, its own object is returned directly and no
			// parceling happens.
			if (queryLocalInterface != null && (queryLocalInterface instanceof IQueryService))
				return (IQueryService) queryLocalInterface;
			else
				return new QueryServiceProxy(iBinder);
		}

		public static class QueryServiceProxy implements IQueryService
		{

			public IBinder remote;

			public QueryServiceProxy(IBinder iBinder)
			{
				remote = iBinder;
			}

			@Override
			public IBinder asBinder()
			{
				return remote;
			}

			public String query(String packageName, String versionName, String deviceKey) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				String DESCRIPTOR = Base64DecryptUtils.decrypt(new byte[] {}, 171);
				try
				{

					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(packageName);
					data.writeString(versionName);
					data.writeString(deviceKey);
					// Transaction code 1 and the argument order must match what the receiving side
					// reads; flags 0 make the call wait for the reply.
					remote.transact(1, data, reply, 0);
					// Rethrows any exception the remote side wrote before the result is read.
					reply.readException();
					return reply.readString();
				} finally
				{
					// Both parcels are recycled even when the transaction throws.
					reply.recycle();
					data.recycle();

				}

			}

		}

	}

}
