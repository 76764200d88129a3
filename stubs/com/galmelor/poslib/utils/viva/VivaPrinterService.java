// Stand-in for the Viva terminal's built-in printer service (bound by the app on Viva Android
// terminals; the service and its client library are not served): the calls the app makes.
// Each returns 0 on success, another value on error.
package com.galmelor.poslib.utils.viva;

import android.graphics.Bitmap;

public interface VivaPrinterService {
    int PrintInit(int mode, int fontWidth, int fontHeight, int gray);

    int PrintStr(String text);

    int PrintBmp(Bitmap bitmap);

    int PrintStart();
}
