/*
 * Implements the binder contract of a printer with three calls: queue an image, start printing
 * with a callback, and queue a paper cut. The Stub side decodes each transaction code into a call
 * on the local implementation, and the Proxy side packs the arguments for a remote binder in the
 * same order. asInterface returns the local object in-process and a Proxy otherwise. Images are
 * added before startPrint, whose listener travels as a binder so the printing side can report back
 * into the caller's process.
 */
package com.brirara.apiservice.aidl.printer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the device's built-in printer: images are queued with addImage, printed by
 * startPrint (the listener reports the end), and autoCutPaper queues a cut.
 */
public interface UPrinter extends IInterface {

    void addImage(int align, byte[] imageData) throws RemoteException;

    void startPrint(OnPrintListener listener) throws RemoteException;

    void autoCutPaper() throws RemoteException;

    abstract class Stub extends Binder implements UPrinter {
        private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.printer.UPrinter";

        /**
         * Codes follow declaration order from the first call code; Stub and Proxy must use the
         * same number for each call.
         */
        static final int TRANSACTION_addImage = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_startPrint = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_autoCutPaper = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static UPrinter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof UPrinter) {
                return (UPrinter) iin;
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
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_addImage: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order the proxy writes them: align as an int, then
                    // the image bytes, which arrive as null if the caller sent null.
                    int align = data.readInt();
                    byte[] image = data.createByteArray();
                    addImage(align, image);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startPrint: {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener binder is turned back into an interface; a null binder gives a
                    // null listener, which reaches startPrint unchanged.
                    startPrint(OnPrintListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_autoCutPaper: {
                    data.enforceInterface(DESCRIPTOR);
                    autoCutPaper();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements UPrinter {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void addImage(int align, byte[] imageData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(align);
                    data.writeByteArray(imageData);
                    // Flag 0 makes the call wait for the reply, so readException can rethrow an
                    // exception the printer side reported; the parcels are recycled in finally
                    // either way.
                    mRemote.transact(TRANSACTION_addImage, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startPrint(OnPrintListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder instead of failing, and the stub
                    // side maps it back to null.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_startPrint, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void autoCutPaper() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_autoCutPaper, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
