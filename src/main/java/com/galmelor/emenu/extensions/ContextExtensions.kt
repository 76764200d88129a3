/*
 * Helpers for the application object, a checksum of the installed package, discounted meal prices,
 * table labels, fragment transactions and drawable tinting.
 */
package com.galmelor.emenu.extensions

import android.content.Context
import android.content.res.Configuration
import android.graphics.BlendMode
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.galmelor.emenu.activities.eMenuActivity
import com.galmelor.emenu.eMenuApp
import com.galmelor.emenu.utils.AppUpdateUtils
import com.galmelor.poslib.db.beans.MealSize
import com.galmelor.poslib.db.beans.Table
import java.io.File
import unnamed.BlendColorFilters
import unnamed.RenderCompat

fun Context.getApp(): eMenuApp {
  // Throws ClassCastException unless the application class is eMenuApp.
  return this.applicationContext as eMenuApp
}

fun Context.getFirmwareChecksum(): String {
  // sourceDir is the path of the installed base APK, so the checksum covers the running package
  // file.
  val file = File(this.applicationInfo.sourceDir)
  return AppUpdateUtils.getFirmwareChecksum(file)
}


fun Context.getPriceWithDiscount(mealSize: MealSize): Double {
  // Works only when this context is an eMenuActivity; any other context throws ClassCastException.
  return (this as eMenuActivity).discountViewModel.getPriceWithDiscount(mealSize)
}

fun Table.getTable(): String {
  // A table numbered 5 and named "Patio" yields "5 (Patio)"; a null or empty name yields "5".
  return if (this.name?.isNotEmpty() == true) {
    "${this.number} (${this.name})"
  } else {
    this.number.toString()
  }
}

fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction) {
  val fragmentTransaction = beginTransaction()
  // The lambda must return the transaction it built, since commit is called on that result.
  fragmentTransaction.func().commit()
}

inline fun Context.isLandscape() =
    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE


fun setColorFilter(drawable: Drawable, @ColorInt color: Int): Drawable {
  // API 29 and later take the BlendMode path after RenderCompat.prepare(); older versions use
  // PorterDuff SRC_ATOP; both mutate and return the same drawable.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    RenderCompat.prepare()
    drawable.colorFilter = BlendColorFilters.create(color, BlendMode.SRC_ATOP)
  } else {
    drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
  }
  return drawable
}

fun String.toEditable(): Editable? {
  return Editable.Factory.getInstance().newEditable(this)
}

fun AppCompatActivity.getApp(): eMenuApp {
  return this.applicationContext as eMenuApp
}
