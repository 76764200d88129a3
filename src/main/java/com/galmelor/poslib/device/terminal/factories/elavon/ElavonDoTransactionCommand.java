/*
 * Sends a transaction request as a fixed 27-byte array instead of building it from tags, so its
 * contents never depend on any amount, cashier or table. Port and timeout are inherited, and
 * initMessage returns null.
 */
package com.galmelor.poslib.device.terminal.factories.elavon;

public class ElavonDoTransactionCommand extends ElavonAbstractCommand {

    @Override
    public byte[] getBytes() {
        // Fixed, pre-built message
        return new byte[]{
                0x13, 0x00,
                0x00, 0x00,
                0x00, 0x02,
                0x00, 0x38,
                0x00, 0x00,
                0x02, 0x00,
                0x02, 0x00,
                0x00, 0x00,
                0x30, 0x31,
                0x68, 0x00,
                0x02, 0x00,
                0x01, 0x00,
                0x00, 0x00,
                0x01
        };
    }

    @Override
    public String initMessage() {
        return null;
    }
}
