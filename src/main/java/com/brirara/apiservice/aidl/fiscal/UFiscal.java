/*
 * Defines a Binder interface for a device reached by port number, with calls to open and close it,
 * write and read bytes, and switch and query power, each returning an int status. Stub is the
 * service side: asInterface gives callers the local object or a Proxy, and onTransact decodes each
 * numbered call, runs the method and writes back its int result. Proxy is the client side: it
 * writes the interface token and the arguments into a Parcel, makes a blocking transaction,
 * rethrows any remote exception and reads the int result. For readData and isPowerOn, the service
 * fills a fresh value object and returns it after the status, and the proxy copies it into the
 * caller's object.
 */
package com.brirara.apiservice.aidl.fiscal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.BooleanValue;
import com.brirara.apiservice.aidl.data.BytesValue;

/**
 * Each value-object parameter works only as an output, because the proxy never writes any field of
 * it into the request.
 */
public interface UFiscal extends IInterface {

	public abstract int open(int port) throws RemoteException;

	public abstract int close() throws RemoteException;

	public abstract int writeData(byte[] buffer) throws RemoteException;

	public abstract int readData(int timeoutMS, BytesValue value)
			throws RemoteException;

	public abstract int powerOn() throws RemoteException;

	public abstract int powerOff() throws RemoteException;

	public abstract int isPowerOn(BooleanValue value) throws RemoteException;

	/**
	 * Implementations extend Stub and are handed out as binders; the constructor ties the
	 * descriptor to this object, so queryLocalInterface in the same process finds it.
	 */
	public abstract class Stub extends Binder implements UFiscal {

		public Stub() {
			this.attachInterface(this, "com.brirara.apiservice.aidl.fiscal.UFiscal");
		}

