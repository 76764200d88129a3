package com.galmelor.poslib.interfaces;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Supplies a list of Bitmap images to be printed.
 */
public interface OnBitmapPrint {
    List<Bitmap> getBitmap();
}
