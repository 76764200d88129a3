/*
 * Defines a Binder interface with four calls, each returning an int status and filling an output
 * object the caller supplies. The outputs are an owner name, an owner certificate, profile info
 * and a list of authorized certificates. Stub is the service side: onTransact maps transaction
 * codes 1 to 4 onto the abstract methods and writes the results into the reply. Proxy is the
 * client side: each method sends only the interface token, then reads the status and copies the
 * output into the caller's argument. The codes, descriptor string and reply layouts must match
 * exactly between the two sides.
 */
package com.brirara.apiservice.aidl.system.fam;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.brirara.apiservice.aidl.data.StringValue;

import java.util.ArrayList;
import java.util.List;

public interface UFam extends IInterface {
    abstract class Stub extends Binder implements UFam {

        /**
         * Registers this object under the descriptor, so queryLocalInterface with the same string
         * returns it to callers in the same process.
         */
        public Stub() {
            attachInterface(this, "com.brirara.apiservice.aidl.system.fam.UFam");
        }

        /**
         * Returns null for a null binder, and the Stub itself when the binder lives in this
         * process, so those calls run directly. Otherwise it returns a Proxy that forwards every
         * call through transact.
         */
        public static UFam asInterface(IBinder obj) {
            if (obj ==  null) {
                return null;
            }
            IInterface iface = obj.queryLocalInterface("com.brirara.apiservice.aidl.system.fam.UFam");
            if (iface != null && iface instanceof UFam) {
                return (UFam) iface;
            }
            return new UFam.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the interface name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.brirara.apiservice.aidl.system.fam.UFam");
                    return true;
                }
                // Output-only call: the implementation fills a new empty StringValue. The reply
                // then holds, in order, the no-exception header, the status int, a marker of 1
                // meaning an object follows, and the object itself. Proxy.getPosOwnerName reads
                // these in exactly that order.
                case 1: {
                    // Fails the call if the request's interface token does not match this
                    // descriptor, before any method runs.
                    data.enforceInterface("com.brirara.apiservice.aidl.system.fam.UFam");
                    StringValue name = new StringValue();
                    int ret = getPosOwnerName(name);
                    reply.writeNoException();
                    reply.writeInt(ret);
                    reply.writeInt(1);
                    name.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Same reply layout as code 1, carrying a CertInfo.
                case 2: {
                    data.enforceInterface("com.brirara.apiservice.aidl.system.fam.UFam");
                    CertInfo cert = new CertInfo();
                    int ret = getOwnerCertInfo(cert);
                    reply.writeNoException();
                    reply.writeInt(ret);
                    reply.writeInt(1);
                    cert.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // Same reply layout as code 1, carrying a ProfileInfo whose exist flag follows its
                // three strings.
                case 3: {
                    data.enforceInterface("com.brirara.apiservice.aidl.system.fam.UFam");
                    ProfileInfo info = new ProfileInfo();
                    int ret = getProfileInfo(info);
                    reply.writeNoException();
                    reply.writeInt(ret);
                    reply.writeInt(1);
                    info.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                }
                // The implementation adds entries to an empty list. writeTypedList then writes the
                // element count followed by each element, so no presence marker comes after the
                // status.
                case 4: {
                    data.enforceInterface("com.brirara.apiservice.aidl.system.fam.UFam");
                    List<AuthCertInfo> infoList = new ArrayList<AuthCertInfo>();
                    int ret = getAuthCerts(infoList);
                    reply.writeNoException();
                    reply.writeInt(ret);
                    reply.writeTypedList(infoList);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flag);
        }

        public static class Proxy implements UFam {
            /**
             * The binder every proxied call is sent through. asInterface builds a Proxy only when
             * the binder is not a local Stub.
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
            public int getPosOwnerName(StringValue name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // No arguments are sent; the result comes back in the reply alone. Flag 0
                    // makes this a blocking call that waits for the reply.
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.system.fam.UFam");
                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception the service reported ahead of its reply data, so the
                    // status and object are read only after a normal return.
                    reply.readException();
                    int ret = reply.readInt();
                    // A marker of 0 leaves the caller's StringValue unchanged. The Stub here
                    // always writes 1, so against it the object is always read.
                    if (reply.readInt() != 0) {
                        name.readFromParcel(reply);
                    }
                    return ret;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getOwnerCertInfo(CertInfo cert) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.system.fam.UFam");
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                    int ret = reply.readInt();
                    if (reply.readInt() != 0) {
                        cert.readFromParcel(reply);
                    }
                    return ret;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getProfileInfo(ProfileInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.system.fam.UFam");
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    int ret = reply.readInt();
                    if (reply.readInt() != 0) {
                        info.readFromParcel(reply);
                    }
                    return ret;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getAuthCerts(List certList) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.brirara.apiservice.aidl.system.fam.UFam");
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                    int ret = reply.readInt();
                    // Reads the count and elements written by writeTypedList and rebuilds each
                    // AuthCertInfo through its CREATOR into the caller's list, so the list passed
                    // in must not be null.
                    reply.readTypedList(certList, AuthCertInfo.CREATOR);
                    return ret;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Returns a status and fills name. Through Proxy, name is overwritten only when the reply
     * marks an object as present.
     */
    int getPosOwnerName(StringValue name) throws RemoteException;

    int getOwnerCertInfo(CertInfo cert) throws RemoteException;

    int getProfileInfo(ProfileInfo info) throws RemoteException;

    /**
     * The list is filled by the implementation on the service side, and on the client side by
     * readTypedList in Proxy.
     */
    int getAuthCerts(List<AuthCertInfo> certList) throws RemoteException;
}
