/*
 * Base for one printer command in a Transaction: subclasses supply the bytes, protocol, message
 * text and reply parsing, while this class holds the target printer, order, print type and a
 * random id that defines equality. A connection writes getBytes, passes replies to
 * processResponse, then calls onPostExecute; when replies cannot be read, onUnableToReadResponse
 * records one printing-error event for the order.
 */
package com.galmelor.poslib.printer;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.PrinterCommands;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderPrintEvent;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintCreator;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ReceiptStatus;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public abstract class AbstractCommand implements Constants, PrinterCommands {

	public static final SimpleDateFormat DATE_FORMAT_PREDICTED_AT =
			new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);

	/**
	 * Base waits that a connection multiplies by each retryDelays entry between reads; subclasses
	 * choose one by overriding getResponseTimeout.
	 */
	protected static final long RESPONSE_TIMEOUT_SHORT = 100;
	protected static final long RESPONSE_TIMEOUT_MEDIUM = 200;
	protected static final long RESPONSE_TIMEOUT_LONG = 600;
	protected static final long RESPONSE_TIMEOUT_EXTRA_LONG = 800;

	protected UUID id;

	protected Printer printer;
	protected Order order;

	protected OrderPrintType type;

	protected String message;

	/**
	 * When true, runQueue passes over this command without writing it.
	 */
	protected boolean skip = false;

	public AbstractCommand() {
		id = UUID.randomUUID();
	}

	public AbstractCommand(Printer printer, OrderPrintType type) {
		super();
		this.printer = printer;
		this.type = type;
		this.id = UUID.randomUUID();
	}

	public abstract byte[] getBytes();

	public abstract Printer.Protocol getProtocol();

	public long getResponseTimeout() {
		return RESPONSE_TIMEOUT_SHORT;
	}

	/**
	 * Does nothing for a command with no order; otherwise stores an event stamped with the current
	 * date and this terminal's short id, using the printer argument rather than the field.
	 */
	public final void recordPrintingError(POSlibApp app, Transaction transaction,
			Printer printer) {
		if (order != null) {
			OrderPrintEvent event = new OrderPrintEvent(UUID.randomUUID());
			event.setReceiptStatus(ReceiptStatus.printing_error);
			event.setOrder(order);
			Date date = PBLDateUtils.getDate();
			event.setPrinter(printer);
			event.setPrinterName(printer.getPrinterName());
			event.setCreator(OrderPrintCreator.printer_service);
			event.setTerminalShortId(app.getTerminalShortId());
			event.setType(type);
			event.persistWithTime(date);
			event.setTransactionID(transaction.getId());
		}
	}

	@Override
	public boolean equals(Object o) {
		// Equal only when runtime class and id both match; hashCode uses the id alone, which stays
		// consistent with this.
		return o instanceof AbstractCommand && id.equals(((AbstractCommand) o).id)
				&& getClass().equals(o.getClass());
	}

	public UUID getId() {
		return id;
	}

	/**
	 * The initMessage result is not stored, so it is rebuilt on each call until setMessage is
	 * used; null makes executeCommand fail before writing.
	 */
	public String getMessage() {
		if (message != null)
			return message;
		else
			return initMessage();
	}

	public Order getOrder() {
		return order;
	}

	public Printer getPrinter() {
		return printer;
	}

	public String getTag() {
		return String.format("printer-%s", this.getClass().getSimpleName());
	}

	public OrderPrintType getType() {
		return type;
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}

	public abstract String initMessage();

	public void onPostExecute(ResponseStatus status, String response, POSlibApp app,
			Transaction transaction) {

	}

	/**
	 * Acts once per transaction: after the retry limit it records the error, drops the
	 * transaction's events and sets the unable-response flag, which blocks a second record and
	 * makes executeCommand report FAILED.
	 */
	public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
		if (transaction.retryLimitExceeded() && !transaction.isUnableResponse()) {
			recordPrintingError(app, transaction, printer);
			PBLPrinterUtils.removeTransactionEvents(transaction, app.getTerminalShortId());
			transaction.setUnableResponse(true);
		}
	}

	/**
	 * Default SUCCESS ends the connection's read loop after one read; returning UNKNOWN keeps it
	 * polling.
	 */
	public ResponseStatus processResponse(String response, POSlibApp app) {
		return ResponseStatus.SUCCESS;
	}

	public final String sanitize(String s) {
		return PBLStringUtils.sanitize(s);
	}

	public void setId(UUID id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public void setPrinter(Printer printer) {
		this.printer = printer;
	}

	public void setType(OrderPrintType type) {
		this.type = type;
	}

	public boolean skip() {
		return skip;
	}
}
