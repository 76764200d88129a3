/*
 * Defines a one-method Binder interface that takes two byte arrays and returns a byte array.
 * Stub.asInterface gives a caller either the local implementation or a Proxy. The Proxy writes the
 * token and both arrays, makes a blocking call and reads back the result array. Stub.onTransact
 * reads the arrays in the same order, calls onCalculate and writes its result with a no-exception
 * marker in front.
 */
package com.brirara.apiservice.aidl.icreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface GcCalculator extends IInterface {

    public abstract byte[] onCalculate(byte[] params, byte[] cvm) throws RemoteException;

    public static abstract class Stub extends Binder implements GcCalculator {

        public Stub() {
            attachInterface(this, "com.brirara.apiservice.aidl.icreader.GcCalculator");
        }

        public static GcCalculator asInterface(IBinder obj) {
            if (obj == null) return null;

            IInterface iin = obj.queryLocalInterface("com.brirara.apiservice.aidl.icreader.GcCalculator");
            if (iin != null && iin instanceof GcCalculator) {
                return (GcCalculator) iin;
            }

            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.brirara.apiservice.aidl.icreader.GcCalculator");
                return true;
            }
            case TRANSACTION_onCalculate: {
                data.enforceInterface("com.brirara.apiservice.aidl.icreader.GcCalculator");
                // params is read before cvm, matching the write order in Proxy; a null array sent
                // as length -1 arrives as null.
                byte[] params = data.createByteArray();
                byte[] cvm = data.createByteArray();
                byte[] result = onCalculate(params, cvm);
                reply.writeNoException();
                // A null result is written as length -1, so the proxy's createByteArray returns
                // null.
                reply.writeByteArray(result);
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements GcCalculator {

            public IBinder remoteBinder;

            public Proxy(IBinder obj) {
                remoteBinder = obj;
            }

            @Override
            public IBinder asBinder() {
                return remoteBinder;
            }

            @Override
            public byte[] onCalculate(byte[] params, byte[] cvm) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.GcCalculator");
                    data.writeByteArray(params);
                    data.writeByteArray(cvm);
                    remoteBinder.transact(TRANSACTION_onCalculate, data, reply, 0);
                    reply.readException();
                    // The result array is built from the reply before the parcels are recycled in
                    // finally.
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * The only call code, equal to 1 since FIRST_CALL_TRANSACTION is 1.
         */
        static final int TRANSACTION_onCalculate = FIRST_CALL_TRANSACTION + 0;

    }
}
