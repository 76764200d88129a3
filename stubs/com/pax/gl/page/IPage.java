// Stand-in for the PAX GL page SDK (com.pax.gl.page; not served): only the members this project calls.
package com.pax.gl.page;

import android.graphics.Bitmap;

public interface IPage {

    ILine addLine();

    /** Renders the page's lines top to bottom into a bitmap of the given width. */
    Bitmap toBitmap(int width);

    interface ILine {
        ILine addUnit(Bitmap bitmap);

        ILine addUnit(String text, int fontSize);
    }
}
