/*
 * Extension helpers for Android views that change spinner dropdown popups through reflection on
 * private fields, read a RecyclerView's first visible position, tint images, and replace
 * backgrounds. The functions share no state and can be called in any order. Each one acts only on
 * the view it is called on. The reflection helpers swallow their failures, so the spinner keeps
 * its default behaviour when a field cannot be reached.
 */
package com.galmelor.emenu.extensions

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Spinner

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.galmelor.emenu.R

import java.lang.reflect.Field

/**
 * Reads the spinner's private popup, then that popup's own private PopupWindow, and makes it
 * non-focusable so that opening the dropdown does not take focus. The field is looked up on
 * AppCompatSpinner or on the framework Spinner, depending on the instance. Any exception is
 * printed and the spinner is left unchanged.
 */
fun Spinner.avoidDropdownFocus() {
    try {
        val clazz = if (this is AppCompatSpinner) AppCompatSpinner::class.java else Spinner::class.java
        val mPopupClazz = if (this is AppCompatSpinner) ListPopupWindow::class.java else android.widget.ListPopupWindow::class.java
        val mPopupField = clazz.getDeclaredField("mPopup")
        mPopupField.isAccessible = true
        val mPopup = mPopupField[this]
        // Any other popup type has no inner PopupWindow to reach, so it is skipped.
        if (mPopupClazz.isInstance(mPopup)) {
            val mPopupWindowField = mPopupClazz.getDeclaredField("mPopup")
            mPopupWindowField.isAccessible = true
            val mPopupWindow = mPopupWindowField[mPopup]
            if (mPopupWindow is PopupWindow) {
                mPopupWindow.isFocusable = false
            }
        }
    } catch (e : Exception){
        e.printStackTrace()
    }
}

/**
 * A LinearLayoutManager must be set: a null manager fails at the !!, and another manager type
 * fails the cast. The result is RecyclerView.NO_POSITION (-1) when nothing is visible.
 */
val RecyclerView.currentPosition: Int
    get() = (layoutManager as LinearLayoutManager?)!!.findFirstVisibleItemPosition()




/**
 * Sets the framework ListPopupWindow height found in Spinner's private field. Only the four listed
 * errors are ignored, and any other exception propagates to the caller.
 */
fun Spinner.setSpinnerDropdownHeight(height: Int) {
    try {
        val spinnerField: Field = Spinner::class.java.getDeclaredField("mPopup")
        spinnerField.isAccessible = true
        val popupWindow = spinnerField.get(this) as android.widget.ListPopupWindow
        popupWindow.height = height
    } catch (e: NoClassDefFoundError) {
        // Reflection failures are ignored; the dropdown keeps its default height
    } catch (e: ClassCastException) {

    } catch (e: NoSuchFieldException) {

    } catch (e: IllegalAccessException) {

    }
}

/**
 * Resolves the resource to a colour through the view's context. The resulting single-colour list
 * tints the image in every state.
 */
fun ImageView.setTint( @ColorRes colorRes: Int) {

     ImageViewCompat.setImageTintList(
        this,
        ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                colorRes
            )
        )
    )
}

/**
 * The argument is used directly as a colour value and is never resolved as a resource id.
 */
fun ImageView.setTintColor( colorRes: Int) {

    ImageViewCompat.setImageTintList(
        this,
        ColorStateList.valueOf(colorRes )
    )
}

/**
 * Sets [background] to a view without resetting padding.
 */
fun View.setViewBackgroundWithoutResettingPadding(background: Drawable) {
    // All four paddings are read before the background is set, because setting a background can
    // replace the padding with the drawable's own. Start and end are used so right-to-left layouts
    // keep their sides.
    val paddingBottom = paddingBottom
    val paddingStart = ViewCompat.getPaddingStart(this)
    val paddingEnd = ViewCompat.getPaddingEnd(this)
    val paddingTop = paddingTop

    ViewCompat.setBackground(this, background)

    ViewCompat.setPaddingRelative(this, paddingStart, paddingTop, paddingEnd, paddingBottom)
}

/**
 * The drawable is loaded, wrapped so tinting works through DrawableCompat, tinted with the colour
 * resource (main_color by default), and set as the background. The !! throws if the resource
 * cannot be loaded.
 */
fun View.swapDrawable(@DrawableRes drawable:Int, @ColorRes color:Int = R.color.main_color) {

    AppCompatResources.getDrawable(context, drawable)!!.let {
        val wrappedDrawable = DrawableCompat.wrap(it)
        DrawableCompat.setTint(
            wrappedDrawable,
            ContextCompat.getColor(context, color)
        )
        background=wrappedDrawable
    }
}
