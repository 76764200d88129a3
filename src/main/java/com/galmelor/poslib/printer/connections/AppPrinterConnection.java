/*
 * Hands a whole print transaction to another terminal on the local network instead of streaming
 * bytes to a printer. findDevice picks the target terminal from the app's connected devices.
 * initConnection then gathers the order, invoice and payment terminal info from the transaction's
 * commands, registers the transaction with AppConnectionUtils and pushes everything in one send
 * over a fresh socket. write and read do nothing, so the queue runs through without waiting for
 * printer replies, and closeConnection only releases the socket.
 */
package com.galmelor.poslib.printer.connections;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Invoice;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.interfaces.OnAppPrinterInvoiceListener;
import com.galmelor.poslib.interfaces.OnAppPrinterPaymentTerminalInfoListener;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.AbstractPrinterConnection;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppConnectionUtils;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

/**
 * A printer of another terminal ("app" connection): the whole transaction is sent to that
 * terminal's service port (4999) with AppSendConnectionUtils.sendPrintData when the connection
 * opens, and kept in AppConnectionUtils.transactionMap until the terminal confirms the print.
 * The individual writes send nothing more; the answer comes back as a separate message.
 */
public class AppPrinterConnection extends AbstractPrinterConnection {

	/**
	 * Fixed service port on the other terminal; the host always comes from the matched device's
	 * IP, not from the printer's address string.
	 */
	public static final int APP_PORT = 4999;

	/**
	 * Passed unchanged to both the queue registration and the send, so the pending entry and the
	 * message sent carry the same action.
	 */
	public final String action;
	public Socket socket;

	public AppPrinterConnection(Transaction transaction, Printer printer, POSlibApp app, boolean closeAfterQueueEmpty, String action) {
		super(transaction, printer, app, closeAfterQueueEmpty);
		this.action = action;
	}

	/** The connected terminal the printer belongs to: by terminal id, else by address. */
	public BistroDevice findDevice() {
		List<BistroDevice> devices = app.getConnectedToNetworkDevices();
		if (devices == null) {
			return null;
		}
		// Serial number matches are tried across all devices first, so a terminal is found by its
		// id even if its IP differs; only when none matches is the printer's address compared with
		// each device IP.
		for (BistroDevice device : devices) {
			if (printer.getDeviceSerialNumber() != null && printer.getDeviceSerialNumber().equals(device.getTerminalShortId())) {
				return device;
			}
		}
		for (BistroDevice device : devices) {
			if (device.getIP() != null && device.getIP().equals(printer.getDeviceAddress())) {
				return device;
			}
		}
		return null;
	}

	@Override
	public void initConnection() throws Exception {
		BistroDevice device = findDevice();
		if (device == null) {
			throw new IOException("terminal of app printer not connected: " + printer.getDeviceAddress());
		}
		Order order = null;
		Invoice invoice = null;
		PaymentTerminalInfo paymentTerminalInfo = null;
		// Each value comes from the first command that supplies it and is never overwritten by
		// later commands; null entries in the command list are skipped.
		for (AbstractCommand command : transaction.getCommands()) {
			if (command == null) {
				continue;
			}
			if (order == null) {
				order = command.getOrder();
			}
			if (invoice == null && command instanceof OnAppPrinterInvoiceListener) {
				invoice = ((OnAppPrinterInvoiceListener) command).getInvoice();
			}
			if (paymentTerminalInfo == null && command instanceof OnAppPrinterPaymentTerminalInfoListener) {
				paymentTerminalInfo = ((OnAppPrinterPaymentTerminalInfoListener) command).getPaymentTerminalInfo();
			}
		}

		// Registered before the socket is opened, so the transaction is already queued when the
		// send goes out.
		AppConnectionUtils.addTransactionToQueue(printer, order, transaction, app, action);
		socket = new Socket();
		// Blocking reads on this socket give up after 20 s; the connect below waits at most 10 s.
		socket.setSoTimeout(20_000);
		socket.connect(new InetSocketAddress(device.getIP(), APP_PORT), 10_000);
		DataOutputStream output = new DataOutputStream(socket.getOutputStream());
		try {
			// The short id is parsed inside the try, so a non-numeric id throws
			// NumberFormatException here and also unregisters the transaction below; the
			// first-command nonce opens the exchange.
			AppSendConnectionUtils.sendPrintData(app, socket, output, transaction, printer,
					Integer.parseInt(app.getTerminalShortId()), AppConnectionUtils.FIRST_COMMAND_NONCE,
					order, invoice, paymentTerminalInfo, action);
		} catch (Exception e) {
			// Undo the registration so a failed send leaves no transaction waiting for a
			// confirmation, then rethrow to the caller.
			AppConnectionUtils.removeTransactionFromQueue(transaction);
			throw e;
		}
		output.flush();
	}

	@Override
	public void write(AbstractCommand cmd) throws Exception {
		// sent with the whole transaction in initConnection
	}

	@Override
	public byte[] read() throws Exception {
		// Always empty: the print result comes back later as a separate message, not on this
		// socket.
		return new byte[0];
	}

	@Override
	public void closeConnection(boolean forced) throws Exception {
		// Only the socket is closed; the registration made in initConnection is not removed here.
		PBLUtils.close(socket);
	}
}
