/*
 * Thin adapters: each function forwards to the helper of the same name, passing this context or
 * language code as an argument, and changes nothing else. The default colours and price scale
 * depend on isPOSkioskBuild: kiosk builds use the main colour and scale 1, other builds use blue
 * and black with scale 1.2.
 */
package com.galmelor.emenu.utils.extensions.functions

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import com.galmelor.emenu.R
import com.galmelor.emenu.utils.isPOSkioskBuild

/*
 * The forms in which the screens call the price/text helpers of this package: as extensions of
 * the context or of the language code, and with the switches isBold/applySingleColor.
 */

/** currencyChanger(context, amount) called on the context. */
fun Context.currencyChanger(amount: Double): SpannableStringBuilder = currencyChanger(this, amount)

/** currencyChangerWithCustom(context, ...) called on the context. */
fun Context.currencyChangerWithCustom(
    amount: Double,
    colorPrice: Int = if (isPOSkioskBuild()) R.color.main_color else R.color.blue_emenu,
    colorCurrencyName: Int = if (isPOSkioskBuild()) R.color.main_color else R.color.black_emenu,
    scalePrice: Float = if (isPOSkioskBuild()) 1F else 1.2F
): SpannableStringBuilder = currencyChangerWithCustom(this, amount, colorPrice, colorCurrencyName, scalePrice)

/** getLocaleStringResource(language, id, context) called on the language code. */
fun String.getLocaleStringResource(resourceId: Int, context: Context): String =
    getLocaleStringResource(this, resourceId, context)

/** "2x Name" with the name in bold too when isBold (lines of an order summary). */
@JvmName("spannableQuantityBold")
fun spannableQuantity(context: Context, quantity: String, name: String, isBold: Boolean): SpannableStringBuilder =
    spannableQuantity(context, quantity, name).apply {
        // The bold span covers 0 to length, so the quantity is bold too; the inclusive start means
        // text later inserted at the front is bold as well.
        if (isBold) setSpan(StyleSpan(android.graphics.Typeface.BOLD), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

/** "2x Name" all in the quantity colour when applySingleColor (ingredient lines under an item). */
@JvmName("spannableQuantitySingleColor")
fun spannableQuantity(
    context: Context, quantity: String, name: String, applySingleColor: Boolean,
    singleColor: Int = if (isPOSkioskBuild()) R.color.black_emenu else R.color.blue_emenu
): SpannableStringBuilder =
    spannableQuantity(context, quantity, name).apply {
        // With four arguments Kotlin resolves to the bold form, because that form needs no
        // default; this form is reached only by passing a colour or naming the argument. The
        // colour span covers the whole line, quantity and name alike.
        if (applySingleColor) {
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, singleColor)), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
