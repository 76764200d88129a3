/*
 * Parses a PIN+ reader message, either a full frame or a bare command, into its sequence number,
 * protected flag, module id and command id, rejecting input whose length or check byte does not
 * fit. The classifiers then read the module and command ids and the status word from the first two
 * payload bytes to tell link ACKs, NACKs, errors and unsolicited notices apart. Instances are
 * immutable: the input is copied and getPayload returns a fresh array.
 */
package com.fenvevo.readerlib.pinplus.model;

import com.fenvevo.readerlib.pinplus.util.Utils;

import java.util.Arrays;

/**
 * One PIN+ frame, parsed (layout in {@link Utils}). After the length field and protocol byte the
 * command holds a module id and a command id; link messages of the transport use module 0x80:
 * command 0x01 = ACK (status 0000) or NACK (status FFF8), 0x02 = general error (its code in the
 * status), 0x03 = unsolicited notification. A reader response to another module carries its data
 * after the two ids.
 */
public class BaseMessage {

    public static final int MODULE_LINK = 0x80;
    public static final int COMMAND_ACK_NACK = 0x01;
    public static final int COMMAND_GENERAL_ERROR = 0x02;
    public static final int COMMAND_UNSOLICITED = 0x03;

    public static final int STATUS_ACK = 0x0000;
    public static final int STATUS_NACK = 0xFFF8;
    /** A frame the reader could not take; the host sends it again. */
    public static final int ERROR_RECOVERABLE = 0xFFF0;
    /** The command is not allowed in the reader's current state. */
    public static final int ERROR_NOT_ALLOWED = 0xFFF1;
    /** In protected mode a frame came with an unexpected sequence number. */
    public static final int ERROR_INVALID_SEQUENCE_NUMBER_PROTECTED = 0xFFF2;

    private final byte[] mFrame;
    private final byte[] mCommand;
    private final int mSequenceNumber;
    private final boolean mProtected;
    private final int mModuleId;
    private final int mCommandId;

    /**
     * @param data   the frame (framed = true) or a bare command (framed = false)
     * @throws PinPlusParseErrorException if the frame is cut short, has a wrong start, length or check byte
     */
    public BaseMessage(byte[] data, boolean framed) throws PinPlusParseErrorException {
        if (data == null) {
            throw new PinPlusParseErrorException("No data");
        }
        if (framed) {
            int length = Utils.getPayloadLengthForFramedMessageFromHeader(data);
            int offset = Utils.getCommandOffset(data);
            // The frame must end exactly at offset + 3 + length, the 3 being the command's 2
            // length bytes and protocol byte, as in the bare-command rule below; extra or missing
            // bytes reject it.
            if (data.length != offset + 3 + length) {
                throw new PinPlusParseErrorException("Frame length " + data.length + " does not match its command length " + length);
            }
            // The check byte sits at index 2 of the frame.
            if (Utils.checksum(data) != data[2]) {
                throw new PinPlusParseErrorException("Check byte mismatch");
            }
            mSequenceNumber = Utils.unsignedByte(data[Utils.SEQUENCE_NUMBER_INDEX]);
            mProtected = Utils.isProtected(data, true);
            mCommand = Arrays.copyOfRange(data, offset, data.length);
        } else {
            // A bare command's first two bytes give, big-endian, the count after its 3-byte
            // header: 00 04 xx 80 01 00 00 has 7 bytes = 3 + 4 and is accepted.
            if (data.length < 3 || data.length != 3 + ((Utils.unsignedByte(data[0]) << 8) | Utils.unsignedByte(data[1]))) {
                throw new PinPlusParseErrorException("Command length does not match");
            }
            // -1 marks the absence of a sequence number; bare commands are never protected.
            mSequenceNumber = -1;
            mProtected = false;
            mCommand = data.clone();
        }
        mFrame = data.clone();
        // length (2) + protocol byte, then module and command ids
        mModuleId = mCommand.length > 3 ? Utils.unsignedByte(mCommand[3]) : -1;
        // Commands too short to hold the ids get -1, so none of the link classifiers match them.
        mCommandId = mCommand.length > 4 ? Utils.unsignedByte(mCommand[4]) : -1;
    }

    public int getSequenceNumber() {
        return mSequenceNumber;
    }

    public int getModuleId() {
        return mModuleId;
    }

    public int getCommandId() {
        return mCommandId;
    }

    public boolean isProtectedMessage() {
        return mProtected;
    }

    /** The random value of a protected frame (first byte after the sequence number); -1 for a plain one. */
    public int getRandomServerNumber() {
        // Read from the frame, not the command, since the random value belongs to the framing.
        return mProtected ? Utils.unsignedByte(mFrame[Utils.SEQUENCE_NUMBER_INDEX + 1]) : -1;
    }

    /** The data after the module and command ids. */
    public byte[] getPayload() {
        // Commands of 5 bytes or fewer have no payload and give an empty array.
        return mCommand.length > 5 ? Arrays.copyOfRange(mCommand, 5, mCommand.length) : new byte[0];
    }

    public int getLengthWithoutFrame() {
        return mCommand.length;
    }

    /** The first two payload bytes as a status word; -1 when there are none. */
    private int getStatusWord() {
        byte[] payload = getPayload();
        if (payload.length < 2) {
            return -1;
        }
        // Big-endian: payload FF F8 gives 0xFFF8, a NACK.
        return (Utils.unsignedByte(payload[0]) << 8) | Utils.unsignedByte(payload[1]);
    }

    private boolean isLink(int commandId) {
        return mModuleId == MODULE_LINK && mCommandId == commandId;
    }

    public boolean isAck() {
        // A link message 80 01 with payload 00 00 is an ACK, with FF F8 a NACK; any other status
        // word is neither.
        return isLink(COMMAND_ACK_NACK) && getStatusWord() == STATUS_ACK;
    }

    public boolean isNack() {
        return isLink(COMMAND_ACK_NACK) && getStatusWord() == STATUS_NACK;
    }

    public boolean isUnsolicitedMessage() {
        return isLink(COMMAND_UNSOLICITED);
    }

    public boolean isGeneralError() {
        return isLink(COMMAND_GENERAL_ERROR);
    }

    public boolean isRecoverableError() {
        // Module 80, command 02 with status FF F0 is recoverable; FFF1 and FFF2 match the next two
        // checks instead.
        return isGeneralError() && getStatusWord() == ERROR_RECOVERABLE;
    }

    public boolean isNotAllowedError() {
        return isGeneralError() && getStatusWord() == ERROR_NOT_ALLOWED;
    }

    public boolean isInvalidSequenceNumberInProtectedMode() {
        return isGeneralError() && getStatusWord() == ERROR_INVALID_SEQUENCE_NUMBER_PROTECTED;
    }
}
