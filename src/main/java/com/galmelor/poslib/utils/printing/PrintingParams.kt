package com.galmelor.poslib.utils.printing

import android.text.Layout

/**
 * One text block to render: the text, its size, the typeface style (android.graphics.Typeface
 * NORMAL 0, BOLD 1, ...) and the alignment.
 */
data class PrintingParams(
    val text: String,
    val fontSize: PrintingFontSize = PrintingFontSize.Normal,
    val typeface: Int = 0,
    val alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
)
