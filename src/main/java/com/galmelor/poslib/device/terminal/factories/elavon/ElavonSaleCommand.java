/*
 * Builds a sale request as a DO_TRANSACTION frame with transaction type "0". The tip is folded
 * into amount 1 and also written as the first custom line, while amount slots 2 to 4 are zero.
 * Cashier, table, labels, commercial code and fraud indicator follow in a fixed order, and
 * getHeader prefixes the body length. All inputs are final and set in the constructor, and a
 * failure during building gives a zero-length array.
 */
package com.galmelor.poslib.device.terminal.factories.elavon;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.io.ByteArrayOutputStream;

public class ElavonSaleCommand extends ElavonAbstractCommand {

    /**
     * The amount excludes the tip, and getBytes sends amount + tipAmount as amount 1. For example,
     * an amount of 20.00 with a tip of 3.00 passes 23.00 to getPriceString.
     */
    public final double amount;
    /**
     * Only its hashCode() is sent, as a decimal string in the cashier id tag. A null cashier
     * throws inside the try and yields an empty array.
     */
    public final User cashier;
    public final int tableId;
    public final double tipAmount;
    /**
     * Used only to look up the label for amount 1, which is upper-cased before it is written.
     */
    public final POSlibApp app;

    public ElavonSaleCommand(POSlibApp app, double amount, User cashier, int tableId, double tipAmount) {
        this.amount = amount;
        this.cashier = cashier;
        this.tableId = tableId;
        this.tipAmount = tipAmount;
        this.app = app;
    }

    @Override
    public byte[] getBytes() {
        try {
            // The whole body is written before the header, because getHeader needs its final size.
            // A tag appended after that call would be sent but left out of the length.
            ByteArrayOutputStream boutData = new ByteArrayOutputStream();
            //Message number
            addTag(TAG_EFT_MESSAGE_NUMBER, "01").writeTo(boutData);
            //Transaction Type
            addTag(TAG_EFT_TRANSACTION_TYPE, "0").writeTo(boutData);

            //Amount 1
            addTag(TAG_EFT_AMOUNT1, getPriceString(amount + tipAmount)).writeTo(boutData);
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
            //Custom line 1
            addTag(TAG_EFT_CUSTOM_LINE1, PBLStringUtils.getMoneyStringWithoutCurrency(tipAmount), 39).writeTo(boutData);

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

            ByteArrayOutputStream boutHeader = new ByteArrayOutputStream();
            boutHeader.write(getHeader(boutData.size(), DO_TRANSACTION));

            boutData.writeTo(boutHeader);


            Log.d(ElavonSaleCommand.class.getName(), HexUtils.hexify(boutHeader.toByteArray(), true));
            return boutHeader.toByteArray();
        } catch (Exception e) {
            Log.e(ElavonSaleCommand.class.getName(), e.toString(), e);
        }

        return new byte[0];
    }

    @Override
    public String initMessage() {
        return null;
    }
}
