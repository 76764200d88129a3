/*
 * Queries the printer's status and maps the reply to a ResponseStatus. In PRINTER_RESPONSE mode no
 * diagnostic query is sent, and processing only waits and reports success. Otherwise
 * DIAGNOSTIC_INFORMATION is sent and a one-byte reply is checked against four error bits. A FAILED
 * result raises the non-fiscalization alert after the base post-execution handling.
 */
package com.galmelor.poslib.printer.factories.escpos;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;

public class EPosStatusCommand extends EPosAbstractCommand {

    /**
     * Selects the response timeout: 800 when true, 200 when false.
     */
    public boolean longTimeout = true;

    public EPosStatusCommand(Printer printer, Order order, boolean longTimeout) {
        super(printer, OrderPrintType.other);
        this.order = order;
        this.message = initMessage();
        // This is set after initMessage, which does not read it, so the order of these lines does
        // not affect the message.
        this.longTimeout = longTimeout;
    }

    @Override
    public String initMessage() {
        if (printer.supportsMode(Mode.PRINTER_RESPONSE)) {
            return "";
        } else {
            return DIAGNOSTIC_INFORMATION;
        }
    }

    @Override
    public long getResponseTimeout() {
        return longTimeout ? 800 : 200;
    }

    @Override
    public ResponseStatus processResponse(String result, POSlibApp application) {
        if (printer.supportsMode(Mode.PRINTER_RESPONSE)) {
            try {
                // The reply is ignored in this mode. The sleep lasts two seconds, and an interrupt
                // is only logged, so SUCCESS is still returned.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Log.e("CashDesk", e.toString(), e);
            }
            return ResponseStatus.SUCCESS;
        } else if (result != null && !result.isEmpty()) {
            // getBytes uses the platform default charset. Replies longer than one byte are only
            // logged and count as SUCCESS, while a null or empty reply falls through to UNKNOWN.
            byte[] bytes = result.getBytes();

            // a single status byte: check the printer's error flags
            if (bytes.length == 1) {
                Log.w("Result", String.valueOf((bytes[0] & 0x04) != 0));
                Log.w("Result", "Papier: " + String.valueOf((bytes[0] & 0x08) != 0));
                Log.w("Result", "Koniec papieru: " + String.valueOf((bytes[0] & 0x20) != 0));
                Log.w("Result", "Error: " + String.valueOf((bytes[0] & 0x80) != 0));
                // The reply fails if any of the bits 0x04, 0x08, 0x20 or 0x80 is set. For example,
                // 0x28 has 0x08 and 0x20 set and fails, while 0x12 matches none of them and
                // passes.
                if (((bytes[0] & 0x04) != 0)
                        ||
                        ((bytes[0] & 0x08) != 0)
                        ||
                        ((bytes[0] & 0x20) != 0)
                        ||
                        ((bytes[0] & 0x80) != 0))
                    return ResponseStatus.FAILED;
            }
            Log.w("CashDesk", result);

            return ResponseStatus.SUCCESS;
        }
        return ResponseStatus.UNKNOWN;
    }

    @Override
    public void onPostExecute(ResponseStatus result, String state, POSlibApp app, Transaction transaction) {
        super.onPostExecute(result, state, app, transaction);

        if (result == ResponseStatus.FAILED) {
            PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
        }
    }

    public EPosStatusCommand() {}

}
