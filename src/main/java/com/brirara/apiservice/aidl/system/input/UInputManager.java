/*
 * Defines a Binder service for registering and unregistering an InputEventListener callback, with
 * each call returning an int status. The client Proxy sends the listener as a binder object. The
 * Stub turns it back into a listener with InputEventListener.Stub.asInterface, which gives the
 * service a Proxy it can call onInput on when the listener is in another process. Unregister sends
 * no arguments. Codes 1 and 2, and the reply layout of a no-exception header followed by one int,
 * must match on both sides.
 */
package com.brirara.apiservice.aidl.system.input;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface UInputManager extends IInterface {
    abstract class Stub extends android.os.Binder implements UInputManager {

        public Stub() {
            attachInterface(this, "com.brirara.apiservice.aidl.system.input.UInputManager");
        }

        /**
         * A null binder gives null and a same-process binder gives the Stub itself. Any other
         * binder gives a Proxy that sends every call through transact.
         */
        public static UInputManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface("com.brirara.apiservice.aidl.system.input.UInputManager");
            if (iface != null && iface instanceof UInputManager) {
                return (UInputManager) iface;
            }
            return new UInputManager.Stub.Proxy(obj);
        }


        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
                                  int flags) throws RemoteException {
            int retCode;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.brirara.apiservice.aidl.system.input.UInputManager");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.brirara.apiservice.aidl.system.input.UInputManager");
                    // A null binder written by the proxy comes back as null here, so
                    // registerInputEventListener may receive a null listener.
                    InputEventListener listener = InputEventListener.Stub.asInterface(data.readStrongBinder());
                    retCode = registerInputEventListener(listener);
                    reply.writeNoException();
                    reply.writeInt(retCode);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.brirara.apiservice.aidl.system.input.UInputManager");
                    // No listener is passed with this code; the reply carries only the status.
                    retCode = unregisterInputEventListener();
                    reply.writeNoException();
                    reply.writeInt(retCode);
                    return true;
                }
            }

            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements UInputManager {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int registerInputEventListener(InputEventListener listener) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int retCode;
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.system.input.UInputManager");
                    // Sends the listener's binder rather than its data, so the service can call
                    // back into it. A null listener is sent as a null binder instead of failing on
                    // the client.
                    data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    // Read only after readException, which throws if the service reported an
                    // exception, so retCode always comes from a normal return.
                    retCode = reply.readInt();
                    return retCode;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int unregisterInputEventListener() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                int retCode;
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.system.input.UInputManager");
                    // Same pattern as register, but the request holds only the token. Both parcels
                    // are recycled in finally even when transact throws.
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    retCode = reply.readInt();
                    return retCode;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    int registerInputEventListener(InputEventListener listener) throws RemoteException;

    int unregisterInputEventListener() throws RemoteException;
}
