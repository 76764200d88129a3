/*
 * Drives a PeP payment terminal over TCP. The factory methods build the PeP command objects for
 * sale, refund, void, cancel and settlement, and sendCommand carries any of them through one
 * socket that it opens and closes on each call. sendCommand writes the command's frame and sends
 * it again while the terminal answers NAK. It then reads the terminal's result frame with
 * readFrame, checks it with isChecksumValid, acknowledges it and hands the bytes to the command's
 * own parseResult. Status and settlement answers are mapped to enum values by name, and no state
 * is kept between commands beyond the constructor's fields.
 */
package com.galmelor.poslib.device.terminal.factories.pep;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.device.terminal.connection.SettlementStatus;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractCommand;
import com.galmelor.poslib.device.terminal.factories.TerminalAbstractFactory;
import com.galmelor.poslib.interfaces.OnTerminalInfo;
import com.galmelor.poslib.smartcard.usb.device.data.HexUtils;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * PeP (Polskie ePłatności) terminal over TCP, one connection per command.
 * <p>
 * The ECR sends {@code STX "UP0" "01" type FS FS body ETX LRC} (PePAbstractCommand.getBytes).
 * The terminal answers ACK (0x06) when the frame's LRC is right or NAK (0x15) when it is not (the
 * frame is then sent again, at most three times), and when the operation ends it sends its own
 * {@code STX ... ETX LRC} answer, which the ECR acknowledges with ACK. A terminal that only
 * acknowledges (test, cancel) closes the connection after the ACK.
 */
public class PePTerminalFactory extends TerminalAbstractFactory<TerminalAbstractCommand> {

    public static final int STX = 0x02;
    public static final int ETX = 0x03;
    public static final int ACK = 0x06;
    public static final int NAK = 0x15;
    /**
     * MAX_SENDS counts every write, the first one included: NAK twice and then ACK still succeeds,
     * while a third NAK gives up.
     */
    public static final int MAX_SENDS = 3;

    public final OnTerminalInfo terminalInfoListener;

    public PePTerminalFactory(Device device, POSlibApp app, OnTerminalInfo terminalInfoListener, PaymentMethod paymentMethod) {
        super(Device.TerminalProtocol.PeP, device, app, paymentMethod);
        this.terminalInfoListener = terminalInfoListener;
    }

