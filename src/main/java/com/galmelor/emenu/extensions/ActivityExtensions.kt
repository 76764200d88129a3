/*
 * Activity helpers that map a guest number to a screen slot, estimate the physical display size,
 * and lock or free the requested orientation.
 */
package com.galmelor.emenu.extensions

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import com.galmelor.emenu.utils.ScreenIndex

/**
 * Guests 2 to 4 get their own screen; null, 1 or any other number falls back to the first screen.
 */
fun Any.getScreenIndexByGuest(guestNo: Int?): ScreenIndex {
  return when (guestNo) {
    2 -> ScreenIndex.SecondScreen
    3 -> ScreenIndex.ThirdScreen
    4 -> ScreenIndex.FourthScreen
    else -> ScreenIndex.FirstScreen
  }
}

fun Activity.isTablet(): Boolean {
  val displayMetrics = resources.displayMetrics
  // Pixels divided by dots per inch gives physical inches, e.g. 1920 px at 320 dpi is 6 in; with a
  // 4 in height the diagonal is about 7.2, so this returns true.
  val widthInches = displayMetrics.widthPixels / displayMetrics.xdpi
  val heightInches = displayMetrics.heightPixels / displayMetrics.ydpi
  val diagonalInches = Math.sqrt(Math.pow(widthInches.toDouble(), 2.0) + Math.pow(heightInches.toDouble(), 2.0))
  return diagonalInches < 16.0
}

fun Activity.orientationDependCurrentState() {
  // Keeps the current portrait or landscape family but lets the sensor flip it 180 degrees; any
  // other orientation leaves the request unchanged.
  if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
  } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
  }
}


fun Activity.orientationWithFullSensor() {
  requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
}

fun Activity.isLargeScreen(): Boolean {
  return true
}
