/*
 * generate returns null for any content, so callers must always handle a missing bitmap.
 */
package com.fenvevo.merchant.helpers;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class QrCodeHelper {

    @Nullable
    public static Bitmap generate(@NonNull String content) {
        return null;
    }
}
