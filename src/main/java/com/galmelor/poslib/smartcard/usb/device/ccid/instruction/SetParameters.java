package com.galmelor.poslib.smartcard.usb.device.ccid.instruction;

import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;

import java.nio.ByteBuffer;

/**
 * The SetParametersCommand sets the slot parameters with the provided data.
 *
 */
final class SetParameters extends UsbCommand {

    /*
     * bProtocolNum :
     * 00h = T=0 protocol.
     * 01h = T=1 protocol.
     */
    public SetParameters(byte instructionCount, byte[] data) {
        this.instructionCount = instructionCount;

        // The ten header bytes are one type byte, four length bytes and five fixed bytes. The slot
        // is always zero.
        ByteBuffer buffer = ByteBuffer.allocate(10 + data.length);
        buffer.put((byte) 0x61);
        buffer.put(HexUtils.intToByteArray(data.length));
        buffer.put(new byte[]{0x00, this.instructionCount, 0x00, 0x00, 0x00});

        buffer.put(data);

        this.command = buffer.array();
    }

    @Override
    public int getCommandID() {
        // This returns the literal 6 because the class defines no ID_COMMAND constant.
        return 6;
    }

}
