/*
 * Binder interface to the Neptune Lite provider with two calls: a version-level check and a check
 * on a named package's copied files. Stub is the service side and turns each incoming transaction
 * into a call on its own methods. Proxy is the client side and writes the same arguments into a
 * parcel sent across the binder. asInterface chooses between them, and both sides must agree on
 * the descriptor, the transaction codes and the argument order. Booleans cross as an int, 1 for
 * true and 0 for false.
 */
package com.pax.neptunelite.serviceinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface NeptuneLiteProvider extends IInterface {
    boolean checkLevel(int version, int apiLevel) throws RemoteException;

    boolean validateCopiedFiles(String packageName) throws RemoteException;

    public static abstract class Stub extends Binder implements com.pax.neptunelite.serviceinterface.NeptuneLiteProvider {

        /**
         * Proxy writes this as the interface token and onTransact verifies it with
         * enforceInterface; it is also the key for queryLocalInterface.
         */
        private static final String DESCRIPTOR = "com.pax.neptunelite.serviceinterface.NeptuneLiteProvider";

        /**
         * Transaction codes shared by Proxy and onTransact; a caller and a service built with
         * different values would dispatch to the wrong method.
         */
        static final int TRANSACTION_checkLevel = 1;

        static final int TRANSACTION_validateCopiedFiles = 2;

        public Stub() {
            // Registering this object under DESCRIPTOR lets asInterface return it directly when
            // the caller and the service share a process.
            attachInterface(this, DESCRIPTOR);
        }

        public static com.pax.neptunelite.serviceinterface.NeptuneLiteProvider asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null local interface means the binder lives in this process, so calls go
            // straight to the object without parceling. Otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.pax.neptunelite.serviceinterface.NeptuneLiteProvider))) {
                return ((com.pax.neptunelite.serviceinterface.NeptuneLiteProvider) iin);
            }
            return new com.pax.neptunelite.serviceinterface.NeptuneLiteProvider.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the descriptor query that the binder framework sends.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_checkLevel: {
                    // Rejects parcels whose token is not DESCRIPTOR, then reads the two ints in
                    // the order Proxy wrote them.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    boolean _result = this.checkLevel(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_validateCopiedFiles: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.validateCopiedFiles(_arg0);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements com.pax.neptunelite.serviceinterface.NeptuneLiteProvider {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean checkLevel(int version, int apiLevel) throws RemoteException {
                boolean rc = false;
                // The parcels come from a shared pool and are recycled in the finally block, even
                // when transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(version);
                    data.writeInt(apiLevel);
                    mRemote.transact(Stub.TRANSACTION_checkLevel, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply, before the result
                    // int is read.
                    reply.readException();
                    rc = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return rc;
            }


            @Override
            public boolean validateCopiedFiles(String packageName) throws RemoteException {
                boolean rc = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Same layout as checkLevel but with one string argument; the reply holds 1 or
                    // 0.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_validateCopiedFiles, data, reply, 0);
                    reply.readException();
                    rc = (0 != reply.readInt());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return rc;
            }


        }
    }
}
