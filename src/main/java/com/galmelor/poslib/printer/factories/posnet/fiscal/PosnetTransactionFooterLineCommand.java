/*
 * Formats one footer line from an integer id and a text, passing the text through sanitizeFiscal.
 * A null text is sent as an empty na field rather than failing.
 */
package com.galmelor.poslib.printer.factories.posnet.fiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.Locale;

/**
 * One line of the receipt footer ("trftrln"): id is the footer line kind, text its value (the
 * transaction id that identifies the receipt).
 */
public class PosnetTransactionFooterLineCommand extends PosnetAbstractCommand {

	public int id;
	public String text;

	public PosnetTransactionFooterLineCommand(Printer printer, int id, String text) {
		super(printer, OrderPrintType.receipt);
		this.id = id;
		this.text = text;
		message = initMessage();
	}

	public PosnetTransactionFooterLineCommand() {}

	@Override
	public String initMessage() {
		// The id is formatted as a decimal, so id 5 gives a frame that starts with
		// trftrln\tid5\tna, followed by the sanitized text and a closing tab.
		return String.format(Locale.ENGLISH, "trftrln\tid%d\tna%s\t", id,
				PBLStringUtils.sanitizeFiscal(text == null ? "" : text));
	}
}
