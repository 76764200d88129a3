/*
 * Defers printing to the end of the queue: initConnection resolves the local printer, write and
 * read do nothing, and only a forced close forwards the full transaction to that printer through
 * PBLPrinterUtils.
 */
package com.galmelor.poslib.printer.connections;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.AbstractPrinterConnection;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.io.IOException;

/**
 * An "app" printer that lives on this very terminal (address 127.0.0.1, Printer.isDev): nothing
 * goes over the network; the transaction is handed to the printer service again for the local
 * printer the app printer stands for (Printer.getPrinter).
 */
public class DevConnectionUtils extends AbstractPrinterConnection {

	/**
	 * Resolved in initConnection and cleared after forwarding, so a second forced close sends
	 * nothing.
	 */
	public Printer target;

	public DevConnectionUtils(Transaction transaction, Printer printer, POSlibApp app) {
		super(transaction, printer, app, true);
	}

	@Override
	public void initConnection() throws Exception {
		target = printer.getPrinter() == null ? null : app.getPrinter(printer.getPrinter());
		// A target that is itself a dev printer is refused, so forwarding never lands on another
		// printer of this same kind.
		if (target == null || target.isDev()) {
			throw new IOException("no local printer behind app printer " + printer.getPrinterName());
		}
	}

	@Override
	public void write(AbstractCommand cmd) throws Exception {
		// the commands go with the transaction when the queue is done
	}

	@Override
	public byte[] read() throws Exception {
		return new byte[0];
	}

	@Override
	public void closeConnection(boolean forced) throws Exception {
		// Forwarding happens only when forced is true; a non-forced close leaves target set and
		// prints nothing.
		if (forced && target != null) {
			PBLPrinterUtils.printAppTransaction(transaction, target, app, transaction.getAction());
			target = null;
		}
	}
}
