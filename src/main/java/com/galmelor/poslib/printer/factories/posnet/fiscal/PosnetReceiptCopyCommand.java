/*
 * Asks the printer to print stored documents whose time falls between one minute before and one
 * minute after a given receipt time. Timestamps are formatted as "yyyy-MM-dd;HH:mm". Printers
 * using the POSNET_ONLINE protocol get "ecprndoc" with ty5; every other protocol gets sd1 and ty0.
 * After the parent's post-execute handling, a successful reply on an app transaction is forwarded
 * with AppSendConnectionUtils.sendPrintIntent.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("serial")
public class PosnetReceiptCopyCommand extends PosnetAbstractCommand {

	/**
	 * A per-instance formatter. initMessage needs it, so the constructor must assign it before
	 * building the message.
	 */
	public final SimpleDateFormat timestampFormat;
	public final Date receiptTime;

	public PosnetReceiptCopyCommand(Printer printer, Date receiptTime) {
		super(printer, OrderPrintType.trial);
		// This assignment has to come before initMessage below, or formatting the window would use
		// an unset field.
		timestampFormat = new SimpleDateFormat("yyyy-MM-dd;HH:mm", Locale.ENGLISH);
		this.receiptTime = receiptTime;
		this.message = initMessage();
	}

	@Override
	public String initMessage() {
		// The HH:mm format drops seconds, so a receipt at 12:30:45 gives a window from 12:29 to
		// 12:31.
		Calendar fromTime = Calendar.getInstance();
		fromTime.setTime(receiptTime);
		fromTime.add(Calendar.MINUTE, -1);
		Calendar toTime = Calendar.getInstance();
		toTime.setTime(receiptTime);
		toTime.add(Calendar.MINUTE, 1);
		if (printer.getProtocol() == Printer.Protocol.POSNET_ONLINE)
			return String.format("ecprndoc\tty5\tfd%s\ttd%s\t", timestampFormat.format(fromTime.getTime()), timestampFormat.format(toTime.getTime()));
		else
			return String.format("ecprndoc\tsd1\tty0\tfd%s\ttd%s\t", timestampFormat.format(fromTime.getTime()), timestampFormat.format(toTime.getTime()));
	}
	
	@Override
	public void onPostExecute(ResponseStatus result, String response, POSlibApp app, final Transaction transaction) {
		super.onPostExecute(result, response, app, transaction);
		// Failures, and transactions that are not app transactions, forward nothing.
		if (result.equals(ResponseStatus.SUCCESS) && transaction.isAppTransaction()) {
			try {
				AppSendConnectionUtils.sendPrintIntent(app, result, transaction.getDevice(), transaction, getId(), response);
			} catch (IOException e) {
				// The IOException is only logged. The command's result stays as it was.
				Log.e("GalmeLor", e.toString(), e);
			}
		}
	}
	
	@Override
	public long getResponseTimeout() {
		// This command has its own wait of 800L, replacing the parent's value.
		return 800L;
	}
}
