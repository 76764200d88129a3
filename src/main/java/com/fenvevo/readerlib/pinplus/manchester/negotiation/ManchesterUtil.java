/*
 * Builds the hex text of the set-communication-parameters command for the audio-cable link from a
 * bit rate and a frequency, and converts hertz to millihertz for it.
 */
package com.fenvevo.readerlib.pinplus.manchester.negotiation;

import com.fenvevo.readerlib.pinplus.util.Utils;
import com.fenvevo.readerlib.utils.HexUtils;

/**
 * The Manchester (audio cable) link parameters the host and the PIN+ agree on: bit rate and the
 * carrier frequency the host measured.
 */
public final class ManchesterUtil {

    /** Module 0x01, command 0x0A: set communication parameters. */
    public static final String SET_COM_PARAMETERS_COMMAND = "010A";

    private ManchesterUtil() {
    }

    public static double calcFrequencyMilliHz(int frequencyHz) {
        // 1000 Hz gives 1,000,000.0 mHz; the double must be narrowed to int before
        // createSetComParametersCommand.
        return frequencyHz * 1000.0;
    }

    /**
     * Layout: length, "FF", the command id, bit rate (4 bytes) and frequency in mHz (4 bytes),
     * big-endian; the length counts the 2 command bytes and the 8 parameter bytes.
     */
    public static String createSetComParametersCommand(int bitRate, int frequencyMilliHz) {
        String parameters = HexUtils.bsToString(HexUtils.intToBinaryBs(bitRate, 4, 4, true))
                + HexUtils.bsToString(HexUtils.intToBinaryBs(frequencyMilliHz, 4, 4, true));
        // Two hex characters per byte, so the two 4-byte fields (16 characters) give 8 bytes and a
        // length of 10.
        int length = 2 + parameters.length() / 2;
        return HexUtils.bsToString(Utils.getBlockLengthBytes(length)) + "FF" + SET_COM_PARAMETERS_COMMAND + parameters;
    }
}
