/*
 * Builds styled text for a quantity line. It holds an optional five-space indent and the quantity
 * with ".0" removed plus "x", all bold, scaled and coloured. A space and the name follow in a
 * second colour. Each span is anchored by recording the builder length before its append.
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

fun spannableQuantity(
    context: Context, quantity: String, name: String,
    colorQuantity: Int = if (isPOSkioskBuild()) R.color.black_emenu else R.color.blue_emenu,
    colorCurrencyName: Int = R.color.black_emenu,
    scalePrice: Float = 1F, isNameOrder: Boolean = false
): SpannableStringBuilder =

    SpannableStringBuilder().apply {
        // With isNameOrder true the indent is dropped; otherwise the five spaces fall inside the
        // bold, sized and coloured quantity spans as well.
        val nameOrder = if (isNameOrder) {
            ""
        } else {
            "     "
        }
        val spannableColor = ForegroundColorSpan(
            ContextCompat.getColor(
                context,
                colorQuantity
            )
        )
        val colorStart = length
        val bold = StyleSpan(android.graphics.Typeface.BOLD)
        val boldStart = length
        val spanSizePrice = RelativeSizeSpan(scalePrice)
        val sizeStart = length
        // Example with defaults: quantity "2.0" and name "Soup" give "     2x Soup", with the
        // first seven characters styled as the quantity.
        append(nameOrder + quantity.replace(".0", "") + "x")
        setSpan(spanSizePrice, sizeStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        setSpan(bold, boldStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        setSpan(spannableColor, colorStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // set name
        val nameColor = ForegroundColorSpan(ContextCompat.getColor(context, colorCurrencyName))
        val nameStart = length
        append(" $name")
        setSpan(nameColor, nameStart, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
