/*
 * Builds and takes apart the frames the reader link carries. getFramedCommand wraps a command in
 * the frame header and sequence number, then sets the XOR check last. On receipt, the length
 * reader works on a partly arrived head to tell how much is still to come, and removeFrame cuts
 * out the command once the frame is whole. getCommandOffset, driven by the flags byte, decides for
 * all of them where the command starts.
 */
package com.fenvevo.readerlib.pinplus.util;

import com.fenvevo.readerlib.pinplus.model.PinPlusParseErrorException;

import java.util.Arrays;

/**
 * The PIN+ frame, as the transport layer writes and reads it:
 * <pre>
 * frame header (3):    STX 0x02 | flags (0x01 = protected) | check (XOR of every byte after it)
 * protocol header (1): sequence number      [+ 4 bytes in a protected frame: random value, 3 MAC bytes]
 * command:             length (2, big-endian, counts module, command and data) | protocol byte | module | command | data
 * </pre>
 * A command handed to {@link #getFramedCommand} starts at its length field; {@link #removeFrame}
 * gives it back.
 */
public final class Utils {

    public static final int STX = 0x02;
    public static final int FLAG_PROTECTED = 0x01;
    public static final int FRAME_HEADER_LENGTH = 3;
    public static final int SEQUENCE_NUMBER_INDEX = 3;
    public static final int PROTECTION_HEADER_LENGTH = 4;
    /** Sequence number + length field (2) + protocol byte. */
    public static final int COMMAND_PLUS_PROTOCOL_HEADER_LENGTH = 4;

    /** Wait after a garbled cable frame: the rest of it still comes in at about 1 ms a byte. */
    private static final int BROKEN_MESSAGE_BASE_TIMEOUT_MS = 200;
    private static final int BROKEN_MESSAGE_PER_BYTE_TIMEOUT_MS = 1;

    private Utils() {
    }

    /**
     * Masks off sign extension: byte 0x80 gives 128, not -128.
     */
    public static int unsignedByte(byte b) {
        return b & 0xFF;
    }

    /** The length field of a command: two bytes, big-endian. */
    public static byte[] getBlockLengthBytes(int length) {
        // Two bytes hold 0 to 65535; for example, 300 gives 0x01 0x2C.
        if (length < 0 || length > 0xFFFF) {
            throw new IllegalArgumentException("Block length out of range: " + length);
        }
        return new byte[]{(byte) (length >> 8), (byte) length};
    }

    public static byte[] concatByteArrays(byte[] first, byte[] second) {
        // A null part counts as empty, and the result is always a new array, never one of the
        // inputs.
        if (first == null) {
            return second == null ? new byte[0] : second.clone();
        }
        if (second == null) {
            return first.clone();
        }
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /** Frames a plain (unprotected) command with the given sequence number (its low byte). */
    public static byte[] getFramedCommand(byte[] command, int sequenceNumber) {
        // Builds unprotected frames only: the header, one sequence byte, then the command, with
        // flags set to 0.
        byte[] frame = new byte[FRAME_HEADER_LENGTH + 1 + command.length];
        frame[0] = STX;
        frame[1] = 0;
        frame[SEQUENCE_NUMBER_INDEX] = (byte) sequenceNumber;
        System.arraycopy(command, 0, frame, FRAME_HEADER_LENGTH + 1, command.length);
        // Set last, because the check covers everything after the header. For command 00 02 01 10
        // 20 and sequence 7, the covered bytes 07 00 02 01 10 20 XOR to 0x34.
        frame[2] = checksum(frame);
        return frame;
    }

    /** XOR of every byte after the frame header. */
    public static byte checksum(byte[] frame) {
        byte check = 0;
        for (int i = FRAME_HEADER_LENGTH; i < frame.length; i++) {
            check ^= frame[i];
        }
        return check;
    }

    /**
     * With framed = true the flags of the frame header tell; an unframed command carries no
     * protection of its own, so it is never protected.
     */
    public static boolean isProtected(byte[] data, boolean framed) {
        // Two bytes are needed to read the flags byte; shorter data counts as unprotected.
        if (!framed || data == null || data.length < 2) {
            return false;
        }
        return (data[1] & FLAG_PROTECTED) != 0;
    }

    /** Where the command (its length field) starts in a frame. */
    public static int getCommandOffset(byte[] frame) {
        // Gives 4 for a plain frame and 8 for a protected one.
        return FRAME_HEADER_LENGTH + 1 + (isProtected(frame, true) ? PROTECTION_HEADER_LENGTH : 0);
    }

    public static int getExpectedCommandHeaderPlusProtocolHeaderLength(byte[] frame) {
        // The frame is not looked at: the value is always 4.
        return COMMAND_PLUS_PROTOCOL_HEADER_LENGTH;
    }

    /**
     * The command's length field, read from the head of a frame (the rest may not have come yet).
     *
     * @throws PinPlusParseErrorException if the head is too short or doesn't start a frame
     */
    public static int getPayloadLengthForFramedMessageFromHeader(byte[] frame) throws PinPlusParseErrorException {
        if (frame == null || frame.length < 2) {
            throw new PinPlusParseErrorException("Frame header incomplete");
        }
        if (unsignedByte(frame[0]) != STX) {
            throw new PinPlusParseErrorException("No frame start: " + unsignedByte(frame[0]));
        }
        // The first check only makes sure the flags byte exists so the offset can be found. This
        // one also needs the two length bytes, which is 6 bytes for a plain frame and 10 for a
        // protected one. Bytes 01 04 there give 260.
        int offset = getCommandOffset(frame);
        if (frame.length < offset + 2) {
            throw new PinPlusParseErrorException("Frame header incomplete");
        }
        return (unsignedByte(frame[offset]) << 8) | unsignedByte(frame[offset + 1]);
    }

    /** The command inside a frame (from its length field on); data too short for a frame is returned as is. */
    public static byte[] removeFrame(byte[] frame) {
        if (frame == null) {
            return new byte[0];
        }
        int offset = getCommandOffset(frame);
        // When nothing follows the headers, the data is copied back whole.
        if (frame.length <= offset) {
            return frame.clone();
        }
        return Arrays.copyOfRange(frame, offset, frame.length);
    }

    public static long getBrokenMessageTimeoutMS(byte[] data) {
        int length = data == null ? 0 : data.length;
        // Widened to long before adding; 50 bytes give 250 ms, and null gives 200.
        return BROKEN_MESSAGE_BASE_TIMEOUT_MS + (long) BROKEN_MESSAGE_PER_BYTE_TIMEOUT_MS * length;
    }
}
