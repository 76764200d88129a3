/*
 * Defines a Binder IPC contract for a reader with eight int-returning operations. The nested Stub
 * receives transactions and dispatches them to a local implementation, while Proxy packs the same
 * calls into Parcels for a remote one. A client call runs Proxy method, then IBinder.transact,
 * then Stub.onTransact, then the implementing method. Each reply carries an exception header and
 * the int result. For powerUp, read, readError and verify, a presence flag and the out-parameter's
 * contents follow. Both ends must agree on DESCRIPTOR, the transaction codes and this field order.
 */
package com.brirara.apiservice.aidl.icreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.BytesValue;
import com.brirara.apiservice.aidl.data.IntValue;

public interface UAT1604Reader extends IInterface {

	int changeKey(int type, byte[] key) throws RemoteException;

	int powerDown() throws RemoteException;

	int powerUp(int slot, BytesValue atr) throws RemoteException;

	int read(int addr, int len, BytesValue data) throws RemoteException;

	int readError(int type, IntValue error) throws RemoteException;

	int setCardType(int type) throws RemoteException;

	int verify(int addr, byte[] key, IntValue error) throws RemoteException;

	int write(int addr, byte[] data) throws RemoteException;

	abstract class Stub extends Binder implements UAT1604Reader {

		/**
		 * Every proxy call writes this as the interface token and every onTransact case enforces
		 * it; a mismatch makes enforceInterface throw SecurityException instead of running the
		 * method.
		 */
		private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.icreader.UAT1604Reader";

		/**
		 * Codes are offsets from FIRST_CALL_TRANSACTION and are not in declaration order: powerUp
		 * 0, powerDown 1, verify 2, changeKey 3, readError 4, read 5, write 6, setCardType 7. A
		 * peer using different offsets would run the wrong method for the same call.
		 */
		private static final int TRANSACTION_changeKey = IBinder.FIRST_CALL_TRANSACTION + 3;
		private static final int TRANSACTION_powerDown = IBinder.FIRST_CALL_TRANSACTION + 1;
		private static final int TRANSACTION_powerUp = IBinder.FIRST_CALL_TRANSACTION + 0;
		private static final int TRANSACTION_read = IBinder.FIRST_CALL_TRANSACTION + 5;
		private static final int TRANSACTION_readError = IBinder.FIRST_CALL_TRANSACTION + 4;
		private static final int TRANSACTION_setCardType = IBinder.FIRST_CALL_TRANSACTION + 7;
		private static final int TRANSACTION_verify = IBinder.FIRST_CALL_TRANSACTION + 2;
		private static final int TRANSACTION_write = IBinder.FIRST_CALL_TRANSACTION + 6;

		public static class Proxy implements UAT1604Reader {

			/**
			 * The binder that all calls are sent through; since the field is public and not final,
			 * reassigning it redirects later calls.
			 */
			public IBinder remote;

			public Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public int changeKey(int type, byte[] key) throws RemoteException {
				// Both Parcels come from the shared pool, and the finally block recycles them even
				// when transact or readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(type);
					data.writeByteArray(key);
					remote.transact(TRANSACTION_changeKey, data, reply, 0);
					// Must precede readInt, because the Stub writes the exception header before
					// the result; a remote failure is rethrown here rather than read as a number.
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int powerDown() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_powerDown, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int powerUp(int slot, BytesValue atr) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(slot);
					remote.transact(TRANSACTION_powerUp, data, reply, 0);
					reply.readException();
					int _result = reply.readInt();
					// The Stub always writes 1 here and then the value, so atr gets filled; on 0
					// atr is left untouched. In both proxy and local use atr must be non-null.
					if (reply.readInt() != 0) {
						atr.readFromParcel(reply);
					}
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int read(int addr, int len, BytesValue data) throws RemoteException {
				// The request Parcel is data_ because the name data is taken by the caller's
				// out-parameter, which receives the reply at the readFromParcel call.
				Parcel data_ = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data_.writeInterfaceToken(DESCRIPTOR);
					data_.writeInt(addr);
					data_.writeInt(len);
					remote.transact(TRANSACTION_read, data_, reply, 0);
					reply.readException();
					int _result = reply.readInt();
					if (reply.readInt() != 0) {
						data.readFromParcel(reply);
					}
					return _result;
				} finally {
					reply.recycle();
					data_.recycle();
				}
			}

