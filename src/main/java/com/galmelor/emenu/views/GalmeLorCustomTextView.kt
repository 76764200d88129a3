package com.galmelor.emenu.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The kiosk's text view. Fonts and colours of the location's eMenu settings are set on it by the
 * screens (PBLEmenuDisplayUtils); in layouts it behaves as a plain TextView.
 */
open class GalmeLorCustomTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
