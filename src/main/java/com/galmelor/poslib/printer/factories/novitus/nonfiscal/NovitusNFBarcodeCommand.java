package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;

import java.util.Locale;

/**
 * Command to print a barcode in Novitus printer.
 */
public class NovitusNFBarcodeCommand extends NovitusAbstractCommand {
	
	public String barcode;
	
	public NovitusNFBarcodeCommand() { }
	
	/**
	 * @param printer the printer device to print on.
	 * @param barcode the barcode to print.
	 * */
	public NovitusNFBarcodeCommand(Printer printer, String barcode) {
		super(printer, OrderPrintType.other);
		this.barcode = barcode;
		message = initMessage();
	}
	
	@Override
	public String initMessage() {
		// Both values are sent as fixed parameters ahead of "$w". For example, barcode "123" gives
		// "254;252$w123\r".
		int id_hri_position = 252;
		int id_print_barcode = 254;
		
		StringBuilder buffer = new StringBuilder();
		buffer.append(String.format(Locale.ENGLISH,"%d;%d$w", id_print_barcode, id_hri_position));
		// append bar code to message
		buffer.append(barcode);
		buffer.append('\r');
		return buffer.toString();
	}

	@Override
	public boolean hasChecksum() {
		return true;
	}
	
}
