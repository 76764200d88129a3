/*
 * Defines a Binder callback with two void methods: one signals a detected card and the other
 * carries an int error code. Whoever holds the binder calls them through Proxy, which sends a
 * blocking transaction and reads back only whether the listener threw. On the listener side,
 * Stub.onTransact checks the token, reads the error code for onFail and runs the method. Apart
 * from that exception status, no value comes back.
 */
package com.brirara.apiservice.aidl.icreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OnInsertListener extends IInterface {

    /**
     * Callback function when detect valid card inserted.
     */
    public abstract void onCardInsert() throws RemoteException;

    /**
     * Callback function when some error occurs.
     * 
     * @param error Error code
     */
    public abstract void onFail(int error) throws RemoteException;

    /**
     * Listener objects extend Stub. Because asInterface returns the object itself within the same
     * process, an in-process caller runs the methods directly on its own thread.
     */
    public static abstract class Stub extends Binder implements OnInsertListener {

        public Stub() {
            attachInterface(this, "com.brirara.apiservice.aidl.icreader.OnInsertListener");
        }

        public static OnInsertListener asInterface(IBinder obj) {
            if (obj == null) return null;

            IInterface iin = obj.queryLocalInterface("com.brirara.apiservice.aidl.icreader.OnInsertListener");
            if (iin != null && iin instanceof OnInsertListener) {
                return (OnInsertListener) iin;
            }

            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.brirara.apiservice.aidl.icreader.OnInsertListener");
                return true;
            }
            // Nothing is read after the token because onCardInsert takes no arguments.
            case TRANSACTION_onCardInsert: {
                data.enforceInterface("com.brirara.apiservice.aidl.icreader.OnInsertListener");
                onCardInsert();
                // The reply holds only the exception status, which the proxy checks with
                // readException.
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_onFail: {
                data.enforceInterface("com.brirara.apiservice.aidl.icreader.OnInsertListener");
                // The int is read right after the token, matching the single writeInt in
                // Proxy.onFail.
                int error = data.readInt();
                onFail(error);
                reply.writeNoException();
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements OnInsertListener {

            public IBinder remoteBinder;

            public Proxy(IBinder obj) {
                remoteBinder = obj;
            }

            @Override
            public IBinder asBinder() {
                return remoteBinder;
            }

            @Override
            public void onCardInsert() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.OnInsertListener");
                    // With flags 0 the sender waits until the listener's method returns, so a slow
                    // listener holds up the calling thread.
                    remoteBinder.transact(TRANSACTION_onCardInsert, data, reply, 0);
                    // Rethrows an exception from the listener side as reported in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onFail(int error) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.OnInsertListener");
                    data.writeInt(error);
                    remoteBinder.transact(TRANSACTION_onFail, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }

        /**
         * onCardInsert is code 1 and onFail is code 2; both ends must agree on these numbers.
         */
        static final int TRANSACTION_onCardInsert = FIRST_CALL_TRANSACTION + 0;

        static final int TRANSACTION_onFail = FIRST_CALL_TRANSACTION + 1;
    }
}
