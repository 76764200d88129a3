/*
 * Base for per-protocol payment terminal back ends. getFactory picks the concrete class from the
 * device protocol, and each subclass builds commands of type T, sends them and parses replies into
 * TerminalStatus or SettlementStatus. createSocket opens a TCP socket to the device address with a
 * 10 second connect limit and the command's own read timeout. NetworkTerminalConnection drives
 * sendCommand and sendCancelCommand, NetworkTerminalThread polls getStatusCommand, and
 * sendBreakCommand chains getCancelCommand into sendCancelCommand.
 */
package com.galmelor.poslib.device.terminal.factories;

import android.content.Context;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.PaymentMethod;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.device.DeviceCommandException;
import com.galmelor.poslib.device.terminal.connection.SettlementStatus;
import com.galmelor.poslib.device.terminal.connection.TerminalStatus;
import com.galmelor.poslib.device.terminal.factories.tellalix.TellaLixTerminalConnection;
import com.galmelor.poslib.device.terminal.factories.elavon.ElavonTerminalFactory;
import com.galmelor.poslib.device.terminal.factories.eservice.EServiceTerminalConnection;
import com.galmelor.poslib.device.terminal.factories.firstdata.FirstDataTerminalFactory;
import com.galmelor.poslib.device.terminal.factories.frob.FrobTerminalFactory;
import com.galmelor.poslib.device.terminal.factories.itcard.ITCardTerminalFactory;
import com.galmelor.poslib.device.terminal.factories.kartel.KarTelTerminalFactory;
import com.galmelor.poslib.device.terminal.factories.pax.PaxElavonTerminalConnection;
import com.galmelor.poslib.device.terminal.factories.pep.PePTerminalFactory;
import com.galmelor.poslib.interfaces.OnTerminalInfo;
import com.galmelor.poslib.interfaces.PaymentTaskInterface;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public abstract class TerminalAbstractFactory<T> {

    /**
     * Connect timeout in milliseconds for createSocket, separate from the read timeout each
     * command supplies.
     */
    protected static final int CONNECTION_TIMEOUT = 10000;
    protected Device device;
    protected POSlibApp app;

    /**
     * The constructor does not check this field for null, but getFactory dereferences it for FROB.
     */
    protected PaymentMethod paymentMethod;

    /**
     * The protocol is checked for null here but is not stored by this class.
     */
    public TerminalAbstractFactory(Device.TerminalProtocol protocol, Device device, POSlibApp app, PaymentMethod paymentMethod) {
        if (app == null) {
            throw new IllegalArgumentException("App can not be null");
        }

        if (protocol == null) {
            throw new IllegalArgumentException("Protocol can not be null");
        }

        if (device == null) {
            throw new IllegalArgumentException("Device can not be null");
        }

        this.app = app;
        this.device = device;
        this.paymentMethod = paymentMethod;
    }

    /**
     * Most protocols get a new object from a constructor, while eService comes from getInstance.
     * Only the TellaLix, eService and PAX classes also receive the payment task.
     */
    public static TerminalAbstractFactory<?> getFactory(
            Device.TerminalProtocol protocol,
            Device device,
            POSlibApp app,
            PaymentTaskInterface paymentTask,
            OnTerminalInfo terminalInfoListener,
            PaymentMethod paymentMethod) {
        TerminalAbstractFactory factory;

        // A null protocol throws NullPointerException at this switch, before any subclass
        // constructor runs.
        switch (protocol) {
            case ELAVON:
                factory = new ElavonTerminalFactory(device, app, terminalInfoListener, paymentMethod);
                break;
            case PeP:
                factory = new PePTerminalFactory(device, app, terminalInfoListener, paymentMethod);
                break;
            case FirstData:
                factory = new FirstDataTerminalFactory(device, app, terminalInfoListener, paymentMethod);
                break;
            case TellaLix:
                factory = new TellaLixTerminalConnection(paymentTask, device, app, terminalInfoListener, paymentMethod);
                break;
            case eService:
                factory = EServiceTerminalConnection
                        .getInstance(paymentTask, device, app, terminalInfoListener, paymentMethod);
                break;
            case PAX:
            case PAX_ELAVON:
                factory = new PaxElavonTerminalConnection(paymentTask, device, app, terminalInfoListener, paymentMethod);
                break;
            case FROB:
                // Vouchers go to KarTel and other methods to Frob; a null paymentMethod throws
                // NullPointerException here.
                if(paymentMethod.isVoucher()) {
                	factory = new KarTelTerminalFactory(device, app, terminalInfoListener, paymentMethod);
                } else {
                	factory = new FrobTerminalFactory(device, app, terminalInfoListener, paymentMethod);
                }
                break;
            case ITCARD:
                factory = new ITCardTerminalFactory(device, app, terminalInfoListener, paymentMethod);
                break;
            default:
                // Any unlisted protocol fails with DeviceCommandException rather than returning
                // null.
                throw new DeviceCommandException("unknown device protocol: " + protocol);
        }

        return factory;
    }

    /**
     * The port comes from the caller, not from command.getPort(); the command supplies only the
     * read timeout.
     */
    public Socket createSocket(TerminalAbstractCommand command, int port) throws IOException {
        // Zero or negative ports fail before any socket exists; for example, port 0 gives "invalid
        // port 0".
        if (port > 0) {
            SocketAddress socketAddress = new InetSocketAddress(device.getDeviceAddress(), port);
            Socket socket = new Socket();
            // The read timeout is set before connecting, so each later read on this socket may
            // block up to the command's timeout, 500000 ms by default.
            socket.setSoTimeout(command.getTimeout());
            socket.connect(socketAddress, CONNECTION_TIMEOUT);
            return socket;
        } else {
            throw new IOException(
                "can't connect to type " + device.getType() + ", invalid port " + port);
        }
    }

    public Device getDevice() { return device; }

    public PaymentMethod getPaymentMethod() { return paymentMethod; }

    /**
     * Display text for a terminal status code; protocols with their own codes (FROB) override it,
     * the others have no status codes to tell apart.
     */
    public String getString(Context context, int respCode) {
        return context.getString(R.string.payment_terminal_unknown);
    }

    /**
     * Breaks the running transaction. Protocols without a break message of their own send their
     * cancel command.
     */
    public void sendBreakCommand() {
        // A null cancel command means nothing is sent.
        T cancelCommand = getCancelCommand();
        if (cancelCommand != null) {
            try {
                sendCancelCommand(cancelCommand);
            } catch (IOException e) {
                // The I/O failure is logged and swallowed, so callers cannot tell whether the
                // break reached the terminal.
                Log.e(TerminalAbstractFactory.class.getSimpleName(), e.toString(), e);
            }
        }
    }

    /**
     * NetworkTerminalThread calls this about once a second; a null return means nothing is posted
     * to its listener.
     */
    public abstract String getStatusCommand() throws IOException;

    public abstract TerminalStatus parseTerminalStatus(PaymentTerminalInfo response);

    public abstract SettlementStatus parseSettlementStatus(String message);

    public abstract <S> void sendCancelCommand(S message) throws IOException;

    /**
     * S is independent of T, so any argument compiles here; NetworkTerminalConnection passes a
     * TerminalAbstractCommand.
     */
    public abstract <S> PaymentTerminalInfo sendCommand(S data) throws IOException;

    public abstract T getCancelCommand();

    public abstract T getDoSettlementCommand(boolean complete);

    public abstract T getDoTransactionCommand();

    public abstract T getRefundCommand(double grossTotalPrice, User user, int orderId);

    public abstract T getSaleCommand(double total, User user, int orderId, double tip, String message);

    public abstract T getVoidCommand(double grossTotalPrice, User user, int orderId, String transactionRef);
}
