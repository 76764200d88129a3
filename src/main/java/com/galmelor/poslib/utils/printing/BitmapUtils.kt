/*
 * Turns receipt content into black-on-white bitmaps for printing and can save the result as a PNG.
 * Text is first shaped as fixed-width strings: formatLeftRight pads two values into rows and
 * wrapText hard-cuts those rows. StaticLayout then lays the text out at the pixel width that
 * PrintingCanvas gives. Pieces can be cut into strips with splitBitmap or stacked with
 * joinBitmaps, and generatePNGFile stacks a list and saves it on a new thread.
 */
package com.galmelor.poslib.utils.printing

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.Log
import com.galmelor.poslib.POSlibApp
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

object BitmapUtils {
    const val MAX_HEIGHT = 4096

    /**
     * Returns lineSize minus lengthString spaces, or an empty string when the text already fills
     * the line; for example (7, 10) gives three spaces.
     */
    fun createPadding(lengthString: Int, lineSize: Int): String {
        var paddingOutput = ""
        val paddingValue = lineSize - lengthString
        if (paddingValue > 0) {
            for (i in 0..paddingValue - 1) {
                paddingOutput += " "
            }
        }

        return paddingOutput
    }

    /**
     * Pads so the right string ends exactly at the end of the smallest whole number of lines
     * holding both strings plus one space. With lineSize 30, "Total" and "12.50" total 11
     * characters and get 19 spaces. A total of 35 is padded to 60, leaving the right value at the
     * end of the second row. lineSize must be positive, or no multiple fits and the loop never
     * ends.
     */
    fun formatLeftRight(leftString: String, rightString: String, lineSize: Int): String {
        val sumLength = (leftString + " " + rightString).length
        var line = 1
        while (true) {
            // w pętli dopóki nie znajdzie rozmiaru między n*lineSize a (n+1) * lineSize
            if (sumLength <= lineSize * line) {
                val paddingOutput = BitmapUtils.createPadding(sumLength, lineSize * line)
                return leftString + " " + paddingOutput + rightString
            }
            line++
        }
    }

    /**
     * Writes a PNG into a GALMELOR folder under DCIM; any exception is logged and swallowed, so
     * callers get no failure signal.
     */
    fun saveBitmapAsPng(bitmap: Bitmap, name: String, app: POSlibApp) {
        var fos: OutputStream? = null
        try {
            // From Q on, the image goes through MediaStore under DCIM/GALMELOR; older versions
            // write the file directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val resolver: ContentResolver = app.contentResolver
                val contentValues = ContentValues()
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    "${Environment.DIRECTORY_DCIM}/GALMELOR"
                )
                // insert can return null; fos then stays null and the null-safe calls below write
                // nothing.
                val imageUri: Uri? = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                fos = imageUri?.let { resolver.openOutputStream(it) }
            } else {
                //These for devices running on android < Q
                val imagePath =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        .toString() + File.separator + "GALMELOR"
                val fileImagePath = File(imagePath)
                if (!fileImagePath.exists()) {
                    // mkdir creates only this final folder, not missing parents.
                    fileImagePath.mkdir()
                }
                val fileImage = File(imagePath, "$name.png")
                fos = FileOutputStream(fileImage)
            }

