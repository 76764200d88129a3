/*
 * Builds a PIN pad answer frame by hand and feeds it byte by byte into a PortComms input buffer.
 * CardPaymentSession.readAnswer then reads it as a session would read it from the link. The frame
 * is four header bytes, then the answer template holding tags with one- and two-byte names, then a
 * CRC over all the bytes before it.
 */
package com.tellalix.cardeasemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * The PIN pad's answer frames as the payment session reads them: BER-TLV with two-byte tags and
 * long-form lengths inside the E1 template, and the CRC-16 that guards them.
 */
public class PinPadFrameRulesTest {

    /**
     * A port that ignores writes and close and returns whatever was put into its input buffer, so
     * readAnswer sees only the bytes the test supplies.
     */
    private static PortComms port() {
        return new PortComms(null) {
            @Override public void write(byte[] bytes) { }
            @Override public ArrayList readAll() { return inputBuffer.readAll(); }
            @Override public boolean isConnected() { return true; }
            @Override public void close() { }
        };
    }

    private static byte[] answerFrame() {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        CardPaymentSession.writeTlv(content, 0xC1, new byte[]{0x00});
        CardPaymentSession.writeTlv(content, 0x5A, CardPaymentSession.bcd("4761739001010119", 8));
        CardPaymentSession.writeTlv(content, 0x9F02, CardPaymentSession.bcd("1250", 6));
        // 130 zero bytes exceed 127, which forces the long-form BER length 0x81 0x82. The template
        // holding it then needs a long-form length too.
        CardPaymentSession.writeTlv(content, 0xDF01, new byte[130]);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x01);
        frame.write(0x00);
        frame.write(0x10);
        frame.write(0x00);
        CardPaymentSession.writeTlv(frame, CardPaymentSession.TEMPLATE_ANSWER, content.toByteArray());
        // The CRC covers the header and the template, and it is appended high byte first.
        int crc = Checksum.compute(frame.toByteArray());
        frame.write(crc >> 8);
        frame.write(crc & 0xFF);
        return frame.toByteArray();
    }

    @Test
    public void answerWithTwoByteTagsAndLongLengthsGivesTheCardTags() throws Exception {
        PortComms port = port();
        for (byte b : answerFrame()) {
            port.inputBuffer.put(b);
        }
        ArrayList answer = CardPaymentSession.readAnswer(port, 0x10, 1000);

        assertEquals(0, (int) ResponseParser.getResultCode(answer));
        Hashtable tags = ResponseParser.getResponseTags(answer);
        // Tags come back keyed by their lower-case hex name, so 0x9F02 is found under 9f02.
        assertEquals("4761739001010119", CardPaymentSession.hex((ArrayList) tags.get("5a")));
        // bcd pads 1250 on the left to six bytes, twelve digits.
        assertEquals("000000001250", CardPaymentSession.hex((ArrayList) tags.get("9f02")));
        assertEquals(130, ((ArrayList) tags.get("df01")).size());
    }

    @Test
    public void answerWithACorruptedByteIsRefused() throws Exception {
        PortComms port = port();
        byte[] frame = answerFrame();
        // Flipping one bit of a byte the CRC covers must make readAnswer throw instead of
        // returning altered tags.
        frame[10] ^= 0x01;
        for (byte b : frame) {
            port.inputBuffer.put(b);
        }
        try {
            CardPaymentSession.readAnswer(port, 0x10, 1000);
            fail("corrupted frame accepted");
        } catch (PortException expected) {
            assertEquals("Bad checksum on the PIN pad's answer", expected.getMessage());
        }
    }
}
