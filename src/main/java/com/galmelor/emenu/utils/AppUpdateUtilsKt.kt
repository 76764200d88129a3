/*
 * Names the APK file that update writes into the downloads folder.
 */
package com.galmelor.emenu.utils

const val UPDATE_FILE = "POSemenu.apk"
