package com.galmelor.poslib.db;

import android.Manifest;

/**
 * Constants shared by the database layer and the classes that implement this interface, and the
 * runtime permissions the terminal asks for at start (LoginActivity), by platform level.
 */
public interface Constants {

    /** Up to API 30: location for Wi-Fi/Bluetooth discovery, storage for logs and snapshots. */
    String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    /** API 31-32: Bluetooth needs its own runtime permissions. */
    String[] REQUIRED_PERMISSIONS_API31 = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.CAMERA
    };

    /** API 33+: media and notification permissions replace the storage ones. */
    String[] REQUIRED_PERMISSIONS_API33 = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.CAMERA,
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.READ_MEDIA_IMAGES
    };
}
