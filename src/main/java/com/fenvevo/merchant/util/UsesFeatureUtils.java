/*
 * Reports whether the device declares camera hardware and camera autofocus as PackageManager
 * system features. This says what the hardware offers, not whether camera permission is granted.
 */
package com.fenvevo.merchant.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

public class UsesFeatureUtils {

    public static boolean checkCameraAvailability(@NonNull Context context){
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static boolean checkCameraAutoFocusAvailability(@NonNull Context context){
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
    }

}
