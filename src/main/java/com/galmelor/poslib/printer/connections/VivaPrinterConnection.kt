/*
 * Prints raster commands through the app's VivaPrinterService, whose methods return an int code
 * that is checked against zero. initConnection fetches and initialises the service. write() splits
 * every bitmap with BitmapUtils, sends each piece with PrintBmp, and then calls PrintStart. Unlike
 * the other connections, printStatus is set synchronously from these return codes, and read() maps
 * it to "OK", an IOException, or an empty array.
 */
package com.galmelor.poslib.printer.connections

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
import com.galmelor.poslib.utils.printing.BitmapUtils
import com.galmelor.poslib.utils.viva.VivaPrinterService
import java.io.IOException

class VivaPrinterConnection internal constructor(transaction: Transaction, printer: Printer, app: POSlibApp) :
        AbstractPrinterConnection(transaction, printer, app, true) {

    @Volatile
    private var printStatus: ResponseStatus? = ResponseStatus.UNKNOWN
    lateinit var vivaPrinterService: VivaPrinterService

    override fun closeConnection(communicationSuccessful: Boolean) {
        // The four blank strings and PrintStart ignore their return codes, so closing never
        // changes printStatus.
        vivaPrinterService.PrintStr(" ")
        vivaPrinterService.PrintStr(" ")
        vivaPrinterService.PrintStr(" ")
        vivaPrinterService.PrintStr(" ")
        vivaPrinterService.PrintStart()
    }

    /**
     * Must run before write or closeConnection, because vivaPrinterService is lateinit.
     */
    override fun initConnection() {
        vivaPrinterService = app.vivaPrinterService
        vivaPrinterService.PrintInit(1, 16, 16, 0)
    }

    override fun read(): ByteArray {
        return if (printStatus == ResponseStatus.SUCCESS)
            "OK".toByteArray()
        else if (printStatus == ResponseStatus.FAILED)
            throw IOException()
        else ByteArray(0)
    }

    override fun write(command: AbstractCommand) {
        // Status and app-confirm commands, and commands that are not raster commands, read back as
        // OK with nothing printed.
        printStatus = ResponseStatus.SUCCESS
        if (command is StarRasterStatusCommand || command is StarRasterAppConfirmCommand)
            return
        if (command is StarRasterAbstractCommand) {
            Log.d(VivaPrinterConnection::class.simpleName, "Write: ${command::class.simpleName}")
            printStatus = ResponseStatus.UNKNOWN
            for (inputBitmap in command.bitmaps) {
                val bitmapPieces = BitmapUtils.splitBitmap(inputBitmap, 499)
                for (bitmap in bitmapPieces) {
                    // Zero-height pieces are skipped rather than sent.
                    if (bitmap.height > 0) {
                        // A non-zero return stops the write with printStatus set to FAILED.
                        if (vivaPrinterService.PrintBmp(bitmap) != 0) {
                            printStatus = ResponseStatus.FAILED
                            return
                        }
                    }
                    // Reset after every piece, including skipped ones. The value is overwritten by
                    // the PrintStart result below.
                    printStatus = ResponseStatus.SUCCESS
                }
            }
            // Reached only when every PrintBmp returned 0. A command with no bitmaps still calls
            // PrintStart, and its code alone decides the status.
            printStatus =
                    if (vivaPrinterService.PrintStart() == 0)
                        ResponseStatus.SUCCESS
                    else ResponseStatus.FAILED
        }
    }
}
