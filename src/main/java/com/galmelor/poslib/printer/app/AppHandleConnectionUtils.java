/*
 * Handles messages arriving from another device over a socket stream. Each handler resolves the
 * sending device and its key. If either is missing, it asks ClientThread to look the sender up
 * again by IP and drops the message, except handlePrintData, which replies with a status byte
 * instead. Fields are then read from the stream with the key and terminal short id, so the order
 * of the reads is the wire format. Results are matched to a TransactionContainer in the shared
 * transactionMap by transaction id, which updates fiscal info, shows alerts, and toggles the
 * container's dialog flag that gates later alerts. Any exception is logged and swallowed.
 */
package com.galmelor.poslib.printer.app;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.sync.BroadcastObject;
import com.galmelor.poslib.sync.ClientThread;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.Key;
import java.util.UUID;

public class AppHandleConnectionUtils extends AppConnectionUtils {
	/**
	 * Reads the transaction, status, print type and tax-step flag in that order, and reads them
	 * all even when no container matches.
	 */
	public static void handleConfirmationPrint(final BroadcastObject object, final DataInputStream bufReader, final POSlibApp application) {
		try {
			BistroDevice device = getDevice(application, object);
			if (device == null) {
				// The rest of the message stays unread in the stream.
				ClientThread.getClientThread(application).runFindOne(object.getIp());
				return;
			}
			Key key = device.getKey();
			if (key == null) {
				ClientThread.getClientThread(application).runFindOne(object.getIp());
				return;
			}
			String terminalShortId = object.getTerminalShortId();
			Transaction transaction = getTransaction(bufReader, application, key, terminalShortId, device);
			TransactionContainer container = (transaction != null) ? transactionMap.get(transaction.getId()) : null;
			ResponseStatus status = getResponseStatus(bufReader, application, key, terminalShortId);
			OrderPrintType printType = getOrderPrintType(bufReader, application, key, terminalShortId);
			boolean isTaxStep = getTaxStep(bufReader, application, key, terminalShortId);
			if (container != null) {
				// Marks the dialog as open, so a later failure message for this transaction shows
				// no alert.
				PBLPrinterUtils.updateFiscalInfo("", container.getOrder(), status, application, container.getPrinter(), printType, container.getTransaction(), isTaxStep);
				PBLPrinterUtils.refreshActiveAppPrinters(application, device);
				container.setDialogOpen(true);
			}
			// The transaction is removed from the queue on SUCCESS even when no container was
			// found.
			if (status == ResponseStatus.SUCCESS && transaction != null)
				removeTransactionFromQueue(transaction);
		} catch (Exception e) {
			Log.e(AppConnectionUtils.class.getName(), "sync devices service error", e);
		}
	}

	/**
	 * Reads the transaction and then the alert type.
	 */
	public static void handleFailurePrint(final BroadcastObject object, final DataInputStream bufReader, final POSlibApp application) {
		try {
			BistroDevice device = getDevice(application, object);
			if (device == null) {
				ClientThread.getClientThread(application).runFindOne(object.getIp());
				return;
			}
			Key key = device.getKey();
			if (key == null) {
				ClientThread.getClientThread(application).runFindOne(object.getIp());
				return;
			}
			String terminalShortId = object.getTerminalShortId();
			Transaction transaction = getTransaction(bufReader, application, key, terminalShortId, device);
			AlertType alertType = getAlertType(bufReader, application, key, terminalShortId);
			TransactionContainer container = (transaction != null) ? transactionMap.get(transaction.getId()) : null;
			// The alert shows only while no dialog is open, and handleTransactionInQueue clears
			// the flag again.
			if (container != null && !container.isDialogOpen()) {
				PBLPrinterUtils.showFiscalizationAlert(container.getOrder(), container.getTransaction(), container.getPrinter(), application, alertType);
				PBLPrinterUtils.refreshActiveAppPrinters(application, device);
				container.setDialogOpen(true);
			}
			Log.e(AppConnectionUtils.class.getName(), "handleFailurePrint");
		} catch (Exception e) {
			Log.e(AppConnectionUtils.class.getName(), "sync devices service error", e);
		}
	}

