/*
 * Sends the printer's identification request and reads the reply to detect a printer.
 * processResponse cleans the raw reply. When enough text remains, it reports the printer with its
 * address and protocol and passes saveOnFound along.
 */
package com.galmelor.poslib.printer.factories.escpos;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.utils.PBLPrinterUtils;

public class EPosTestCommand extends EPosAbstractCommand {

    /**
     * Forwarded to sendFoundedPrinter to indicate whether a detected printer should be saved.
     */
    public boolean saveOnFound;

    public EPosTestCommand(Printer printer, boolean save) {
        super(printer, OrderPrintType.other);
        this.saveOnFound = save;
        message = initMessage();
    }

    @Override
    public String initMessage() {
        return PRINTER_ID;
    }

    @Override
    public ResponseStatus processResponse(
            String result,
            POSlibApp app
    ) {
        // A null or empty reply yields UNKNOWN; every other reply returns SUCCESS, even one too
        // short to report.
        if (result == null || result.isEmpty()) {
            return ResponseStatus.UNKNOWN;
        }

        // Underscores and NUL characters are removed before the length test. For example, "__AB"
        // followed by a NUL becomes "AB", two characters, which is not reported.
        String response = result.replace("_", "");
        response = response.replace(
                new String(
                        new byte[]{0x00}
                ),
                ""
        );

        if (response.length() > 5) {
            PBLPrinterUtils.sendFoundedPrinter(
                    app,
                    printer.getDeviceAddress(),
                    printer.getProtocol(),
                    response,
                    saveOnFound
            );
        }

        Log.e(
                EPosTestCommand.class.getSimpleName(), "Response:"
                        + result
                        + " "
                        + printer.getDeviceAddress()
        );

        return ResponseStatus.SUCCESS;
    }

    public EPosTestCommand() {}
}
