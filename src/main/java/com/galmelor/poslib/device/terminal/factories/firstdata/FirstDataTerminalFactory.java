/*
 * Runs each First Data command as one TCP session: it sends the hello, checks the terminal's
 * reply, writes the command and reads length-prefixed messages until POS finish or end of stream.
 * Progress messages go to the optional listener; any message that is not recognised is kept as the
 * answer and handed to the command's parseResult. While a session runs, its output stream is
 * published so that sendCancelCommand can write the cancel on the same connection. Error replies,
 * a missing hello or a missing answer all become an error PaymentTerminalInfo.
 */
package com.galmelor.poslib.device.terminal.factories.firstdata;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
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

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * First Data (Fiserv Polska) ECR protocol over one TCP session per command.
 * <p>
 * Every message in both directions is a 2-byte big-endian length and the text between pipes,
 * {@code |<7-digit message id>|...}. A session: the ECR says hello
 * (FirstDataAbstractCommand.getEcrHelloExtended), the terminal answers {@code |2840000|}; then the
 * command; then the terminal sends progress messages (PIN pad waiting, display text,
 * authorisation waiting), the result message (authorisation OK or refused, report, cut-off) and
 * {@code |2810000|} (POS finish). An error message {@code |2830010|} ends the session with an
 * error.
 */
public class FirstDataTerminalFactory extends TerminalAbstractFactory<TerminalAbstractCommand> {

    /**
     * May be null; notifyInfo then drops progress text.
     */
    public final OnTerminalInfo terminalInfoListener;

    /**
     * Output of the session in progress, so a cancel goes on the same connection.
     */
    private volatile OutputStream sessionOut;

    public FirstDataTerminalFactory(Device device, POSlibApp app, OnTerminalInfo terminalInfoListener, PaymentMethod paymentMethod) {
        super(Device.TerminalProtocol.FirstData, device, app, paymentMethod);
        this.terminalInfoListener = terminalInfoListener;
    }

