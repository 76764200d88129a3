/*
 * Maps each of three print sizes to fixed pixel widths, font sizes, character counts, code heights
 * and a dash row. It also uses those values to draw QR codes and CODE_128 barcodes with ZXing.
 * getPrintSize is the shared width: QR codes are centred in a bitmap that wide, and barcodes are
 * requested at that width.
 */
package com.galmelor.poslib.utils.printing

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

enum class PrintingCanvas {
    Small,
    Medium,
    Large;

    fun getDash(): String {
        return when (this) {
            Small -> "------------------------------"
            Medium -> "------------------------------------"
            Large -> "--------------------------------------------"
        }
    }

    fun getQrCodeSize(): Int {
        return when (this) {
            Small -> 250
            Medium -> 400
            Large -> 600
        }
    }

    fun getTextFontUltraSize(): Int {
        return when (this) {
            Small -> 155
            Medium -> 185
            Large -> 215
        }
    }

    fun getTextFontBigSize(): Int {
        return when (this) {
            Small -> 25
            Medium -> 30
            Large -> 45
        }
    }

    fun getTextFontSize(): Int {
        return when (this) {
            Small -> 21
            Medium -> 26
            Large -> 40
        }
    }

    fun getTextLengthBig(): Int {
        return when (this) {
            Small -> 25
            Medium -> 30
            Large -> 38
        }
    }

    /**
     * Gives 4 for every size.
     */
    fun getTextLengthUltra(): Int {
        return when (this) {
            Small -> 4
            Medium -> 4
            Large -> 4
        }
    }

    fun getTextLength(): Int {
        return when (this) {
            Small -> 30
            Medium -> 36
            Large -> 44
        }
    }

    /**
     * Pixel width of a printed row; BitmapUtils lays out text and joins bitmaps at this width.
     */
    fun getPrintSize(): Int {
        return when (this) {
            Small -> 380
            Medium -> 576
            Large -> 1080
        }
    }

    fun getBarcodeHeight(): Int {
        return when (this) {
            Small -> 175
            Medium -> 250
            Large -> 350
        }
    }

    /**
     * Encodes a square QR matrix of getQrCodeSize pixels and copies it into a print-width bitmap
     * between white margins. Throws WriterException if the content cannot be encoded.
     */
    @Throws(WriterException::class)
    fun getQRCode(qrCode: String): Bitmap {
        val writer = QRCodeWriter()
        val qrCodeSize = this.getQrCodeSize()
        val bitMatrix = writer.encode(qrCode, BarcodeFormat.QR_CODE, qrCodeSize, qrCodeSize)
        val bmp = Bitmap.createBitmap(
            this.getPrintSize(),
            qrCodeSize,
            Bitmap.Config.RGB_565
        )
        // Small gives (380 - 250) / 2 = 65, so columns 65 to 314 carry the code; Medium gives 88
        // and Large 240.
        val paddingLimit = (this.getPrintSize() - qrCodeSize) / 2
        for (x in 0 until this.getPrintSize()) {
            if (x >= paddingLimit && x < this.getPrintSize() - paddingLimit) {
                for (y in 0 until qrCodeSize) {
                    bmp.setPixel(x, y, if (bitMatrix[x - paddingLimit, y]) Color.BLACK else Color.WHITE)
                }
            } else {
                for (y in 0 until qrCodeSize) {
                    bmp.setPixel(x, y, Color.WHITE)
                }
            }
        }
        return bmp
    }

    /**
     * Requests a CODE_128 matrix at print width and barcode height. The bitmap is sized from the
     * returned matrix, since the writer may return a wider one when the content needs more
     * modules.
     */
    @Throws(WriterException::class)
    fun getBarcode(barcode: String): Bitmap {
        val writer = MultiFormatWriter()

        val bitMatrix = writer.encode(barcode, BarcodeFormat.CODE_128, this.getPrintSize(), this.getBarcodeHeight())
        val height = bitMatrix.height
        val width = bitMatrix.width
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        for (x in 0 until width) {
            for (y in 0 until height) {
                bmp.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
            }
        }

        return bmp
    }
}
