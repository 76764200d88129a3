/*
 * Receives device-admin callbacks; when the admin right is revoked, it runs the default handling,
 * logs the event and stores false in the kiosk's admin flag.
 */
package com.galmelor.emenu.utils

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import com.galmelor.emenu.utils.const_.MyPreference

/**
 * The device-admin receiver that SettingsActivity names when it turns the kiosk (lock-task) mode
 * on and off through DevicePolicyManager. The policies it asks for are in res/xml/device_admin.xml.
 */
class DeviceAdministrator : DeviceAdminReceiver() {

    /**
     * Once the admin right is taken away the lock-task set-up no longer holds, so the stored
     * admin flag is cleared and SettingsActivity offers to turn the mode on again.
     */
    override fun onDisabled(context: Context, intent: Intent) {
        super.onDisabled(context, intent)
        Log.i(TAG, "device admin disabled")
        // The flag is written through putBool, that is, asynchronously with apply.
        MyPreference.isAdmin = false
    }

    companion object {
        private const val TAG = "DeviceAdministrator"
    }
}