    /**
     * Only tries a TCP connection to the First Data port within 10 seconds; no protocol message is
     * exchanged. Any IOException means no device (null), and the socket is closed either way.
     */
    public static BistroDevice isTerminal(final String ipAddress, final POSlibApp poslibApp) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(ipAddress, Device.TerminalProtocol.FirstData.getNetworkPort()), 10 * 1000);
            return new BistroDevice(Device.TerminalProtocol.FirstData.name(), ipAddress, Device.TerminalProtocol.FirstData.getNetworkPort(), poslibApp.getTerminalShortId());
        } catch (IOException e) {
            return null;
        }
    }

    /** One length-prefixed message; throws EOFException when the terminal closed the session. */
    static byte[] readMessage(DataInputStream in) throws IOException {
        // The length is unsigned, 0 to 65535; readFully blocks until all bytes arrive and also
        // throws EOFException if the stream ends partway.
        int length = in.readUnsignedShort();
        byte[] message = new byte[length];
        in.readFully(message);
        return message;
    }

    static boolean startsWith(byte[] message, byte[] marker) {
        // A plain prefix match on bytes; a message shorter than the marker never matches.
        return message.length >= marker.length && Arrays.equals(Arrays.copyOf(message, marker.length), marker);
    }

    private String getAppVersion() {
        try {
            // Sent inside the hello; a missing versionName or any lookup failure gives "1.0".
            String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return version != null ? version : "1.0";
        } catch (Exception e) {
            return "1.0";
        }
    }

    private void notifyInfo(String text) {
        if (terminalInfoListener != null) {
            terminalInfoListener.onTerminalInfo(text);
        }
    }

    @Override
    public <S> PaymentTerminalInfo sendCommand(S data) throws IOException {
        // Other command types return null, not an error info.
        if (!(data instanceof FirstDataAbstractCommand)) {
            return null;
        }
        FirstDataAbstractCommand command = (FirstDataAbstractCommand) data;
        try (Socket socket = createSocket(command, command.getPort())) {
            OutputStream out = socket.getOutputStream();
            DataInputStream in = new DataInputStream(socket.getInputStream());

            out.write(FirstDataAbstractCommand.getEcrHelloExtended(getAppVersion()));
            out.flush();
            byte[] hello = readMessage(in);
            // The hello must be answered before the command is written; any other first message
            // ends the session with an error.
            if (!startsWith(hello, FirstDataAbstractCommand.RESP_POS_HELLO)) {
                Log.e(FirstDataTerminalFactory.class.getSimpleName(), "no hello: " + HexUtils.hexify(hello, true));
                return errorInfo();
            }

            // Published only now, so a cancel cannot reach the terminal before the hello exchange.
            sessionOut = out;
            out.write(command.getBytes());
            out.flush();

            byte[] result = null;
            // The loop ends at POS finish or when the terminal closes the stream. Known progress
            // messages only notify, and every other message overwrites result, so the last one
            // read wins.
            while (true) {
                byte[] message;
                try {
                    message = readMessage(in);
                } catch (EOFException e) {
                    break;
                }
                if (startsWith(message, FirstDataAbstractCommand.RESP_POS_FINISH)) {
                    break;
                } else if (startsWith(message, FirstDataAbstractCommand.RESP_POS_ERROR)
                        || startsWith(message, FirstDataAbstractCommand.RESP_ECR_ERROR)) {
                    // Returns at once; finally clears sessionOut, and try-with-resources closes
                    // the socket.
                    return errorInfo();
                } else if (startsWith(message, FirstDataAbstractCommand.RESP_PINPAD_WAIT)) {
                    notifyInfo(app.getString(R.string.payment_terminal_waiting_card));
                } else if (startsWith(message, FirstDataAbstractCommand.RESP_AUTHORIZATION_WAIT)) {
                    notifyInfo(app.getString(R.string.payment_terminal_authorizing));
                } else if (startsWith(message, FirstDataAbstractCommand.RESP_PINPAD_DISPLAY)) {
                    // Shows the bytes after the marker, decoded with the default charset, with
                    // pipes turned into spaces and the ends trimmed: "Insert card|" becomes
                    // "Insert card".
                    notifyInfo(new String(message, FirstDataAbstractCommand.RESP_PINPAD_DISPLAY.length,
                            message.length - FirstDataAbstractCommand.RESP_PINPAD_DISPLAY.length).replace("|", " ").trim());
                } else {
                    // authorisation result, report or cut-off: the command's answer
                    result = message;
                }
            }
            if (result == null) {
                // The session ended without an answer message.
                return errorInfo();
            }
            return command.parseResult(result);
        } finally {
            sessionOut = null;
        }
    }

    private PaymentTerminalInfo errorInfo() {
        PaymentTerminalInfo info = new PaymentTerminalInfo(Device.TerminalProtocol.FirstData);
        info.setTransactionStatus(TerminalStatus.error.name());
        return info;
    }

    /**
     * Writes the ECR error message on the running session, which makes the terminal break it.
     */
    @Override
    public <S> void sendCancelCommand(S message) throws IOException {
        // A local copy, so the null check and the write use the same stream even if the session
        // ends meanwhile.
        OutputStream out = sessionOut;
        if (out != null && message instanceof TerminalAbstractCommand) {
            out.write(((TerminalAbstractCommand) message).getBytes());
            out.flush();
        }
    }

    /**
     * The protocol has no status query; progress comes inside the session.
     */
    @Override
    public String getStatusCommand() {
        return null;
    }

    @Override
    public TerminalStatus parseTerminalStatus(PaymentTerminalInfo response) {
        // Only a response whose status is exactly "ok" counts as ok; null counts as an error.
        if (response != null && TerminalStatus.ok.name().equals(response.getTransactionStatus())) {
            return TerminalStatus.ok;
        }
        return TerminalStatus.error;
    }

    @Override
    public SettlementStatus parseSettlementStatus(String message) {
        // The message must equal "ok" exactly; anything else, null included, is an error.
        return TerminalStatus.ok.name().equals(message) ? SettlementStatus.ok : SettlementStatus.error;
    }

    @Override
    public TerminalAbstractCommand getCancelCommand() {
        return new FirstDataCancelCommand(app);
    }

    /**
     * complete: the detailed settlement; otherwise the summary one.
     */
    @Override
    public TerminalAbstractCommand getDoSettlementCommand(boolean complete) {
        // Passes the negation of complete to FirstDataDoSettlementCommand.
        return new FirstDataDoSettlementCommand(app, !complete);
    }

    /**
     * First Data needs no completion step after a sale.
     */
    @Override
    public TerminalAbstractCommand getDoTransactionCommand() {
        // null tells the caller that no completion command follows.
        return null;
    }

    @Override
    public TerminalAbstractCommand getRefundCommand(double grossTotalPrice, User user, int orderId) {
        return new FirstDataRefundCommand(app, grossTotalPrice, user, orderId);
    }

    @Override
    public TerminalAbstractCommand getSaleCommand(double total, User user, int orderId, double tip, String message) {
        // Only the total and the tip reach the sale command.
        return new FirstDataSaleCommand(total, tip);
    }

    /**
     * A void is a refund of the amount on this protocol.
     */
    @Override
    public TerminalAbstractCommand getVoidCommand(double grossTotalPrice, User user, int orderId, String transactionRef) {
        // Built exactly as a refund; transactionRef is not passed on.
        return new FirstDataRefundCommand(app, grossTotalPrice, user, orderId);
    }
}
