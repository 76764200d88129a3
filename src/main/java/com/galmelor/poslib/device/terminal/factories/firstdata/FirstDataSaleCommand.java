/*
 * Builds the request that asks the terminal to charge amount plus tip. Its layout matches the
 * refund request: a two-byte prefix of value 33, the 124-wrapped message id, the sale type code, a
 * 12-byte amount field and nine closing bytes of 124.
 */
package com.galmelor.poslib.device.terminal.factories.firstdata;

import com.galmelor.poslib.device.terminal.factories.elavon.ElavonAbstractCommand;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.ByteArrayOutputStream;

public class FirstDataSaleCommand extends FirstDataAbstractCommand
{
    protected static final byte[] ECR_START_MESSAGE_ID =
    {
        50, 56, 49, 49, 48, 49, 49
    };
    protected static final byte[] TRANSACTION_TYPE_SALE = {48, 48};
    protected static final byte[] TRANSACTION_CURRENCY_PLN = {80, 76, 78};
    public final double amount;
    public final double tip;

    public FirstDataSaleCommand(double amount, double tip)
    {
        this.amount = amount;
        this.tip = tip;
    }

    public double getAmount()
    {
        return amount;
    }

    public double getTip()
    {
        return tip;
    }

    @Override
    public byte[] getBytes()
    {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bos.write(0);
        // 33 is the count of bytes that follow: 1 + 7 + 1 for the wrapped id, 2 for the type, 1
        // separator, 12 for the amount and 9 closing bytes.
        bos.write(33);

        // Wrapping the 7-byte id in byte 124 here yields the same 9 bytes that the refund command
        // keeps in a single ECR_START_MESSAGE_ID array.
        bos.write(124);

        bos.write(ECR_START_MESSAGE_ID, 0, ECR_START_MESSAGE_ID.length);

        bos.write(124);

        bos.write(TRANSACTION_TYPE_SALE, 0, TRANSACTION_TYPE_SALE.length);
        bos.write(124);

        // Tip is added before rounding, so amount 10.00 and tip 1.50 send 11.50; the price string
        // must give at least 12 bytes or write throws IndexOutOfBoundsException, and anything past
        // 12 is dropped.
        bos.write(ElavonAbstractCommand.getPriceString(PBLUtils.round(amount + tip)).getBytes(), 0, 12);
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
