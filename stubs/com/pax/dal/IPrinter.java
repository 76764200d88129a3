// Stand-in for the PAX DAL SDK (com.pax.dal.IPrinter; not served): only the members this project calls.
package com.pax.dal;

import android.graphics.Bitmap;

public interface IPrinter {

    /** Print density, 1 (light) to 4 (dark). */
    void setGray(int level);

    /** 0 when the printer is ready, else a vendor status code (busy, out of paper, ...). */
    int getStatus();

    void print(Bitmap bitmap, int offset, IPinterListener listener);

    /** Name as spelt by the vendor API. */
    interface IPinterListener {
        void onSucc();

        void onError(int errorCode);
    }
}
