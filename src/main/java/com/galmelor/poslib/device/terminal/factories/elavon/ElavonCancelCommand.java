/*
 * Returns a fixed eight-byte cancel frame instead of assembling one through getHeader and addTag.
 * It overrides the timeout with 5000 and the port with 5189, which differs from the 5191 used by
 * the settlement commands.
 */
package com.galmelor.poslib.device.terminal.factories.elavon;

public class ElavonCancelCommand extends ElavonAbstractCommand {

    @Override
    public byte[] getBytes() {
        return new byte[]{
                0x00,
                0x00,
                0x00,
                0x00,
                0x00,
                0x02,
                0x00,
                0x37
        };
    }

    @Override
    public String initMessage() {
        return null;
    }

    @Override
    public int getTimeout() {
        return 5000;
    }

    @Override
    public int getPort() {
        return 5189;
    }
}