    /**
     * Probes the address on the PeP port; a terminal found gives its descriptor, else null.
     */
    public static BistroDevice isTerminal(final String ipAddress, final POSlibApp poslibApp) {
        // The socket is closed by try-with-resources as soon as the connect succeeds. Only a TCP
        // accept on the PeP port is tested and no PeP frame is exchanged. A refusal, a 10 s
        // timeout or any other IOException yields null.
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ipAddress, Device.TerminalProtocol.PeP.getNetworkPort()), 10 * 1000);
            return new BistroDevice(Device.TerminalProtocol.PeP.name(), ipAddress, Device.TerminalProtocol.PeP.getNetworkPort(), poslibApp.getTerminalShortId());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public <S> PaymentTerminalInfo sendCommand(S data) throws IOException {
        // Anything other than a TerminalAbstractCommand is ignored without opening a socket.
        if (!(data instanceof TerminalAbstractCommand)) {
            return null;
        }
        TerminalAbstractCommand command = (TerminalAbstractCommand) data;
        // The socket comes from the superclass's createSocket with the command's port.
        // Try-with-resources closes it on every return and exception path, so each command uses a
        // fresh connection.
        try (Socket socket = createSocket(command, command.getPort())) {
            OutputStream out = socket.getOutputStream();
            InputStream in = socket.getInputStream();
            byte[] frame = command.getBytes();
            Log.d(PePTerminalFactory.class.getSimpleName(), HexUtils.hexify(frame, true));

            // Starting at NAK makes the loop send at least once. Example: NAK, NAK, ACK sends
            // three times and goes on; NAK, NAK, NAK ends with answer still NAK; a closed
            // connection (-1) or any other byte ends the loop at once.
            int answer = NAK;
            for (int sends = 0; sends < MAX_SENDS && answer == NAK; sends++) {
                out.write(frame);
                out.flush();
                answer = in.read();
            }
            if (answer != ACK) {
                // NAK three times, a closed connection or a byte that is no answer
                return command.parseResult(null);
            }

            // readFrame skips bytes before the STX, so a stray byte after the ACK does not break
            // the read.
            byte[] reply = readFrame(in);
            if (reply == null) {
                // only acknowledged: the terminal took the command
                return command.parseResult(new byte[]{ACK});
            }
            // A frame with a wrong LRC gets one NAK and is not read again; the command is then
            // treated like a failed send.
            if (!isChecksumValid(reply)) {
                out.write(NAK);
                out.flush();
                return command.parseResult(null);
            }
            // The ACK goes out before parsing, so the terminal's answer is acknowledged even if
            // parseResult then fails.
            out.write(ACK);
            out.flush();
            return command.parseResult(reply);
        }
    }

    /**
     * Reads one {@code STX ... ETX LRC} frame; null when the terminal closes the connection
     * before an STX.
     */
    static byte[] readFrame(InputStream in) throws IOException {
        // Everything before STX is dropped, and an end of stream here is the normal "no result
        // frame" case, not an error.
        int b;
        do {
            b = in.read();
            if (b < 0) {
                return null;
            }
        } while (b != STX);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(STX);
        // Bytes are copied up to the first ETX, and the byte right after it is taken as the LRC
        // whatever its value, so an LRC equal to STX or ETX is kept.
        while ((b = in.read()) >= 0) {
            frame.write(b);
            if (b == ETX) {
                int lrc = in.read();
                if (lrc < 0) {
                    throw new IOException("frame cut short after ETX");
                }
                frame.write(lrc);
                return frame.toByteArray();
            }
        }
        // Unlike an end of stream before STX, an end of stream inside a frame throws.
        throw new IOException("frame cut short before ETX");
    }

    /**
     * The last byte must be the XOR of every byte after STX up to and including ETX.
     */
    static boolean isChecksumValid(byte[] frame) {
        // Fewer than three bytes cannot hold STX, ETX and LRC, and a frame whose second-to-last
        // byte is not ETX is rejected too.
        if (frame.length < 3 || frame[0] != STX || frame[frame.length - 2] != ETX) {
            return false;
        }
        // The XOR runs over indexes 1 through length-2, so ETX is included and STX and the LRC are
        // not. Example: STX 0x41 ETX LRC needs 0x41 ^ 0x03 = 0x42. Signed bytes widen to int, but
        // the byte cast keeps only the low eight bits for the comparison.
        int lrc = 0;
        for (int i = 1; i < frame.length - 1; i++) {
            lrc ^= frame[i];
        }
        return (byte) lrc == frame[frame.length - 1];
    }

    @Override
    public <S> void sendCancelCommand(S message) throws IOException {
        // The result of sendCommand is discarded, and the cancel goes out like any other command
        // on its own connection.
        sendCommand(message);
    }

    /**
     * PeP has no status query; returning null leaves the status text as it is.
     */
    @Override
    public String getStatusCommand() {
        return null;
    }

    @Override
    public TerminalStatus parseTerminalStatus(PaymentTerminalInfo response) {
        // A missing response or status text counts as an error.
        if (response == null || response.getTransactionStatus() == null) {
            return TerminalStatus.error;
        }
        // Matching is exact and case-sensitive against the enum names, and any other text gives
        // error.
        for (TerminalStatus status : TerminalStatus.allStatuses()) {
            if (status.name().equals(response.getTransactionStatus())) {
                return status;
            }
        }
        return TerminalStatus.error;
    }

    @Override
    public SettlementStatus parseSettlementStatus(String message) {
        // Only the exact name of TerminalStatus.ok counts as success, so null or any other text
        // gives error.
        return TerminalStatus.ok.name().equals(message) ? SettlementStatus.ok : SettlementStatus.error;
    }

    @Override
    public TerminalAbstractCommand getCancelCommand() {
        return new PePCancelCommand(app);
    }

    /**
     * complete: close the day (settlement with the day's end); otherwise only a settlement.
     */
    @Override
    public TerminalAbstractCommand getDoSettlementCommand(boolean complete) {
        return complete ? new PePCloseDayCommand(app) : new PePDoSettlementCommand(app);
    }

    /**
     * PeP never answers with a status that needs a completion step, so there is none.
     */
    @Override
    public TerminalAbstractCommand getDoTransactionCommand() {
        return null;
    }

    @Override
    public TerminalAbstractCommand getRefundCommand(double grossTotalPrice, User user, int orderId) {
        // Only the amount and app reach the PeP refund; user and order id are not passed.
        return new PePRefundCommand(grossTotalPrice, app);
    }

    @Override
    public TerminalAbstractCommand getSaleCommand(double total, User user, int orderId, double tip, String message) {
        // Total and tip go to the sale command; user, order id and message are not passed.
        return new PePSaleCommand(total, tip);
    }

    @Override
    public TerminalAbstractCommand getVoidCommand(double grossTotalPrice, User user, int orderId, String transactionRef) {
        // The void gets the amount and the reference of the transaction it applies to.
        return new PePVoidCommand(grossTotalPrice, transactionRef, app);
    }
}
