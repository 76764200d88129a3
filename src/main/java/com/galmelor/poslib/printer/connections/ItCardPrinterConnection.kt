/*
 * Prints raster commands on a UPrinter obtained from the app's itCardService. write() gathers a
 * command's bitmaps, and whenever their raw byte count passes the batch limit it stacks them into
 * one image, PNG-encodes it, adds it to the printer and starts a print. Whatever remains is then
 * sent the same way. Print callbacks update printStatus, which read() turns into "OK", an
 * IOException, or an empty array while printing is pending. initConnection must run before write
 * or closeConnection, because printerITCard is lateinit.
 */
package com.galmelor.poslib.printer.connections

import android.graphics.Bitmap
import android.graphics.Canvas
import com.galmelor.poslib.POSlibApp
import com.galmelor.poslib.db.beans.Printer
import com.galmelor.poslib.enums.ResponseStatus
import com.galmelor.poslib.printer.AbstractCommand
import com.galmelor.poslib.printer.AbstractPrinterConnection
import com.galmelor.poslib.printer.Transaction
import com.galmelor.poslib.printer.factories.star.raster.StarRasterAbstractCommand
import com.galmelor.poslib.printer.factories.star.raster.StarRasterStatusCommand
import com.brirara.apiservice.aidl.printer.OnPrintListener
import com.brirara.apiservice.aidl.printer.UPrinter
import java.io.ByteArrayOutputStream
import java.io.IOException

internal class ItCardPrinterConnection internal constructor(transaction: Transaction, printer: Printer, app: POSlibApp) :
        AbstractPrinterConnection(transaction, printer, app, true) {

    /**
     * Written by the print listeners and by write(). It becomes SUCCESS only when the last part
     * finishes and no earlier part has failed.
     */
    @Volatile
    private var printStatus: ResponseStatus? = ResponseStatus.UNKNOWN
    lateinit var printerITCard: UPrinter
    /**
     * Compared with the summed Bitmap.byteCount, which is the uncompressed size, not the PNG size.
     * For example, with 800,000-byte bitmaps the third one brings the total to 2,400,000, so all
     * three are sent as one part.
     */
    private val maxBatchBytes: Int = 2_000_000
    @Volatile
    private var pendingBytes = 0

    /**
     * Stacks the bitmaps top to bottom at x 0 on a canvas that is starWidth wide. For example,
     * heights 100 and 250 give a 350-pixel-tall image, with the second bitmap drawn at y 100.
     */
    private fun combineBitmaps(bitMaps: List<Bitmap>, command: StarRasterAbstractCommand): Bitmap {
        val height = bitMaps.sumBy { it.height }
        val combined = Bitmap.createBitmap(command.starWidth, height, Bitmap.Config.ARGB_8888)
        val comboImage = Canvas(combined)
        var offset = 0f
        for (bitMap in bitMaps) {
            comboImage.drawBitmap(bitMap, 0f, offset, null)
            offset += bitMap.height
        }
        return combined
    }

    /**
     * communicationSuccessful is ignored. The cut and final print use a listener that does
     * nothing, so their outcome never reaches printStatus.
     */
    override fun closeConnection(communicationSuccessful: Boolean) {
        printerITCard.autoCutPaper()
        printerITCard.startPrint(object : OnPrintListener.Stub() {
            override fun onFinish() {
            }

            override fun onError(error: Int) {
            }
        })
    }

    /**
     * Starts printing the image queued by addImage. An error from any part sets FAILED, and a
     * later finish cannot overwrite that.
     */
    private fun printPart(lastUpdate: Boolean) {
        pendingBytes = 0
        printerITCard.startPrint(object : OnPrintListener.Stub() {
            override fun onFinish() {
                if (lastUpdate && printStatus != ResponseStatus.FAILED)
                    printStatus = ResponseStatus.SUCCESS
            }

            override fun onError(error: Int) {
                printStatus = ResponseStatus.FAILED
            }
        })
    }


    override fun initConnection() {
        printerITCard = UPrinter.Stub.asInterface(app.itCardService.printer)
    }

    /**
     * An empty array means the last part has not reported back yet.
     */
    override fun read(): ByteArray {
        return if (printStatus == ResponseStatus.SUCCESS)
            "OK".toByteArray()
        else if (printStatus == ResponseStatus.FAILED)
            throw IOException()
        else ByteArray(0)
    }

    override fun write(command: AbstractCommand?) {
        // Commands that are not raster commands, and status commands, read back as OK at once.
        printStatus = ResponseStatus.SUCCESS
        if (command is StarRasterStatusCommand)
            return
        if (command is StarRasterAbstractCommand) {
            // The status stays UNKNOWN until a print callback arrives.
            printStatus = ResponseStatus.UNKNOWN
            val bitMaps = mutableListOf<Bitmap>()
            val last = command.bitmaps.count() - 1
            for ((index, bitMap) in command.bitmaps.withIndex()) {
                pendingBytes += bitMap.byteCount
                bitMaps.add(bitMap)
                // send the collected part once it grows past the batch limit
                if (pendingBytes > maxBatchBytes) {
                    val outPutStream = ByteArrayOutputStream()
                    combineBitmaps(bitMaps, command).compress(Bitmap.CompressFormat.PNG, 100, outPutStream)
                    printerITCard.addImage(1, outPutStream.toByteArray())
                    // If the bitmap that crossed the limit is also the last one, this part is
                    // final and the remainder branch finds nothing left to send.
                    printPart(index == last)
                    bitMaps.clear()
                }
            }
            // Whatever is left after the loop, if anything, is sent as the last part. That makes it
            // the one whose finish sets SUCCESS. A command without bitmaps prints nothing and
            // succeeds at once.
            if (bitMaps.isNotEmpty()) {
                val outPutStream = ByteArrayOutputStream()
                combineBitmaps(bitMaps, command).compress(Bitmap.CompressFormat.PNG, 100, outPutStream)
                printerITCard.addImage(1, outPutStream.toByteArray())
                printPart(true)
            } else if (last < 0) {
                printStatus = ResponseStatus.SUCCESS
            }
        }
    }
}
