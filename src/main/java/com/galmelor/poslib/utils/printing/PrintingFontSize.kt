/*
 * Maps each text size to the pixel font size and characters-per-line that a PrintingCanvas
 * supplies, so callers choose a size by enum while the canvas decides the actual numbers.
 */
package com.galmelor.poslib.utils.printing

/**
 * Text size of a printout rendered as a bitmap: the font size in pixels and the characters per
 * line come from the canvas (paper width) the printout is drawn on.
 */
enum class PrintingFontSize {
    Normal,
    Big,
    Ultra;

    /**
     * The enum holds no numbers itself; it only selects which of the canvas's three size getters
     * to call.
     */
    fun getTextFontSize(printingCanvas: PrintingCanvas): Int {
        return when (this) {
            Normal -> printingCanvas.getTextFontSize()
            Big -> printingCanvas.getTextFontBigSize()
            Ultra -> printingCanvas.getTextFontUltraSize()
        }
    }

    fun getTextFontLength(printingCanvas: PrintingCanvas): Int {
        return when (this) {
            Normal -> printingCanvas.getTextLength()
            Big -> printingCanvas.getTextLengthBig()
            Ultra -> printingCanvas.getTextLengthUltra()
        }
    }
}
