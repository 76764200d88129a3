/*
 * Periodically polls the printer status with ESC, the sanitized "+" and a trailing 0x9 byte. A
 * null or empty reply is UNKNOWN. Otherwise bits 0x2, 0x4 and 0x8 of byte 4 make the result
 * FAILED, but only when the shared static counter is a multiple of 10. After execution, app
 * transactions get the result sent back through sendPrintIntent whatever the status, and other
 * transactions show a printerStatusError alert only on FAILED. The reply wait is 200.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;
import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ExorigoStatusCommand extends ExorigoAbstractCommand {

    /**
     * The counter is static, so every instance and every printer shares it. It is not incremented
     * on an empty reply or a FAILED result.
     */
    public static int responseCounter = 0;

    public ExorigoStatusCommand(Printer printer, Order order, OrderPrintType orderPrintType) {
        super(printer, orderPrintType);
        this.order = order;
        this.message = initMessage();
    }

    public ExorigoStatusCommand() {}

    @Override
    public String getCommand() {
        return "+";
    }

    @Override
    public String initMessage() {
        return getCommand();
    }

    @Override
    public void onPostExecute(ResponseStatus status, String content, POSlibApp app, Transaction transaction) {
        super.onPostExecute(status, content, app, transaction);

        try {
            // transaction must be non-null here. Successful statuses are also forwarded for app
            // transactions.
            if (transaction.isAppTransaction()) {
                AppSendConnectionUtils.sendPrintIntent(app, status, transaction.getDevice(), transaction, getId(), content);
            } else {
                if (ResponseStatus.FAILED == status) {
                    PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.printerStatusError);
                }
            }
        } catch (IOException e) {
            // A failed send is only logged; no alert is shown in that case.
            Log.e("GalmeLor", e.toString(), e);
        }
    }

    @Override
    public byte[] getBytes() {
        byte[] command = PBLStringUtils.sanitize(message).getBytes(CHARSET);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        output.write(ESC);
        output.write(command, 0, command.length);
        // ExorigoPrintStatusCommand sends the same frame ending in 0x1.
        output.write(0x9);
        return output.toByteArray();
    }

    @Override
    public ResponseStatus processResponse(String content, POSlibApp app) {
        return checkResponse(content);
    }

    private ResponseStatus checkResponse(String response) {
        if (null == response || response.length() == 0) {
            return ResponseStatus.UNKNOWN;
        }

        Log.w(ExorigoStatusCommand.class.getName(), "Response byte: " + HexUtils.hexify(response.getBytes(CHARSET), true));
        // Replies of 5 bytes or fewer skip the bit checks but are still counted.
        if (response.getBytes().length > 5) {
            // status bits are only evaluated on every tenth response
            if (responseCounter % 10 == 0) {
                // Any one of the three bits fails the check; for example, byte 4 equal to 0x06
                // fails on the 0x2 test. The return skips the increment, so the counter stays on
                // the multiple of 10 and the next reply is checked again.
                if ((response.getBytes(CHARSET)[4] & 0x2) != 0) {
                    return ResponseStatus.FAILED;
                }
                if ((response.getBytes(CHARSET)[4] & 0x4) != 0) {
                    return ResponseStatus.FAILED;
                }
                if ((response.getBytes(CHARSET)[4] & 0x8) != 0) {
                    return ResponseStatus.FAILED;
                }
            }
        }
        // Starting from 0, the reply at count 0 is checked, counts 1 to 9 are skipped and count 10
        // is checked.
        responseCounter++;

        return ResponseStatus.SUCCESS;
    }

    @Override
    public long getResponseTimeout() {
        return 200L;
    }
}
