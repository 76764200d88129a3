// Stand-in for the Sunmi printer library (com.sunmi.peripheral.printer, not served): the built-in
// printer service as the app calls it. Only the members the app calls.
package com.sunmi.peripheral.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;

public interface SunmiPrinterService {
    void printBitmap(Bitmap bitmap, InnerResultCallback callback) throws RemoteException;

    void lineWrap(int lines, InnerResultCallback callback) throws RemoteException;
}
