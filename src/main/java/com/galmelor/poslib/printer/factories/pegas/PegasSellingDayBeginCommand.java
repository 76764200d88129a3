/*
 * Opens the selling day on the printer and changes both how the reply is judged and how one
 * failure is reported. processResponse first checks for a specific reply prefix and only otherwise
 * defers to the inherited parser. onPostExecute reacts only to error 97, forwarding the reply to
 * the requesting app or showing a local toast. Any other failure code gets only the base handling.
 */
package com.galmelor.poslib.printer.factories.pegas;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

public class PegasSellingDayBeginCommand extends PegasAbstractCommand {
    public PegasSellingDayBeginCommand(Printer printer) {
        super(printer, OrderPrintType.other);
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // selling day start command code
        stream.write(41);
        writeSegment("1", stream);
        // Decoded with the platform default charset.
        return new String(stream.toByteArray());
    }

    @Override
    public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction) {
        super.onPostExecute(status, response, app, transaction);
        // 97: 24h without closing the day
        if (status == ResponseStatus.FAILED && getErrorCode(response) == 97) {
            if (transaction.isAppTransaction()) {
                try {
                    // IOException from forwarding is logged and otherwise swallowed.
                    AppSendConnectionUtils.sendPrintIntent(app, status, transaction.getDevice(), transaction, getId(), response);
                } catch (IOException e) {
                    Log.e("GalmeLor", e.toString(), e);
                }
            } else {
                app.showToast(R.string.error_pegas_24h_without_closing, 2);
            }
        }
    }

    @Override public ResponseStatus processResponse(String response, POSlibApp app) {
        // StringUtils.isEmpty is true for both null and "", so such responses skip the check and
        // go straight to the base parser.
        if (!StringUtils.isEmpty(response)) {
            // getBytes uses the platform default charset to re-encode the reply before its first
            // two bytes are inspected.
            byte[] resultAsBytes = response.getBytes();
            // The length check guards the read of index 1, so a one-byte reply cannot match. A
            // reply starting with bytes 21 then 52 returns SUCCESS without consulting the base
            // parser.
            if (resultAsBytes.length > 1 && resultAsBytes[0] == 21 && resultAsBytes[1] == 52) {
                // status is correct as it is
                return ResponseStatus.SUCCESS;
            }
        }
        return super.processResponse(response, app);
    }

    public PegasSellingDayBeginCommand() {
    }

    @Override
    public boolean hasCheckSum() {
        return true;
    }
}
