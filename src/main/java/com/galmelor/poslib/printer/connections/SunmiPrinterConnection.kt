/*
 * Prints raster commands on the SunmiPrinterService held by the app. write() stacks all of a
 * command's bitmaps into one image and passes it to printBitmap with one shared callback. That
 * callback sets printStatus, which read() reports as "OK", an IOException, or an empty array while
 * the print is pending. initConnection must come first, because sunmiPrinterService is lateinit.
 */
package com.galmelor.poslib.printer.connections

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import com.galmelor.poslib.POSlibApp
import com.galmelor.poslib.db.beans.Printer
import com.galmelor.poslib.enums.ResponseStatus
import com.galmelor.poslib.printer.AbstractCommand
import com.galmelor.poslib.printer.AbstractPrinterConnection
import com.galmelor.poslib.printer.Transaction
import com.galmelor.poslib.printer.factories.star.raster.StarRasterAbstractCommand
import com.galmelor.poslib.printer.factories.star.raster.StarRasterAppConfirmCommand
import com.galmelor.poslib.printer.factories.star.raster.StarRasterStatusCommand
import com.sunmi.peripheral.printer.InnerResultCallback
import com.sunmi.peripheral.printer.SunmiPrinterService
import java.io.IOException

class SunmiPrinterConnection internal constructor(transaction: Transaction, printer: Printer, app: POSlibApp) :
        AbstractPrinterConnection(transaction, printer, app, true) {

    /**
     * Set by write() and by emptyCallback's result methods.
     */
    @Volatile
    private var printStatus: ResponseStatus? = ResponseStatus.UNKNOWN
    lateinit var sunmiPrinterService: SunmiPrinterService

    /**
     * Shared by printBitmap and lineWrap, so results from closing can also change printStatus.
     * onPrintResult maps code 0 to SUCCESS and any other code to FAILED. onRunResult only ever
     * sets FAILED, and onRaiseException only logs.
     */
    private val emptyCallback = object : InnerResultCallback() {
        override fun onReturnString(result: String?) {
            Log.d(SunmiPrinterConnection::class.simpleName, "onReturnString: $result")
        }

        override fun onRunResult(isSuccess: Boolean) {
            Log.d(SunmiPrinterConnection::class.simpleName, "onRunResult: $isSuccess")
            if (!isSuccess) {
                printStatus = ResponseStatus.FAILED
            }
        }

        override fun onPrintResult(code: Int, msg: String?) {
            Log.d(SunmiPrinterConnection::class.simpleName, "onPrintResult: $code $msg")
            printStatus = if (code == 0) ResponseStatus.SUCCESS else ResponseStatus.FAILED
        }

        override fun onRaiseException(code: Int, msg: String?) {
            Log.d(SunmiPrinterConnection::class.simpleName, "onRaiseException: $code $msg")
        }
    }

    /**
     * Draws the bitmaps one below another at x 0 on a starWidth-wide canvas whose height is their
     * summed height. Heights 100 and 250 give 350, with the second bitmap at y 100.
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

    override fun closeConnection(communicationSuccessful: Boolean) {
        // Feeds four lines through the shared callback. communicationSuccessful is not used.
        sunmiPrinterService.lineWrap(4, emptyCallback)
    }

    override fun initConnection() {
        sunmiPrinterService = app.sunmiPrinter
    }

    /**
     * An empty array means no print result has arrived since write set the status to UNKNOWN.
     */
    override fun read(): ByteArray {
        return if (printStatus == ResponseStatus.SUCCESS)
            "OK".toByteArray()
        else if (printStatus == ResponseStatus.FAILED)
            throw IOException()
        else ByteArray(0)
    }

    override fun write(command: AbstractCommand) {
        // Non-raster, status and app-confirm commands read back as OK at once.
        printStatus = ResponseStatus.SUCCESS
        if (command is StarRasterStatusCommand || command is StarRasterAppConfirmCommand)
            return
        if (command is StarRasterAbstractCommand) {
            Log.d(SunmiPrinterConnection::class.simpleName, "Write: ${command::class.simpleName}")
            printStatus = ResponseStatus.UNKNOWN
            val bitmaps = command.bitmaps
            // A command without bitmaps has nothing to print, so the else branch marks it SUCCESS
            // right away.
            val bitmap = if (bitmaps.isEmpty()) null else combineBitmaps(bitmaps, command)
            if (bitmap != null && bitmap.height > 0) {
                // The status stays UNKNOWN until onPrintResult or a failed onRunResult arrives.
                sunmiPrinterService.printBitmap(bitmap, emptyCallback)
            } else {
                printStatus = ResponseStatus.SUCCESS
            }
        }
    }

}