	/**
	 * Replies with one byte: 100 for an unknown device, 120 when there is no key, 150 for a
	 * missing or unselected printer or a null transaction, and 200 when the message is accepted.
	 */
	public static void handlePrintData(final BroadcastObject object, final Socket socket, final DataInputStream input, final POSlibApp application) {
		try {
			OutputStream output = socket.getOutputStream();

			BistroDevice device = getDevice(application, object);
			if (device == null) {
				output.write(100);
				return;
			}

			Key key = device.getKey();
			if (key == null) {
				output.write(120);
				return;
			}

			String terminalShortId = object.getTerminalShortId();
			Printer appPrinter = getAppPrinter(input, application, key, terminalShortId);
			if (appPrinter == null || !appPrinter.isSelected()) {
				output.write(150);
			} else {
				Order order = getOrder(input, application, key, terminalShortId);
				// Java evaluates arguments left to right before each call runs. So the stream is
				// read in this order: printer, order, invoice, payment terminal info, commands,
				// transaction, and last of all the action.
				Transaction transaction = getTransactionWithCommand(input, application, key, terminalShortId, device,
						getReceivedCommands(input, key, terminalShortId, appPrinter, application, order,
								getInvoice(input, application, key, terminalShortId),
								getPaymentTerminalInfo(input, application, key, terminalShortId)));
				// The action is never read on this path.
				if (transaction == null) {
					output.write(150);
					return;
				}
				OrderPrintType printType = PBLPrinterUtils.getTransactionOrderPrintType(transaction, application.getTerminalShortId());
				String action = getAction(input, application, key, terminalShortId);

				// 200 is sent before the branch below, so the sender gets it whichever path is
				// taken.
				output.write(200);
				// A known print type means the transaction was already handled on this terminal,
				// so success is confirmed without printing. A transaction that was never sent is
				// queued, printed and refreshed. Any other case tells the sender it is still
				// queued.
				if (printType != null) {
					AppSendConnectionUtils.sendPrintConfirmation(application, ResponseStatus.SUCCESS, device, transaction, printType, false);
				} else if (PBLPrinterUtils.isTransactionNotSendToPrint(transaction, application.getTerminalShortId())) {
					// Print Transaction
					PBLPrinterUtils.addTransactionToQueue(transaction, appPrinter, application, order);
					PBLPrinterUtils.printAppTransaction(transaction, appPrinter, application, action);
					PBLPrinterUtils.refreshActiveAppPrinters(application, device);
				} else {
					AppSendConnectionUtils.sendQueuedTransaction(application, device, transaction);
				}
			}

		} catch (Exception e) {
			Log.e(AppConnectionUtils.class.getName(), "sync devices service error", e);
		}
	}

	/**
	 * Reads status, command id, response and transaction in that order; the transaction is read
	 * with a null device.
	 */
	public static void handlePrintIntent(final BroadcastObject object, final DataInputStream bufReader, final POSlibApp application) {
		try {
			BistroDevice device = getDevice(application, object);
			if (device == null) {
				ClientThread.getClientThread(application).runFindOne(object.getIp());
				return;
			}
			Key key = device.getKey();
			if (key == null) {
				ClientThread.getClientThread(application).runFindOne(object.getIp());
				return;
			}
			String terminalShortId = object.getTerminalShortId();
			ResponseStatus status = getResponseStatus(bufReader, application, key, terminalShortId);
			UUID commandIdentifier = getCommandId(bufReader, application, key, terminalShortId);
			String response = getResponse(bufReader, application, key, terminalShortId);
			Transaction transaction = getTransaction(bufReader, application, key, terminalShortId, null);
			TransactionContainer container = (transaction != null) ? transactionMap.get(transaction.getId()) : null;
			// Calls onPostExecute on every command whose id matches, and passes the transaction
			// read from the stream, not the container's.
			if (container != null)
				for (AbstractCommand cmd : container.getTransaction().getCommands())
					if (cmd.getId().equals(commandIdentifier))
						cmd.onPostExecute(status, response, application, transaction);
		} catch (Exception e) {
			Log.e(AppConnectionUtils.class.getName(), "sync devices service error", e);
		}
	}

	/**
	 * Unlike handleFailurePrint, this shows the alert without checking whether a dialog is already
	 * open.
	 */
	public static void handleResponseUnknown(final BroadcastObject object, final DataInputStream bufReader, final POSlibApp application) {
		try {
			BistroDevice device = getDevice(application, object);
			if (device == null) {
				ClientThread.getClientThread(application).runFindOne(object.getIp());
				return;
			}
			Key key = device.getKey();
			if (key == null) {
				ClientThread.getClientThread(application).runFindOne(object.getIp());
				return;
			}
			String terminalShortId = object.getTerminalShortId();
			Transaction transaction = getTransaction(bufReader, application, key, terminalShortId, null);
			TransactionContainer container = (transaction != null) ? transactionMap.get(transaction.getId()) : null;
			if (container != null) {
				PBLPrinterUtils.showFiscalizationAlert(container.getOrder(), container.getTransaction(), container.getPrinter(), application, AlertType.fiscalizationAlert);
				container.setDialogOpen(true);
			}
		} catch (Exception e) {
			Log.e(AppConnectionUtils.class.getName(), "sync devices service error", e);
		}
	}

	/**
	 * Clears the dialog flag, so the next failure for this transaction can show an alert again.
	 */
	public static void handleTransactionInQueue(final BroadcastObject object, final DataInputStream bufReader, final POSlibApp application) {
		try {
			final BistroDevice device = getDevice(application, object);
			if (device == null) {
				ClientThread.getClientThread(application).runFindOne(object.getIp());
				return;
			}
			final Key key = device.getKey();
			if (key == null) {
				ClientThread.getClientThread(application).runFindOne(object.getIp());
				return;
			}
			final String terminalShortId = object.getTerminalShortId();
			final Transaction transaction = getTransaction(bufReader, application, key, terminalShortId, device);
			final TransactionContainer container = (transaction != null) ? transactionMap.get(transaction.getId()) : null;
			if (container != null) {
				container.setDialogOpen(false);
			}
		} catch (final Exception e) {
			Log.e(AppConnectionUtils.class.getName(), "sync devices service error", e);
		}
	}

}