		/**
		 * Returns null for a null binder. If the binder lives in this process, it returns the
		 * object itself, so calls skip marshalling. Otherwise it returns a Proxy that sends each
		 * call as a transaction.
		 */
		public static UFiscal asInterface(IBinder obj) {
			if(obj == null) return null;
			IInterface iin = obj.queryLocalInterface("com.brirara.apiservice.aidl.fiscal.UFiscal");
			if(iin != null && iin instanceof UFiscal) {
				return (UFiscal) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			// Each case first checks the token written by Proxy, so a call carrying a different
			// descriptor fails with an exception before any argument is read; arguments must be
			// read in the order Proxy writes them.
			switch (code) {
			// Answers the framework's descriptor query with the interface name, with no token
			// check.
			case INTERFACE_TRANSACTION: {
				reply.writeString("com.brirara.apiservice.aidl.fiscal.UFiscal");
				return true;
			}
			case TRANSACTION_open: {
				data.enforceInterface("com.brirara.apiservice.aidl.fiscal.UFiscal");
				int _arg0 = data.readInt();
				int _result = open(_arg0);
				// The no-exception marker must come before the result, because Proxy calls
				// readException before readInt.
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_close: {
				data.enforceInterface("com.brirara.apiservice.aidl.fiscal.UFiscal");
				int _result = close();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_writeData: {
				data.enforceInterface("com.brirara.apiservice.aidl.fiscal.UFiscal");
				byte[] _arg0 = data.createByteArray();
				int _result = writeData(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_readData: {
				data.enforceInterface("com.brirara.apiservice.aidl.fiscal.UFiscal");
				int _arg0 = data.readInt();
				// A fresh BytesValue is built here because the caller's object is never sent; the
				// implementation fills this one and it is returned after the status.
				BytesValue _arg1 = new BytesValue();
				int _result = readData(_arg0, _arg1);
				reply.writeNoException();
				reply.writeInt(_result);
				// Output value
				reply.writeInt(1);
				// Proxy reads the status, then the marker 1, then this object, in exactly that
				// order.
				_arg1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				return true;
			}
			case TRANSACTION_powerOn: {
				data.enforceInterface("com.brirara.apiservice.aidl.fiscal.UFiscal");
				int _result = powerOn();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_powerOff: {
				data.enforceInterface("com.brirara.apiservice.aidl.fiscal.UFiscal");
				int _result = powerOff();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_isPowerOn: {
				data.enforceInterface("com.brirara.apiservice.aidl.fiscal.UFiscal");
				BooleanValue _arg0 = new BooleanValue();
				int _result = isPowerOn(_arg0);
				reply.writeNoException();
				reply.writeInt(_result);
				// Output value
				reply.writeInt(1);
				_arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				return true;
			}
			}
			// Codes not listed here fall to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Holds the remote binder and turns each interface method into one synchronous
		 * transaction.
		 */
		public static class Proxy implements UFiscal {

			public IBinder remoteBinder;

			public Proxy(IBinder obj) {
				remoteBinder = obj;
			}

			@Override
			public IBinder asBinder() {
				return remoteBinder;
			}

			@Override
			public int open(int lastOpenCommPort) throws RemoteException {
				// Parcels come from a pool and are recycled in finally, so they are returned even
				// when transact or readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.brirara.apiservice.aidl.fiscal.UFiscal");
					data.writeInt(lastOpenCommPort);
					// Flags 0 make this a two-way call, so the thread blocks until the service
					// replies.
					remoteBinder.transact(TRANSACTION_open, data, reply, 0);
					// Rethrows an exception the service reported, before any result is read.
					reply.readException();
					int _result = reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int close() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.brirara.apiservice.aidl.fiscal.UFiscal");
					remoteBinder.transact(TRANSACTION_close, data, reply, 0);
					reply.readException();
					int _result = reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int writeData(byte[] buffer) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.brirara.apiservice.aidl.fiscal.UFiscal");
					// A null buffer is sent as length -1 and reaches the service as null through
					// createByteArray.
					data.writeByteArray(buffer);
					remoteBinder.transact(TRANSACTION_writeData, data, reply, 0);
					reply.readException();
					int _result = reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int readData(int timeoutMS, BytesValue buffer)
					throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.brirara.apiservice.aidl.fiscal.UFiscal");
					data.writeInt(timeoutMS);
					remoteBinder.transact(TRANSACTION_readData, data, reply, 0);
					reply.readException();
					int _result = reply.readInt();
					// Reads the marker written by Stub; a 0 leaves the caller's object unchanged.
					// The Stub above always writes 1.
					if(reply.readInt() != 0) {
						// Output value
						buffer.readFromParcel(reply);
					}
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int powerOn() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.brirara.apiservice.aidl.fiscal.UFiscal");
					remoteBinder.transact(TRANSACTION_powerOn, data, reply, 0);
					reply.readException();
					int _result = reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int powerOff() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.brirara.apiservice.aidl.fiscal.UFiscal");
					remoteBinder.transact(TRANSACTION_powerOff, data, reply, 0);
					reply.readException();
					int _result = reply.readInt();
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int isPowerOn(BooleanValue isOn) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.brirara.apiservice.aidl.fiscal.UFiscal");
					remoteBinder.transact(TRANSACTION_isPowerOn, data, reply, 0);
					reply.readException();
					int _result = reply.readInt();
					if(reply.readInt() != 0) {
						// Output value
						isOn.readFromParcel(reply);
					}
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}
		}

		/**
		 * Codes start at FIRST_CALL_TRANSACTION, which is 1, so open is 1 and isPowerOn is 7. Stub
		 * and Proxy share these codes, and both ends of a connection must number them the same
		 * way, or calls reach the wrong method.
		 */
		static final int TRANSACTION_open = FIRST_CALL_TRANSACTION + 0;

		static final int TRANSACTION_close = FIRST_CALL_TRANSACTION + 1;

		static final int TRANSACTION_writeData = FIRST_CALL_TRANSACTION + 2;

		static final int TRANSACTION_readData = FIRST_CALL_TRANSACTION + 3;

		static final int TRANSACTION_powerOn = FIRST_CALL_TRANSACTION + 4;

		static final int TRANSACTION_powerOff = FIRST_CALL_TRANSACTION + 5;

		static final int TRANSACTION_isPowerOn = FIRST_CALL_TRANSACTION + 6;

	}
}
