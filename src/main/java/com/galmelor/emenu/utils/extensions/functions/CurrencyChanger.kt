/*
 * Formats an amount as a two-decimal price with a comma separator and builds styled text from it:
 * a bold, scaled, coloured number followed by a coloured PLN suffix. currencyChanger only
 * delegates with the default colours and scale, which depend on isPOSkioskBuild. Each span starts
 * at the builder's length before its append and ends at the new length after it.
 */
package com.galmelor.emenu.utils.extensions.functions

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan

import androidx.core.content.ContextCompat

import com.galmelor.emenu.R
import com.galmelor.emenu.utils.isPOSkioskBuild

import java.text.DecimalFormat

/**
 * The pattern keeps at least one integer digit and exactly two decimals, so 12.5 gives "12,50" and
 * 0.5 gives "0,50".
 */
fun formatPrice(amount: Double): String = DecimalFormat("#0.00").format(amount).replace('.', ',')

fun currencyChanger(context: Context, amount: Double): SpannableStringBuilder =
    currencyChangerWithCustom(context, amount)

fun currencyChangerWithCustom(
    context: Context,
    amount: Double,
    colorPrice: Int = if (isPOSkioskBuild()) R.color.main_color else R.color.blue_emenu,
    colorCurrencyName: Int = if (isPOSkioskBuild()) R.color.main_color else R.color.black_emenu,
    scalePrice: Float = if (isPOSkioskBuild()) 1F else 1.2F
): SpannableStringBuilder =
    SpannableStringBuilder().apply {
        setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, colorCurrencyName)),
            length,
            length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // set price
        val spannableColor = ForegroundColorSpan(
            ContextCompat.getColor(
                context,
                colorPrice
            )
        )
        // All three starts equal the current length, so the size, bold and colour spans cover
        // exactly the price digits appended next.
        val colorStart = length
        val bold = StyleSpan(android.graphics.Typeface.BOLD)
        val boldStart = length
        val spanSizePrice = RelativeSizeSpan(scalePrice)
        val sizeStart = length
        append(formatPrice(amount).replace('.', ','))
        setSpan(spanSizePrice, sizeStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        setSpan(bold, boldStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        setSpan(spannableColor, colorStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // set currency
        val currencyColor = ForegroundColorSpan(ContextCompat.getColor(context, colorCurrencyName))
        val currencyStart = length
        // The leading space is inside the currency span, so 12.5 renders as "12,50 PLN" with "
        // PLN" in the currency colour.
        append(" PLN")
        setSpan(currencyColor, currencyStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
