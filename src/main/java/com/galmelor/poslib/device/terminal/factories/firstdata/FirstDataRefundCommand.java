/*
 * Builds the request that asks the terminal to refund an amount. getBytes writes a two-byte
 * prefix, the message id, the refund type code, a 12-byte amount field and nine closing bytes of
 * 124, taking only amount from the fields set in the constructor.
 */
package com.galmelor.poslib.device.terminal.factories.firstdata;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.device.terminal.factories.elavon.ElavonAbstractCommand;

import java.io.ByteArrayOutputStream;

public class FirstDataRefundCommand extends FirstDataAbstractCommand
{
    protected static final byte[] ECR_START_MESSAGE_ID =
    {
        124, 50, 56, 49, 49, 48, 49, 49,
        124
    };

    protected static final byte[] TRANSACTION_TYPE_REFUND = {50, 48};

    protected static final byte[] TRANSACTION_CURRENCY_PLN = {80, 76, 78};

    public double amount;

    public User user;

    public int count;

    public POSlibApp app;

    public FirstDataRefundCommand(POSlibApp app, double amount, User user, int count)
    {
        this.amount = amount;
        this.user = user;
        this.count = count;
        this.app = app;
    }

    @Override
    public byte[] getBytes()
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(0);
        // The prefix value 33 equals the bytes written after it: 9 for the id, 2 for the type, 1
        // separator, 12 for the amount and 9 closing bytes.
        bos.write(33);

        bos.write(ECR_START_MESSAGE_ID, 0, ECR_START_MESSAGE_ID.length);

        bos.write(TRANSACTION_TYPE_REFUND, 0, TRANSACTION_TYPE_REFUND.length);
        bos.write(124);

        // Exactly the first 12 bytes of the price string are written, so a longer string is cut
        // off and a shorter one makes write throw IndexOutOfBoundsException.
        bos.write(ElavonAbstractCommand.getPriceString(amount).getBytes(), 0, 12);
        bos.write(124);
        bos.write(124);
        bos.write(124);
        bos.write(124);
        bos.write(124);
        bos.write(124);
        bos.write(124);
        bos.write(124);
        bos.write(124);

        return bos.toByteArray();
    }


    @Override
    public String initMessage()
    {
        return null;
    }
}
