/*
 * Implements the binder contract of a root service whose two calls each return another binder. The
 * Stub side serves incoming transactions by code: it checks the interface token and writes the
 * returned binder into the reply. The Proxy side does the reverse for a remote binder. asInterface
 * picks between them, using an object in the same process directly and wrapping any other binder
 * in a Proxy. Both sides must agree on the descriptor and on the transaction numbers.
 */
package com.brirara.apiservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Root binder of the ITCard device service: hands out the binder of each module (printer,
 * device manager), which the caller turns into its interface with that module's
 * Stub.asInterface, e.g. UPrinter.Stub.asInterface(service.getPrinter()).
 */
public interface UDeviceService extends IInterface {

    IBinder getPrinter() throws RemoteException;

    IBinder getDeviceManager() throws RemoteException;

    abstract class Stub extends Binder implements UDeviceService {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.UDeviceService";

        /**
         * Transaction codes are positional: getPrinter takes the first call code and
         * getDeviceManager the next, so reordering or inserting calls breaks callers built against
         * the other numbering.
         */
        static final int TRANSACTION_getPrinter = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getDeviceManager = IBinder.FIRST_CALL_TRANSACTION + 1;

        /**
         * Registering the descriptor lets queryLocalInterface on this binder return the object
         * itself, which asInterface relies on for in-process callers.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static UDeviceService asInterface(IBinder obj) {
            // A null binder, such as one from a service that is not connected yet, yields null
            // rather than a proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof UDeviceService) {
                return (UDeviceService) iin;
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
                // Answers the framework's descriptor query without reading any arguments.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getPrinter:
                    // enforceInterface rejects a parcel whose token differs from the descriptor,
                    // so only callers that wrote the same token with writeInterfaceToken get
                    // through.
                    data.enforceInterface(DESCRIPTOR);
                    // The no-exception marker must come before the binder, because the proxy reads
                    // them in that order: readException, then readStrongBinder.
                    reply.writeNoException();
                    reply.writeStrongBinder(getPrinter());
                    return true;
                case TRANSACTION_getDeviceManager:
                    data.enforceInterface(DESCRIPTOR);
                    reply.writeNoException();
                    reply.writeStrongBinder(getDeviceManager());
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements UDeviceService {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Both getters share this because neither sends arguments. It writes only the token,
             * makes a blocking transaction (flag 0), rethrows any exception the remote side wrote,
             * then reads the returned binder, which can be null. Both parcels go back to the pool
             * in finally, even when transact or readException throws.
             */
            private IBinder call(int transaction) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(transaction, data, reply, 0);
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder getPrinter() throws RemoteException {
                return call(TRANSACTION_getPrinter);
            }

            @Override
            public IBinder getDeviceManager() throws RemoteException {
                return call(TRANSACTION_getDeviceManager);
            }
        }
    }
}
