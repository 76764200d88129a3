/*
 * Declares the device-management calls a client can make on a remote service over Binder, and
 * provides both ends of the transport. Stub is the service side: a subclass implements the
 * methods, and onTransact decodes each incoming code, checks the interface token, calls the
 * implementation and writes a reply. Proxy is the client side: each method packs its arguments
 * into a Parcel, sends it with the matching code, rethrows any exception the service reported and
 * unpacks the result. asInterface chooses between them, and both ends must agree on the
 * descriptor, the code numbers and the order of every value in each Parcel.
 */
package com.brirara.apiservice.aidl.device;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.pinpad.KAPId;

import java.util.List;

public interface UDeviceManager extends IInterface {

    DeviceInfo getDeviceInfo() throws RemoteException;

    void reboot() throws RemoteException;

    void shutdown() throws RemoteException;

    boolean updateSystemDatetime(String dateAndTime) throws RemoteException;

    Bundle getSystemModulesVersion(List<String> modulesName) throws RemoteException;

    TusnData getTUSN(int algoId, byte[] rand) throws RemoteException;

    List<KAPId> getAppKapIdList() throws RemoteException;

    abstract class Stub extends Binder implements UDeviceManager {

        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface in
         * onTransact. attachInterface and queryLocalInterface also use it as their key, so both
         * processes must use the identical string.
         */
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.device.UDeviceManager";

        /**
         * These codes identify each method on the wire, independent of declaration order. shutdown
         * uses 7 while the others take 1 to 6, and a client and service built with different
         * numbers would invoke the wrong method.
         */
        static final int TRANSACTION_getDeviceInfo = 1;

        static final int TRANSACTION_reboot = 2;

        static final int TRANSACTION_shutdown = 7;

        static final int TRANSACTION_updateSystemDatetime = 3;

        static final int TRANSACTION_getSystemModulesVersion = 4;

        static final int TRANSACTION_getTUSN = 5;

        static final int TRANSACTION_getAppKapIdList = 6;

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the
            // object itself.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. Returns the local implementation when the binder was
         * registered in this process, so calls skip Parcel marshalling. Otherwise returns a Proxy
         * that forwards every call through transact.
         */
        public static UDeviceManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface interfaceIf = binder.queryLocalInterface(DESCRIPTOR);
            if (interfaceIf != null && interfaceIf instanceof UDeviceManager) {
                return (UDeviceManager) interfaceIf;
            }
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                // Answers the framework's query for which interface this binder implements; no
                // token check is done for it.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getDeviceInfo:
                    // Throws SecurityException when the leading token is not DESCRIPTOR, so the
                    // implementation never runs on a Parcel meant for another interface.
                    data.enforceInterface(DESCRIPTOR);
                    DeviceInfo info = getDeviceInfo();
                    // Must come before the result, because Proxy calls readException first and
                    // only then reads the presence int.
                    reply.writeNoException();
                    // Presence marker: 1 followed by the object, or a lone 0 for null, which Proxy
                    // turns back into a null return.
                    if (info != null) {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the
                        // object as a return value.
                        info.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_reboot:
                    data.enforceInterface(DESCRIPTOR);
                    reboot();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_shutdown:
                    data.enforceInterface(DESCRIPTOR);
                    shutdown();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_updateSystemDatetime:
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = updateSystemDatetime(data.readString());
                    reply.writeNoException();
                    // The result travels as 1 or 0, and Proxy reads any nonzero int as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case TRANSACTION_getSystemModulesVersion:
                    data.enforceInterface(DESCRIPTOR);
                    // A null list sent by Proxy arrives here as null, because
                    // createStringArrayList returns null for the null marker.
                    Bundle bundle = getSystemModulesVersion(data.createStringArrayList());
                    reply.writeNoException();
                    if (bundle != null) {
                        reply.writeInt(1);
                        bundle.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getTUSN:
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so algoId is read before the byte
                    // array, matching the order Proxy writes them.
                    TusnData tusn = getTUSN(data.readInt(), data.createByteArray());
                    reply.writeNoException();
                    if (tusn != null) {
                        reply.writeInt(1);
                        tusn.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getAppKapIdList:
                    data.enforceInterface(DESCRIPTOR);
                    List<KAPId> kapIdList = getAppKapIdList();
                    reply.writeNoException();
                    // Writes a count and then the elements. A null list is written as a count of
                    // -1, which createTypedArrayList on the Proxy side returns as null.
                    reply.writeTypedList(kapIdList);
                    return true;
                default:
                    // Unknown codes fall through to Binder.onTransact, which handles framework
                    // codes and otherwise returns false.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements UDeviceManager {

            /**
             * The remote service's binder. Every call is forwarded to it, and asBinder returns it
             * unchanged.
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
            public List getAppKapIdList() throws RemoteException {
                // Both Parcels come from the shared pool and are recycled in finally, so they go
                // back even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking two-way call, so the reply is filled in before
                    // transact returns.
                    remote.transact(TRANSACTION_getAppKapIdList, data, reply, 0);
                    // Rethrows any exception the service side wrote into the reply before a result
                    // is read.
                    reply.readException();
                    return reply.createTypedArrayList(KAPId.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DeviceInfo getDeviceInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getDeviceInfo, data, reply, 0);
                    reply.readException();
                    // A zero presence int means the service returned null.
                    return 0 != reply.readInt()
                            ? DeviceInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle getSystemModulesVersion(List<String> modulesName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // After the token the request holds a single string list, which onTransact
                    // reads with createStringArrayList.
                    data.writeStringList(modulesName);
                    remote.transact(TRANSACTION_getSystemModulesVersion, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0
                            ? Bundle.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public TusnData getTUSN(int algoId, byte[] randomNumber) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The order must match the Stub, int first and then the array.
                    data.writeInt(algoId);
                    data.writeByteArray(randomNumber);
                    remote.transact(TRANSACTION_getTUSN, data, reply, 0);
                    reply.readException();
                    return 0 != reply.readInt() ? TusnData.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void reboot() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_reboot, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void shutdown() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Sent with code 7, the number Stub maps to shutdown. The reply carries only
                    // the exception header.
                    remote.transact(TRANSACTION_shutdown, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean updateSystemDatetime(String dateAndTime) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(dateAndTime);
                    remote.transact(TRANSACTION_updateSystemDatetime, data, reply, 0);
                    reply.readException();
                    // Any nonzero int reads as true, so the 1/0 written by Stub maps back exactly.
                    return 0 != reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
