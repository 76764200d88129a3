/*
 * Builds the request that voids an earlier Elavon transaction, given its invoice number and
 * amount. getBytes writes a fixed sequence of tags into a payload buffer. It then writes a header
 * built from the payload size and DO_TRANSACTION, followed by that payload.
 */
package com.galmelor.poslib.device.terminal.factories.elavon;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;

import java.io.ByteArrayOutputStream;

public class ElavonVoidCommand extends ElavonAbstractCommand {

    public double amount;
    public String invoiceNumber;
    public POSlibApp poslibApp;

    public ElavonVoidCommand(final POSlibApp poslibApp, final double amount, final String invoiceNumber) {
        this.amount = amount;
        this.invoiceNumber = invoiceNumber;
        this.poslibApp = poslibApp;
    }

    @Override
    public byte[] getBytes() {
        try {
            final ByteArrayOutputStream boutData = new ByteArrayOutputStream();

            addTag(TAG_EFT_MESSAGE_NUMBER, "01").writeTo(boutData);

            // The transaction type code is the same for every void.
            addTag(TAG_EFT_TRANSACTION_TYPE, "2").writeTo(boutData);

            addTag(TAG_EFT_INVOICE_NUMBER, invoiceNumber).writeTo(boutData);

            // Only the first amount carries the void total; the other three are sent as zero.
            addTag(TAG_EFT_AMOUNT1, getPriceString(amount)).writeTo(boutData);
            addTag(TAG_EFT_AMOUNT2, getPriceString(0d)).writeTo(boutData);
            addTag(TAG_EFT_AMOUNT3, getPriceString(0d)).writeTo(boutData);
            addTag(TAG_EFT_AMOUNT4, getPriceString(0d)).writeTo(boutData);

            // The first label comes from the app's localized resources, upper-cased. The other
            // three labels are fixed text, and each label call passes 19.
            addTag(TAG_EFT_AMOUNT1_LABEL, poslibApp.getString(R.string.open_order_details_sum).toUpperCase(), 19).writeTo(boutData);
            addTag(TAG_EFT_AMOUNT2_LABEL, "Amount2", 19).writeTo(boutData);
            addTag(TAG_EFT_AMOUNT3_LABEL, "Amount3", 19).writeTo(boutData);
            addTag(TAG_EFT_AMOUNT4_LABEL, "Amount4", 19).writeTo(boutData);

            // The commercial code is filled with two space characters (0x20).
            addTag(TAG_EFT_COMMERCIAL_CODE, new byte[]{0x20, 0x20}).writeTo(boutData);
            addTag(TAG_EFT_SUSPECTED_FRAUD_INDICATOR, new byte[]{0}).writeTo(boutData);
            final ByteArrayOutputStream boutHeader = new ByteArrayOutputStream();
            // The header needs the payload size, so the tags are written to their own buffer first
            // and appended after the header.
            boutHeader.write(getHeader(boutData.size(), DO_TRANSACTION));
            // append the tag data after the header
            boutData.writeTo(boutHeader);

            Log.d(ElavonVoidCommand.class.getName(), HexUtils.hexify(boutHeader.toByteArray(), true));

            return boutHeader.toByteArray();
        } catch (Exception e) {
            Log.e(ElavonVoidCommand.class.getName(), e.toString(), e);
        }
        return new byte[0];
    }

    @Override
    public String initMessage() {
        return null;
    }
}
