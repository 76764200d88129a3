/*
 * Builds a refund request as a DO_TRANSACTION frame, which differs from a sale by its transaction
 * type "1". The body lists the message number, the type and four amounts, of which only the first
 * carries the refund value. Cashier and table identifiers, four amount labels, a commercial code
 * and a fraud indicator follow, and getHeader then prefixes the body's length. No port is
 * overridden here, so it comes from ElavonAbstractCommand.
 */
package com.galmelor.poslib.device.terminal.factories.elavon;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;

import java.io.ByteArrayOutputStream;

public class ElavonRefundCommand extends ElavonAbstractCommand {

    /**
     * These fields are public and not final, and getBytes reads them each time it runs. Changing
     * one after construction therefore changes the next frame produced.
     */
    public double amount;
    /**
     * Only cashier.hashCode() is used, and its decimal string becomes the cashier id tag. A null
     * cashier makes getBytes throw inside the try, which then returns an empty array.
     */
    public User cashier;
    public int tableId;
    /**
     * Supplies the localized R.string.open_order_details_sum text, upper-cased, as the label for
     * amount 1. A null app ends in the empty-array path.
     */
    public POSlibApp app;

    public ElavonRefundCommand(POSlibApp app, double amount, User cashier, int tableId) {
        this.amount = amount;
        this.cashier = cashier;
        this.tableId = tableId;
        this.app = app;
    }

    @Override
    public byte[] getBytes() {
        try {
            // Tags are appended in the order written, so reordering these calls changes the body
            // layout. Amount slots 2 to 4 always carry getPriceString(0.0), and labels 2 to 4 are
            // the literal strings "Amount2" to "Amount4".
            ByteArrayOutputStream boutData = new ByteArrayOutputStream();
            //Message number
            addTag(TAG_EFT_MESSAGE_NUMBER, "01").writeTo(boutData);
            //Transaction Type
            addTag(TAG_EFT_TRANSACTION_TYPE, "1").writeTo(boutData);

            //Amount 1
            addTag(TAG_EFT_AMOUNT1, getPriceString(amount)).writeTo(boutData);
            //Amount 2
            addTag(TAG_EFT_AMOUNT2, getPriceString(0.0)).writeTo(boutData);
            //Amount 3
            addTag(TAG_EFT_AMOUNT3, getPriceString(0.0)).writeTo(boutData);
            //Amount 4
            addTag(TAG_EFT_AMOUNT4, getPriceString(0.0)).writeTo(boutData);

            //Cashier
            addTag(TAG_EFT_CASHIER_ID, String.valueOf(cashier.hashCode()), 4).writeTo(boutData);
            //Table id
            addTag(TAG_EFT_TABLE_ID, String.valueOf(tableId), 2).writeTo(boutData);

            //Label 1
            addTag(TAG_EFT_AMOUNT1_LABEL, app.getString(R.string.open_order_details_sum).toUpperCase(), 19).writeTo(boutData);
            //Label 2
            addTag(TAG_EFT_AMOUNT2_LABEL, "Amount2", 19).writeTo(boutData);
            //Label 3
            addTag(TAG_EFT_AMOUNT3_LABEL, "Amount3", 19).writeTo(boutData);
            //Label 4
            addTag(TAG_EFT_AMOUNT4_LABEL, "Amount4", 19).writeTo(boutData);

            //Commercial code
            addTag(TAG_EFT_COMMERCIAL_CODE, new byte[]{32, 32}).writeTo(boutData);
            //Suspected Fraud Indicator
            addTag(TAG_EFT_SUSPECTED_FRAUD_INDICATOR, new byte[]{0x0}).writeTo(boutData);

            // The header must follow the completed body, because getHeader needs the final byte
            // count of every tag above it.
            ByteArrayOutputStream boutHeader = new ByteArrayOutputStream();
            boutHeader.write(getHeader(boutData.size(), DO_TRANSACTION));

            boutData.writeTo(boutHeader);


            Log.d(ElavonRefundCommand.class.getName(), HexUtils.hexify(boutHeader.toByteArray(), true));
            return boutHeader.toByteArray();
        } catch (Exception e) {
            Log.e(ElavonRefundCommand.class.getName(), e.toString(), e);
        }

        return new byte[0];
    }

    @Override
    public String initMessage() {
        return null;
    }
}
