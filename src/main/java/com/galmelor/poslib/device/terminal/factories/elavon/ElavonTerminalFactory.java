/*
 * Drives an Elavon payment terminal over plain TCP sockets. It creates the Elavon commands, sends
 * them, reads the length-prefixed replies and maps reply codes onto the library's settlement and
 * terminal statuses. Before other commands, sendCommand keeps the terminal's printing setting in
 * line with the app by issuing an initialise command when needed. The last known setting lives in
 * the static printType, which all instances share. Status polling and cancel take separate paths:
 * getStatusCommand reads a fixed 17-byte reply and tells the listener whether the terminal is
 * busy, and cancel sends its bytes three times.
 */
package com.galmelor.poslib.device.terminal.factories.elavon;

import android.os.Handler;
import android.os.Looper;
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
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ElavonTerminalFactory extends TerminalAbstractFactory<TerminalAbstractCommand> {

    public enum PrintType {
        Enabled, Disabled, Unknown;

        public static PrintType[] all() {
            return new PrintType[]{Enabled, Disabled, Unknown};
        }
    }

    /**
     * Static, so every factory instance shares it. It stays Unknown until an initialise reply
     * arrives, and sendCommand compares it with app.isPaymaxPrinterOn() to decide whether to
     * resend.
     */
    public static PrintType printType = PrintType.Unknown;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Receives the busy flag that getStatusCommand computes on each poll.
     */
    public final OnTerminalInfo terminalInfoListener;

    public ElavonTerminalFactory(final Device device, final POSlibApp app, final OnTerminalInfo terminalInfoListener, final PaymentMethod paymentMethod) {
        super(Device.TerminalProtocol.ELAVON, device, app, paymentMethod);
        this.terminalInfoListener = terminalInfoListener;
    }


    /**
     * Probes an address by opening a TCP connection to the Elavon network port with a 10-second
     * timeout. No bytes are exchanged, so any listener on that port is reported as a terminal. Any
     * IOException, such as a refused or timed-out connection, returns null, and the finally block
     * closes the socket on both paths.
     */
    public static BistroDevice isTerminal(final String ipAddress, final POSlibApp poslibApp) {
        final Socket socket = new Socket();
        try {
            socket.setSoTimeout(10 * 1000);
            socket.connect(new InetSocketAddress(ipAddress, Device.TerminalProtocol.ELAVON.getNetworkPort()), 10 * 1000);
            Log.e(ElavonTerminalFactory.class.getName(), "found printer at: " + ipAddress);
            return new BistroDevice(Device.TerminalProtocol.ELAVON.name(), ipAddress, Device.TerminalProtocol.ELAVON.getNetworkPort(), poslibApp.getTerminalShortId());
        } catch (IOException e) {
            return null;
        } finally {
            try {
                socket.close();
            } catch (IOException ignore) {
            }
        }
    }

    @Override
    public <T> PaymentTerminalInfo sendCommand(final T command) throws IOException {
        if (command instanceof TerminalAbstractCommand) {

            // Initialise commands skip this block, which keeps the recursive sendCommand calls
            // below from syncing again.
            if (!(command instanceof ElavonInitialiseCommand)) {
                try {
                    // bring the terminal's print setting in line with the app setting
                    switch (printType) {
                        // The terminal prints but the app does not, so initialise(false) is sent.
                        // Its reply switches printType to Disabled, and the method waits one
                        // second before the real command goes out.
                        case Enabled:
                            if (!app.isPaymaxPrinterOn()) {
                                sendCommand(new ElavonInitialiseCommand(false));
                                Thread.sleep(1000);
                            }
                            break;
                        case Disabled:
                            if (app.isPaymaxPrinterOn()) {
                                sendCommand(new ElavonInitialiseCommand(true));
                                Thread.sleep(1000);
                            }
                            break;
                        // No setting has been recorded yet, so the app's current setting is sent
                        // unconditionally.
                        case Unknown:
                            sendCommand(new ElavonInitialiseCommand(app.isPaymaxPrinterOn()));
                            Thread.sleep(1000);
                            break;
                    }
                } catch (Exception e) {
                    // A failed sync is only logged, and the main command is still sent.
                    Log.e(ElavonTerminalFactory.class.getSimpleName(), e.toString(), e);
                }
            }

            final TerminalAbstractCommand terminalCommand = (TerminalAbstractCommand) command;

            final Socket socket = createSocket(terminalCommand, terminalCommand.getPort());
            final OutputStream out = socket.getOutputStream();
            final InputStream in = socket.getInputStream();

            out.write(terminalCommand.getBytes());
            out.flush();

            // read byte length
            byte[] data = new byte[4];
            // The reply begins with a 4-byte little-endian body length. For example, the bytes
            // 0x10 0x00 0x00 0x00 give 16.
            in.read(data);
            final ByteBuffer lengthBuffer = ByteBuffer.wrap(data);
            lengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
            int byteCount = lengthBuffer.getInt();

            // An initialise reply is read as four more bytes and only logged. printType is set
            // from the flag the command carried, and the method closes the socket and returns
            // null.
            if (command instanceof ElavonInitialiseCommand) { // init terminal message
                data = new byte[4];
                in.read(data);
                printType = ((ElavonInitialiseCommand) command).isEnablePrint() ? PrintType.Enabled : PrintType.Disabled;
                Log.e(ElavonInitialiseCommand.class.getName(), HexUtils.hexify(data, true));
            } else if (byteCount > 4) {
                // A length of 4 or less skips parsing and ends with a null return. A longer body
                // is read in full by readMessage and handed to the command's own parseResult.
                data = readMessage(in, byteCount);

                final PaymentTerminalInfo response = terminalCommand.parseResult(data);

                // If parseSettlementStatus accepts a settlement's status, the command's settlement
                // report is printed together with the response.
                if (command instanceof ElavonDoSettlementCommand) {
                    if (parseSettlementStatus(response.getTransactionStatus()) == SettlementStatus.ok) {
                        PBLPrinterUtils.sendTerminalSettlementReport(app, ((ElavonDoSettlementCommand) command).getTerminalSettlementReport(), response);
                    }
                }

                socket.close();
                return response;
            }
            socket.close();
        }
        return null;
    }

    /**
     * Reads up to length bytes in pieces of at most 4096 and loops until the count is met or the
     * stream ends. For a length of 5000 it first asks for 4096, then the remaining 904. If the
     * stream ends early, it returns fewer bytes instead of throwing.
     */
    private static byte[] readMessage(final InputStream in, final int length) throws IOException {
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        final byte[] chunk = new byte[4096];
        int remaining = length;
        while (remaining > 0) {
            final int read = in.read(chunk, 0, Math.min(chunk.length, remaining));
            if (read < 0) {
                break;
            }
            buffer.write(chunk, 0, read);
            remaining -= read;
        }
        return buffer.toByteArray();
    }

    /**
     * Sends the cancel bytes three times, each on a new connection, with 500 ms pauses between
     * sends. Only the first connection waits for a 4-byte reply, and that reply is not inspected.
     * An interrupted pause is logged, and the next send still goes out.
     */
    @Override
    public <T> void sendCancelCommand(final T command) throws IOException {

        if (command instanceof TerminalAbstractCommand) {
            final TerminalAbstractCommand terminalCommand = (TerminalAbstractCommand) command;

            // first send, reading a 4-byte reply
            Socket socket = createSocket(terminalCommand, terminalCommand.getPort());

            final OutputStream out = socket.getOutputStream();
            final InputStream in = socket.getInputStream();

            out.write(terminalCommand.getBytes());
            final byte[] data = new byte[4];
            in.read(data);
            out.flush();
            socket.close();

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Log.e(ElavonTerminalFactory.class.getName(), e.toString(), e);
            }

            // second send
            socket = createSocket(terminalCommand, terminalCommand.getPort());

            final OutputStream out2 = socket.getOutputStream();
            out2.write(terminalCommand.getBytes());
            out2.flush();
            socket.close();

            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Log.e(ElavonTerminalFactory.class.getName(), e.toString(), e);
            }

            // third send
            socket = createSocket(terminalCommand, terminalCommand.getPort());

            final OutputStream out3 = socket.getOutputStream();
            out3.write(terminalCommand.getBytes());
            out3.flush();
            socket.close();
        }
    }


    @Override
    public TerminalAbstractCommand getRefundCommand(final double amount, final User waiter, final int floorId) {
        return new ElavonRefundCommand(app, amount, waiter, floorId);
    }

    /**
     * The invoiceNumber argument is not passed to the sale command.
     */
    @Override
    public TerminalAbstractCommand getSaleCommand(final double amount, final User waiter, final int floorId, final double gratuityAmount, final String invoiceNumber) {
        return new ElavonSaleCommand(app, amount, waiter, floorId, gratuityAmount);
    }

    /**
     * Only amount and invoiceNumber reach the void command; waiter and floorId are not used.
     */
    @Override
    public TerminalAbstractCommand getVoidCommand(final double amount, final User waiter, final int floorId, final String invoiceNumber) {
        return new ElavonVoidCommand(app, amount, invoiceNumber);
    }

    @Override
    public TerminalAbstractCommand getDoTransactionCommand() {
        return new ElavonDoTransactionCommand();
    }

    /**
     * isLastSettlement is not used, so every settlement command is built the same way.
     */
    @Override
    public TerminalAbstractCommand getDoSettlementCommand(final boolean isLastSettlement) {
        return new ElavonDoSettlementCommand(app);
    }

    @Override
    public TerminalAbstractCommand getCancelCommand() {
        return new ElavonCancelCommand();
    }

    /**
     * Both "0" and "4" count as a successful settlement. Any other value is an error, null
     * included.
     */
    @Override
    public SettlementStatus parseSettlementStatus(final String transactionStatus) {
        if ("0".equals(transactionStatus)) {
            return SettlementStatus.ok;
        }
        if ("4".equals(transactionStatus)) {
            return SettlementStatus.ok;
        }
        return SettlementStatus.error;
    }

    /**
     * Maps "15" to do_completion, "0" to ok and anything else to error. It overwrites the info's
     * transaction status with that enum name, so passing the same info again finds "ok" or
     * "do_completion" and maps it to error.
     */
    @Override
    public TerminalStatus parseTerminalStatus(final PaymentTerminalInfo info) {
        if ("15".equals(info.getTransactionStatus())) {
            final TerminalStatus terminalStatus = TerminalStatus.do_completion;
            info.setTransactionStatus(terminalStatus.name());
            return terminalStatus;
        }
        if ("0".equals(info.getTransactionStatus())) {
            final TerminalStatus terminalStatus = TerminalStatus.ok;
            info.setTransactionStatus(terminalStatus.name());
            return terminalStatus;
        }
        final TerminalStatus terminalStatus = TerminalStatus.error;
        info.setTransactionStatus(terminalStatus.name());
        return terminalStatus;
    }

    /**
     * Sends the status request and reads into a 17-byte buffer, the size that parseResult and
     * isTransactionActive require. The listener learns whether a transaction is active before the
     * localized status text is returned.
     */
    @Override
    public String getStatusCommand() throws IOException {
        final ElavonStatusCommand statusCommand = new ElavonStatusCommand(app);
        final Socket socket = createSocket(statusCommand, statusCommand.getPort());

        final OutputStream out = socket.getOutputStream();
        final InputStream in = socket.getInputStream();

        out.write(statusCommand.getBytes());
        out.flush();

        final byte[] data = new byte[17];
        in.read(data);
        final PaymentTerminalInfo response = statusCommand.parseResult(data);

        socket.close();

        terminalInfoListener.onTerminalProcessingPayment(statusCommand.isTransactionActive(data));
        return response.getTransactionStatus();
    }
}