			@Override
			public int readError(int type, IntValue error) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(type);
					remote.transact(TRANSACTION_readError, data, reply, 0);
					reply.readException();
					int _result = reply.readInt();
					// Same result, flag, value order as powerUp; error is overwritten from the
					// reply only when the flag is non-zero.
					if (reply.readInt() != 0) {
						error.readFromParcel(reply);
					}
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int setCardType(int type) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(type);
					remote.transact(TRANSACTION_setCardType, data, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int verify(int addr, byte[] key, IntValue error) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeInt(addr);
					data.writeByteArray(key);
					remote.transact(TRANSACTION_verify, data, reply, 0);
					reply.readException();
					int _result = reply.readInt();
					// verify sends a key like changeKey but also returns an error value like
					// readError, so its reply has the flag and IntValue after the result.
					if (reply.readInt() != 0) {
						error.readFromParcel(reply);
					}
					return _result;
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public int write(int addr, byte[] data) throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeInt(addr);
					parcel.writeByteArray(data);
					// Flags 0 make this a two-way call that blocks until the Stub has written the
					// reply.
					remote.transact(TRANSACTION_write, parcel, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					parcel.recycle();
				}
			}
		}

		public Stub() {
			// Registers this object under DESCRIPTOR so that queryLocalInterface on this binder
			// returns it, which asInterface relies on for in-process calls.
			this.attachInterface(this, DESCRIPTOR);
		}

		public static UAT1604Reader asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// In the same process this yields the Stub itself, so calls skip marshaling and the
			// implementation fills out-parameters directly; otherwise a Proxy wraps the binder.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof UAT1604Reader) {
				return (UAT1604Reader) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				// Answers the framework's descriptor query without enforceInterface, since the
				// caller may not yet know the descriptor.
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_changeKey: {
					data.enforceInterface(DESCRIPTOR);
					int type = data.readInt();
					// createByteArray returns null when the proxy wrote a null array, so
					// implementations receive null rather than an empty key.
					byte[] key = data.createByteArray();
					int _result = this.changeKey(type, key);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_powerDown: {
					data.enforceInterface(DESCRIPTOR);
					int _result = this.powerDown();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_powerUp: {
					data.enforceInterface(DESCRIPTOR);
					int slot = data.readInt();
					// A fresh out-object is made per call for the implementation to fill. After
					// the result, the reply gets flag 1 and then the object, written with flag 1
					// (PARCELABLE_WRITE_RETURN_VALUE), matching what Proxy.powerUp reads.
					BytesValue atr = new BytesValue();
					int _result = this.powerUp(slot, atr);
					reply.writeNoException();
					reply.writeInt(_result);
					reply.writeInt(1);
					atr.writeToParcel(reply, 1);
					return true;
				}
				case TRANSACTION_read: {
					data.enforceInterface(DESCRIPTOR);
					int addr = data.readInt();
					int len = data.readInt();
					// Named data_ because data is the incoming Parcel still used by this switch.
					BytesValue data_ = new BytesValue();
					int _result = this.read(addr, len, data_);
					reply.writeNoException();
					reply.writeInt(_result);
					reply.writeInt(1);
					data_.writeToParcel(reply, 1);
					return true;
				}
				case TRANSACTION_readError: {
					data.enforceInterface(DESCRIPTOR);
					int type = data.readInt();
					IntValue error = new IntValue();
					int _result = this.readError(type, error);
					reply.writeNoException();
					reply.writeInt(_result);
					reply.writeInt(1);
					error.writeToParcel(reply, 1);
					return true;
				}
				case TRANSACTION_setCardType: {
					data.enforceInterface(DESCRIPTOR);
					int type = data.readInt();
					int _result = this.setCardType(type);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case TRANSACTION_verify: {
					data.enforceInterface(DESCRIPTOR);
					int addr = data.readInt();
					byte[] key = data.createByteArray();
					IntValue error = new IntValue();
					int _result = this.verify(addr, key, error);
					reply.writeNoException();
					reply.writeInt(_result);
					reply.writeInt(1);
					error.writeToParcel(reply, 1);
					return true;
				}
				case TRANSACTION_write: {
					data.enforceInterface(DESCRIPTOR);
					int addr = data.readInt();
					// Like changeKey, a null array sent by the caller arrives as null here.
					byte[] data_ = data.createByteArray();
					int _result = this.write(addr, data_);
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
			}
			// Codes outside this switch go to Binder.onTransact, which handles framework codes and
			// returns false for unknown ones.
			return super.onTransact(code, data, reply, flags);
		}
	}
}
