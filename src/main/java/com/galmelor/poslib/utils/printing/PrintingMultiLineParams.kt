package com.galmelor.poslib.utils.printing

import android.text.Layout

/**
 * A left and a right text set on one line (padded between), e.g. an item and its price.
 */
data class PrintingMultiLineParams(
    val leftString: String,
    val rightString: String,
    val fontSize: PrintingFontSize = PrintingFontSize.Normal,
    val typeface: Int = 0,
    val alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
)
