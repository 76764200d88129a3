/*
 * Defines a one-method Binder callback that delivers an int to a listener, which may live in
 * another process. Stub decodes transaction code 1 and calls onInput with the int read from the
 * request. Proxy writes the interface token and the int, then sends code 1. The reply carries only
 * the exception header.
 */
package com.brirara.apiservice.aidl.system.input;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InputEventListener extends IInterface {
    abstract class Stub extends android.os.Binder implements InputEventListener {

        public Stub() {
            attachInterface(this, "com.brirara.apiservice.aidl.system.input.InputEventListener");
        }

        /**
         * Returns the local Stub when the binder is in this process, so onInput runs directly, and
         * otherwise wraps the binder in a Proxy. A null binder gives null.
         */
        public static InputEventListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface("com.brirara.apiservice.aidl.system.input.InputEventListener");
            if (iface != null && iface instanceof InputEventListener) {
                return (InputEventListener) iface;
            }
            return new InputEventListener.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            int retCode;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.brirara.apiservice.aidl.system.input.InputEventListener");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.brirara.apiservice.aidl.system.input.InputEventListener");
                    // Reads exactly one int after the token check, matching the single writeInt in
                    // Proxy.onInput.
                    retCode = data.readInt();
                    onInput(retCode);
                    reply.writeNoException();
                    return true;
                }
            }

            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements InputEventListener {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onInput(int retCode) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.system.input.InputEventListener");
                    data.writeInt(retCode);
                    // Flag 0 makes this a synchronous call: the sender waits until the listener's
                    // onInput has returned. readException then rethrows any exception the listener
                    // reported.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void onInput(int retCode) throws RemoteException;
}
