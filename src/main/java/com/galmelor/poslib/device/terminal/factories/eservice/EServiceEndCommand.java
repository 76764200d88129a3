/*
 * Ends a finished transaction under function 22 and turns the reply into a PaymentTerminalInfo.
 * The status needs both a zero result code and the operator's approval. Known detail items are
 * copied into the info and into a JSON extra string, and parsing stops at the first failure.
 */
package com.galmelor.poslib.device.terminal.factories.eservice;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.List;

/**
 * Ends the transaction the terminal finished (function 22) and reads its outcome. The reply's
 * field 1 is the result (0 approved, any other hex code refused); field 4 holds the details:
 * authorisation code, PAN, transaction reference, merchant id, terminal id, date, time, amount in
 * minor units, card brand.
 */
public class EServiceEndCommand extends EServiceAbstractCommand {

    public final POSlibApp app;

    public EServiceEndCommand(POSlibApp app) {
        this.app = app;
    }

    @Override
    public String getFunctionIdentifier() {
        return "22";
    }

    /** The terminal answered with a result code other than 0. */
    public boolean isFailed(List<String> args) {
        // An unparsable code gives false here and in isSuccessful too, so such a reply counts as
        // neither failed nor successful.
        try {
            return args != null && args.size() > 1 && Integer.valueOf(args.get(1), 16) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * approved is false when the operator declined the cardholder's signature: the transaction is
     * then an error even though the terminal approved it.
     */
    public PaymentTerminalInfo parseResult(List<String> args, boolean approved) {
        PaymentTerminalInfo info = new PaymentTerminalInfo(Device.TerminalProtocol.eService);
        // ok only when the result code is 0 and approved is true; a signature declined by the
        // operator turns an approved transaction into an error.
        info.setTransactionStatus(isSuccessful(args) && approved ? TerminalStatus.ok.name() : TerminalStatus.error.name());
        try {
            // With fewer than five fields nothing below runs, and no extra info is set.
            if (args != null && args.size() > 4) {
                String[] details = args.get(4).split(",", -1);
                JSONObject extra = new JSONObject();
                // Empty authorisation code, PAN and reference are skipped, while merchant id and
                // terminal id are stored even when empty.
                if (details.length > 0 && !details[0].isEmpty()) {
                    info.setAuthCode(details[0]);
                    extra.put("authorization_code", details[0]);
                }
                if (details.length > 1 && !details[1].isEmpty()) {
                    info.setPan(details[1]);
                    extra.put("PAN", details[1]);
                }
                if (details.length > 2 && !details[2].isEmpty()) {
                    info.setTransactionCode(details[2]);
                    extra.put("transaction_number", details[2]);
                }
                if (details.length > 3) {
                    info.setMid(details[3]);
                    extra.put("merchant_id", details[3]);
                }
                if (details.length > 4) {
                    info.setPosid(details[4]);
                    extra.put("pos_id", details[4]);
                }
                // The date is combined with the time only when the time item (index 6) exists. The
                // time's hour, minute and second replace those of the parsed day, in the default
                // time zone.
                if (details.length > 6) {
                    Calendar time = Calendar.getInstance();
                    time.setTime(TIME_FORMAT.parse(details[6]));
                    Calendar date = Calendar.getInstance();
                    date.setTime(DATE_FORMAT.parse(details[5]));
                    date.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                    date.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
                    date.set(Calendar.SECOND, time.get(Calendar.SECOND));
                    info.setTransactionDate(date.getTime());
                }
                if (details.length > 7 && !details[7].isEmpty()) {
                    // "1250" becomes 12.5.
                    info.setAmount(Long.parseLong(details[7]) / 100.0);
                }
                if (details.length > 8) {
                    extra.put("brand_name", details[8]);
                }
                // Set last, so an exception above leaves the info without extra info while keeping
                // the fields already set.
                info.setExtraInfo(extra.toString());
            }
        } catch (Exception e) {
            Log.e(EServiceEndCommand.class.getSimpleName(), e.toString(), e);
        }
        return info;
    }
}
