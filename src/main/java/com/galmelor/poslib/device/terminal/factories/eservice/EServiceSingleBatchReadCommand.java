/*
 * Builds the request that asks the terminal for one chosen batch (shift), and turns one reply into
 * a receipt entry in a settlement report. initMessage writes "1", FS, the batch number in decimal,
 * then a closing FS, under function "24". parseResult takes fields that are already split, breaks
 * field 5 on commas and reads values at fixed positions. It sets the merchant and POS ids on the
 * report and adds one sale per call.
 */
package com.galmelor.poslib.device.terminal.factories.eservice;

import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.db.beans.TerminalSettlementReport;
import com.galmelor.poslib.utils.PaymentTerminalTransactionType;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>Возвращает итоги всех чеков по одной выбранной смене</p>
 *
 */

public class EServiceSingleBatchReadCommand extends EServiceTransactionCommand {

    public final int batchNumber;

    public EServiceSingleBatchReadCommand(int batch) {
        // A batch read carries no money value, so the inherited amount is 0.
        super(0);
        this.batchNumber = batch;
    }

    @Override
    public String initMessage() {
        // Stays null if building the message throws, so callers can get null.
        String message = null;

        try {
            ByteArrayOutputStream bosMessage = new ByteArrayOutputStream();

            bosMessage.write("1".getBytes()); //CHECKSTYLE IGNORE THIS LINE

            bosMessage.write(FS); //CHECKSTYLE IGNORE THIS LINE
            bosMessage.write((batchNumber + "").getBytes());
            bosMessage.write(FS); //CHECKSTYLE IGNORE THIS LINE

            message = bosMessage.toString();
        } catch (Exception ex) {
            Log.e(EServiceSingleBatchReadCommand.class.getName(), ex.toString(), ex);
        }

        return message;
    }

    public void parseResult(List<String> fields, TerminalSettlementReport result) {
        try {
            if (null != fields && fields.size() > 5) {
                // Field 5 is a comma list: 2 is the merchant id, 4 the date, 5 the time, 8 the POS
                // id, 9 the receipt number, 11 the amount, and 26 an optional amount.
                List<String> details = new ArrayList<>(Arrays.asList(fields.get(5).split(",")));

                for (String detail : details) {
                    Log.e(EServiceSingleBatchReadCommand.class.getSimpleName(), detail);
                }

                // At least 12 entries are needed so that index 11 exists.
                if (details.size() > 11) {
                    String receiptNumber;

                    // The ids are set before any parsing, so a later parse error leaves them set
                    // but adds no receipt.
                    result.setMerchantId(details.get(2));

                    result.setPosId(details.get(8));

                    // The int round trip drops leading zeros, so "000123" becomes "123"; text that
                    // is not a number throws, and the catch below logs it.
                    receiptNumber = String.valueOf(Integer.parseInt(details.get(9)));

                    Calendar time = Calendar.getInstance();
                    time.setTime(TIME_FORMAT.parse(details.get(5)));

                    Calendar date = Calendar.getInstance();
                    date.setTime(DATE_FORMAT.parse(details.get(4)));
                    // The date comes from field 4, and the hour, minute and second are copied from
                    // the time in field 5.
                    date.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                    date.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
                    date.set(Calendar.SECOND, time.get(Calendar.SECOND));

                    Date transactionDate = date.getTime();

                    // The amount is in minor units, so "1250" gives 12.5.
                    double transactionAmount = Integer.parseInt(details.get(11)) / 100.0;

                    if ((details.size() > 26) &&
                            (!TextUtils.isEmpty(details.get(26)))) {
                        // A non-empty field 26 replaces the field 11 amount.
                        transactionAmount = Integer.parseInt(details.get(26)) / 100.0;
                    }

                    if (null != receiptNumber) {
                        result.addTransactionContainers(receiptNumber, transactionAmount, transactionDate,
                                PaymentTerminalTransactionType.SALE);
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(EServiceSingleBatchReadCommand.class.getSimpleName(), ex.toString(), ex);
        }
    }

    @Override
    public String getFunctionIdentifier() {
        return "24";
    }

}
