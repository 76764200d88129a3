package com.galmelor.poslib.printer.factories.posnet.fiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Locale;

@SuppressWarnings("serial")
public class PosnetOnlineInvoiceCommentCommand extends PosnetAbstractCommand {

	public String comment;
	/**
	 * Taken from lineNumber and written to the message as sc.
	 */
	public int sequenceNumber;

	public PosnetOnlineInvoiceCommentCommand(Printer printer, String comment, int lineMaxLength) {
		this(printer, comment, lineMaxLength, 1);
	}
	
	public PosnetOnlineInvoiceCommentCommand(Printer printer, String comment, int lineMaxLength, int lineNumber) {
		super(printer, OrderPrintType.invoice);
		// The text is shortened once here, so comment keeps only the cut version.
		this.comment = PBLStringUtils.shorten(comment, lineMaxLength);
		this.sequenceNumber = lineNumber;
		message = initMessage();
	}
	
	@Override
	public String initMessage() {
		return String.format(Locale.ENGLISH, "trfvfreedata\ttx%s\tsc%d\t", 
				comment, sequenceNumber);
	}

	public PosnetOnlineInvoiceCommentCommand() {}
	
}
