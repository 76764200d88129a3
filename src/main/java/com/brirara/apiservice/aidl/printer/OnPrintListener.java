/*
 * Defines a two-method callback that reports a finished print or an error code, together with the
 * binder plumbing that carries it across processes. Stub is the receiving side: it decodes
 * incoming transactions and calls onFinish or onError on its subclass. Proxy is the sending side:
 * it packs each call into a Parcel and hands it to the remote binder. Both sides must share the
 * descriptor string and the transaction codes, or calls will not match up.
 */
package com.brirara.apiservice.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OnPrintListener extends IInterface {

    public static abstract class Stub extends Binder implements OnPrintListener {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.printer.OnPrintListener";

        /**
         * Codes start at FIRST_CALL_TRANSACTION and must be identical in Stub and Proxy.
         * Renumbering one side without the other routes calls to the wrong method.
         */
        private static final int TRANSACTION_onFinish   = IBinder.FIRST_CALL_TRANSACTION + 0;
        private static final int TRANSACTION_onError    = IBinder.FIRST_CALL_TRANSACTION + 1;

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.brirara.apiservice.aidl.printer.OnPrintListener interface,
         * generating a proxy if needed.
         */
        public static OnPrintListener asInterface(IBinder obj) {
            // A null binder yields null. A binder in the same process returns its local object
            // directly, so calls skip parceling. Any other binder is wrapped in a Proxy.
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof OnPrintListener))) {
                return ((OnPrintListener) iin);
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
                // INTERFACE_TRANSACTION answers a descriptor query. The other cases first check
                // the interface token that the Proxy wrote, then read arguments in the order the
                // Proxy wrote them. Unknown codes fall through to Binder's default handling.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onFinish: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onFinish();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    this.onError(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }

            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements OnPrintListener {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onFinish() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call wait for the reply, and readException rethrows any
                    // exception that the receiving side reported. The finally block recycles both
                    // parcels even when the call fails.
                    mRemote.transact(TRANSACTION_onFinish, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(int error) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(error);
                    mRemote.transact(TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

    }

    void onFinish() throws RemoteException;
    void onError(int error) throws RemoteException;
}