            fos?.let {
                // The quality value is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            fos?.flush()

            fos?.close()
        } catch (e: Exception) {
            Log.e(BitmapUtils.toString(), e.toString(), e)
        }
    }

    /**
     * Cuts the string into rows of exactly lineSize characters joined by newlines, ignoring word
     * boundaries. For 65 characters and lineSize 30 the rows are 30, 30 and 5 long, while exactly
     * 60 gives two rows. An empty string yields one empty row, and a lineSize of 0 makes the
     * division throw.
     */
    fun wrapText(orginalString: String, lineSize: Int): String {
        val outString = StringBuilder()
        var lines = (orginalString.length / lineSize) + 1
        // an exact multiple of lineSize needs no trailing empty line
        if (orginalString.length % lineSize == 0 && lines > 1) {
            lines--
        }
        for (i in 0..lines-1) {
            if (i == lines-1) {
                outString.append(orginalString.subSequence(i * lineSize, orginalString.length))
            } else {
                outString.append(orginalString.subSequence(i * lineSize, i * lineSize + lineSize))
                outString.append("\n")
            }
        }
        return outString.toString()
    }

    /**
     * Draws printingParams.text in black on white at the canvas print width, with height set by
     * how many lines StaticLayout wraps it into.
     */
    fun generateBitmap(
        printingParams: PrintingParams,
        printingCanvas: PrintingCanvas
    ): Bitmap {
        val text = printingParams.text
        val textPaint = Paint()
        textPaint.style = Paint.Style.FILL
        textPaint.color = Color.BLACK
        textPaint.isAntiAlias = true
        // A monospaced family keeps every character the same width; if creating it throws, the
        // default family is used with the same style.
        val monospace = try {
            Typeface.create(Typeface.MONOSPACE, printingParams.typeface)
        } catch (e: Exception) {
            Typeface.create(Typeface.DEFAULT, printingParams.typeface)
        }
        textPaint.typeface = monospace
        textPaint.textSize = printingParams.fontSize.getTextFontSize(printingCanvas).toFloat()
        textPaint.isLinearText = true
        val payOff =
            TextPaint(textPaint)
        payOff.isLinearText = true
        payOff.isStrikeThruText = false
        val mTextLayout =
            StaticLayout(
                text,
                payOff,
                printingCanvas.getPrintSize(),
                printingParams.alignment,
                1f,
                0.0f,
                false
            )
        val mWidth = mTextLayout.width
        val mHeight = mTextLayout.height
        val mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888)
        val mCanvas = Canvas(mBitmap)
        // A new ARGB_8888 bitmap starts transparent, so white is painted before the text.
        mCanvas.drawColor(Color.WHITE)
        mCanvas.translate(0f, 0f)
        mTextLayout.draw(mCanvas)
        return mBitmap
    }

    /**
     * Lays the text out padding pixels narrower, then draws it shifted right by padding on a white
     * print-width bitmap. For Medium (576) with padding 40, text wraps at 536 pixels and fills
     * columns 40 to 575. padding must stay below the print size so the layout width stays
     * positive.
     */
    fun generateBitmapWithPaddingLeft(
        printingParams: PrintingParams,
        printingCanvas: PrintingCanvas,
        padding: Int
    ): Bitmap {
        val text = printingParams.text
        val textPaint = Paint()
        textPaint.style = Paint.Style.FILL
        textPaint.color = Color.BLACK
        textPaint.isAntiAlias = true
        val monospace = try {
            Typeface.create(Typeface.MONOSPACE, printingParams.typeface)
        } catch (e: Exception) {
            Typeface.create(Typeface.DEFAULT, printingParams.typeface)
        }
        textPaint.typeface = monospace
        textPaint.textSize = printingParams.fontSize.getTextFontSize(printingCanvas).toFloat()
        textPaint.isLinearText = true
        val payOff =
            TextPaint(textPaint)
        payOff.isLinearText = true
        payOff.isStrikeThruText = false
        val mTextLayout =
            StaticLayout(
                text,
                payOff,
                printingCanvas.getPrintSize() - padding,
                printingParams.alignment,
                1f,
                0.0f,
                false
            )
        val mWidth = mTextLayout.width
        val mHeight = mTextLayout.height
        val mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888)
        val mCanvas = Canvas(mBitmap)
        mCanvas.drawColor(Color.WHITE)
        mCanvas.translate(0f, 0f)
        mTextLayout.draw(mCanvas)
        val pBitmap =
            Bitmap.createBitmap(
                mWidth + padding,
                mHeight,
                Bitmap.Config.ARGB_8888
            )
        val pCanvas = Canvas(pBitmap)
        pCanvas.drawColor(Color.WHITE)
        pCanvas.drawBitmap(mBitmap, padding.toFloat(), 0f, null)
        return pBitmap
    }

    /**
     * Renders two values on shared rows with the right value flush to the right edge. The column
     * count from fontSize.getTextFontLength both pads and wraps, so each row except the last is
     * exactly that long.
     */
    fun generateMultiTextBitmap(
        printingMultiLineParams: PrintingMultiLineParams,
        printingCanvas: PrintingCanvas
    ): Bitmap {

        val text = formatLeftRight(
            printingMultiLineParams.leftString,
            printingMultiLineParams.rightString,
            printingMultiLineParams.fontSize.getTextFontLength(printingCanvas)
        )

        // Explicit newlines fix the rows, so StaticLayout rewraps only a row wider than the print
        // size in pixels.
        val modText = wrapText(
            text,
            printingMultiLineParams.fontSize.getTextFontLength(printingCanvas)
        )

        val textPaint = Paint()
        textPaint.style = Paint.Style.FILL
        textPaint.color = Color.BLACK
        textPaint.isAntiAlias = false
        val monospace: Typeface = try {
            Typeface.create(Typeface.MONOSPACE, printingMultiLineParams.typeface)
        } catch (e: Exception) {
            Typeface.create(Typeface.DEFAULT, printingMultiLineParams.typeface)
        }
        textPaint.typeface = monospace
        textPaint.textSize = printingMultiLineParams.fontSize.getTextFontSize(printingCanvas).toFloat()
        textPaint.isLinearText = true
        val payOff =
            TextPaint(textPaint)
        payOff.isLinearText = true
        payOff.isStrikeThruText = false
        val mTextLayout =
            StaticLayout(
                modText,
                payOff,
                printingCanvas.getPrintSize(),
                printingMultiLineParams.alignment,
                1f,
                0.0f,
                false
            )
        val mWidth = mTextLayout.width
        val mHeight = mTextLayout.height
        val mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888)
        val mCanvas = Canvas(mBitmap)
        mCanvas.drawColor(Color.WHITE)
        mCanvas.translate(0f, 0f)
        mTextLayout.draw(mCanvas)

        return mBitmap
    }

    /**
     * Joins and saves on a new thread and returns at once; there is no callback, and the bitmaps
     * must stay usable until that thread draws them.
     */
    fun generatePNGFile(bitMaps: List<Bitmap>, app: POSlibApp, fileName:String, printingCanvas: PrintingCanvas = PrintingCanvas.Small) {
        val t = Thread {
            BitmapUtils.saveBitmapAsPng(joinBitmaps(bitMaps, printingCanvas), fileName, app)
        }
        t.start()
    }

    fun joinBitmaps(bitMaps: List<Bitmap>, printingCanvas: PrintingCanvas): Bitmap {
        return BitmapUtils.joinBitmaps(bitMaps, printingCanvas.getPrintSize())
    }

    /**
     * Cuts a bitmap taller than maxBitmapHeight into equal full-width strips, top to bottom. For
     * height 10000 and limit 4096, splitCount is 3 and each strip is 3333 rows. maxBitmapHeight
     * must be positive.
     */
    fun splitBitmap(bitmap: Bitmap, maxBitmapHeight: Int): List<Bitmap> {
        if (bitmap.height > maxBitmapHeight) {
            val list = mutableListOf<Bitmap>()
            val splitCount = (bitmap.height / (maxBitmapHeight)) + 1
            val bitmapHeight = bitmap.height / splitCount
            for (i in 0..splitCount-1) {
                val croppedBitmap = Bitmap.createBitmap(bitmap, 0, i * bitmapHeight, bitmap.width, bitmapHeight)
                list.add(croppedBitmap)
            }
            return list
        } else {
            return listOf(bitmap)
        }
    }

    /**
     * Stacks bitmaps top to bottom in list order at x = 0, clipping wider ones; nothing fills the
     * background, so uncovered pixels stay transparent. A total height of 0 gives a 1-pixel-high
     * bitmap, because createBitmap rejects height 0.
     */
    fun joinBitmaps(bitMaps: List<Bitmap>, width: Int): Bitmap {
        val height = bitMaps.fold(0) { v, b -> v + b.height }
        var bitmap: Bitmap
        if(height > 0) {
            bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            var totalHeight = 0f
            for (_bitmap in bitMaps) {
                canvas.drawBitmap(_bitmap, 0f, totalHeight, null)
                totalHeight += _bitmap.height
            }
        } else {
            bitmap = Bitmap.createBitmap(
                width,
                1,
                Bitmap.Config.ARGB_8888
            )
        }
        return bitmap
    }

}
