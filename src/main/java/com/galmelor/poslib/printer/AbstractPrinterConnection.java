/*
 * Drives one Transaction over a printer link whose transport subclasses provide through
 * initConnection, write, read and closeConnection. execute opens the link, runQueue sends each
 * non-skipped command in order through executeCommand and stops at the first non-success, and the
 * link is then closed after every run or after a failure. executeCommand writes a command, then
 * polls read with sleeps until processResponse stops returning UNKNOWN, with separate paths for
 * pax_socket and app links.
 */
package com.galmelor.poslib.printer;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnResponseUnknown;
import com.galmelor.poslib.interfaces.ResponseUnknownFinalCommand;
import com.galmelor.poslib.utils.PBLLog;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.ByteArrayOutputStream;

public abstract class AbstractPrinterConnection {

	/**
	 * Per-read sleep multipliers: 18 of 1 then 5 of 3, summing to 33, so a command that never
	 * settles sleeps 33 response timeouts in all, 3300 with the default of 100.
	 */
	public static final int[] retryDelays = {
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 3, 3, 3, 3, 3};

	public abstract void closeConnection(boolean forced) throws Exception;

	public abstract void initConnection() throws Exception;

	public abstract byte[] read() throws Exception;

	public abstract void write(AbstractCommand cmd) throws Exception;

	protected boolean closeAfterQueueEmpty;
	protected POSlibApp app;

	protected Transaction transaction;

	protected Printer printer;

	public AbstractPrinterConnection(Transaction transaction, Printer printer, POSlibApp app,
			boolean closeAfterQueueEmpty) {
		this.transaction = transaction;
		this.printer = printer;
		this.app = app;
		this.closeAfterQueueEmpty = closeAfterQueueEmpty;
	}

	public final ResponseStatus executeCommand(AbstractCommand cmd, Transaction transaction) {
		try {
			PBLLog.i(this, "exec %s", cmd.getClass().getSimpleName());
			if (cmd.getMessage() == null) return ResponseStatus.FAILED;

			// just write bytes
			write(cmd);

			String responseString = "";
			ByteArrayOutputStream response = new ByteArrayOutputStream();

			ResponseStatus status = ResponseStatus.UNKNOWN;
			// With the card service, waits for the first non-empty read; without it, reads once
			// and ignores the bytes. Either way the status ends as SUCCESS.
			if (printer.getConnectionType() == DeviceConnectionType.pax_socket) {
				if (app.getITCardService() != null) {
					for (int delay : retryDelays) {
						byte[] bytes = read();

						response.write(bytes);

						if (bytes.length > 0) {
							status = ResponseStatus.SUCCESS;
						}

						if (status != ResponseStatus.UNKNOWN) {
							break;
						} else {
							PBLUtils.sleep(delay * cmd.getResponseTimeout());
						}
					}
				} else {
					read();
				}
				status = ResponseStatus.SUCCESS;
				responseString = response.toString();
				cmd.onPostExecute(status, responseString, app, transaction);
			} else if (!(printer.getConnectionType() == DeviceConnectionType.app)) {
				// Each pass reparses the whole reply so far; if all 23 passes give UNKNOWN, the
				// status stays UNKNOWN.
				for (int delay : retryDelays) {
					byte[] bytes = read();
					response.write(bytes);
					responseString = response.toString();
					status = cmd.processResponse(responseString, app);

					if (status != ResponseStatus.UNKNOWN) {
						break;
					} else {
						PBLUtils.sleep(delay * cmd.getResponseTimeout());
					}
				}

				// Set once retries are exhausted; it overrides whatever processResponse decided.
				if (transaction.isUnableResponse()) {
					status = ResponseStatus.FAILED;
				}

				cmd.onPostExecute(status, responseString, app, transaction);
				PBLLog.i(this, "    [%s] {%s}", status, responseString);

			} else {
				// A dev printer still drains one read, but those bytes are not kept, so
				// onPostExecute gets an empty string.
				if (cmd.getPrinter() != null && cmd.getPrinter().isDev()) {
					read();
					status = ResponseStatus.SUCCESS;
					responseString = response.toString();
					cmd.onPostExecute(status, responseString, app, transaction);
				} else {
					status = ResponseStatus.SUCCESS;
				}
			}

			return status;
		} catch (Throwable t) {
			// Rethrows read/write failures unchecked so execute can log them and return UNKNOWN.
			throw AbstractPrinterConnection.<RuntimeException>sneakyThrow(t);
		}
	}

	/**
	 * A null transaction counts as success. On FAILED or UNKNOWN the queue stops; if that command
	 * implements OnResponseUnknown, every ResponseUnknownFinalCommand in the transaction runs
	 * first, results ignored, then the command sends its unknown-response notice.
	 */
	public final ResponseStatus runQueue(Transaction trans) {

		if (trans == null) {
			PBLLog.e(this, "null transaction in printer queue");
			return ResponseStatus.SUCCESS;
		}
		for (AbstractCommand cmd : trans.getCommands()) {

			if (cmd != null && !cmd.skip()) {
				ResponseStatus status = this.executeCommand(cmd, trans);

				if (status != ResponseStatus.SUCCESS) {
					if (cmd instanceof OnResponseUnknown) {

						for (AbstractCommand c : trans.getCommands()) {
							if (c instanceof ResponseUnknownFinalCommand) {
								this.executeCommand(c, trans);
							}
						}

						((OnResponseUnknown) cmd).sendResponseUnknown(app, trans);

					}
					return status;
				}
			}
		}
		return ResponseStatus.SUCCESS;
	}

	public final ResponseStatus execute() {
		boolean isConnectionOpen = true;

		ResponseStatus status = ResponseStatus.SUCCESS;
		// try to open connection
		try {
			this.initConnection();
		} catch (Exception e) {
			PBLLog.e(this, "can't connect with %s printer [%s]",
					printer.getConnectionType().name(), e.toString());
			isConnectionOpen = false;
			status = ResponseStatus.UNKNOWN;
		}

		if (isConnectionOpen) {
			try {
				status = this.runQueue(transaction);
				if (status != ResponseStatus.UNKNOWN) {
					isConnectionOpen = true;
				} else {
					isConnectionOpen = false;
				}
			} catch (Exception e) {
				isConnectionOpen = false;
				PBLLog.e(this, e, "%s printer communication error",
						printer.getConnectionType().name());
				status = ResponseStatus.UNKNOWN;
			}
		}

		try {
			// Closes when the subclass asked for it or when connect, the queue or its result
			// failed; the argument says whether the link was still considered open.
			if (closeAfterQueueEmpty || !isConnectionOpen) {
				this.closeConnection(isConnectionOpen);
			}
		} catch (Exception e) {
			PBLLog.e(this, e, "%s printer close error", printer.getConnectionType().name());
		}

		return status;
	}

	// rethrows checked exceptions from read/write without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
