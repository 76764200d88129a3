/*
 * Builds a checksummed Novitus message that sets the seven VAT rates, A to G, from a map of Tax
 * beans keyed by letter. Each rate is written with two decimals and followed by a slash. The
 * message is built once in the constructor, so the taxes map must be filled before the command is
 * created.
 */
package com.galmelor.poslib.printer.factories.novitus.status;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.Tax;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.novitus.NovitusAbstractCommand;

import java.util.Locale;
import java.util.Map;

public class NovitusVatSetCommand extends NovitusAbstractCommand {

	public Map taxes;
	
	public NovitusVatSetCommand(Printer printer, Map<String, Tax> taxes) {
		super(printer, OrderPrintType.other);
		this.taxes = taxes;
		message = initMessage();
	}

	@Override
	public boolean hasChecksum() {
		return true;
	}

	@Override
	public String initMessage() {
		// Locale.ENGLISH keeps a period as the decimal mark, so a rate of 23 becomes "23.00/".
		return String.format(Locale.ENGLISH, "7$p%.2f/%.2f/%.2f/%.2f/%.2f/%.2f/%.2f/",
				getTaxRate("A"),
				getTaxRate("B"),
				getTaxRate("C"),
				getTaxRate("D"),
				getTaxRate("E"),
				getTaxRate("F"),
				getTaxRate("G")
				);
	}


	public final double getTaxRate(String taxLetter) {
		// A letter missing from the map is sent as 99.99.
		double rate = 99.99d;
		Tax tax = (Tax)taxes.get(taxLetter);
		if (tax != null){
			rate = tax.getRate();
			// An inactive tax is sent as 99.99 and a free one as 98.99; any other status keeps its
			// own rate.
			if (Tax.TaxStatus.inactive.equals(tax.getStatus())){
				rate = 99.99d;
			} else if (Tax.TaxStatus.free == tax.getStatus()) {
				rate = 98.99d;
			}
				
		}
		return rate;
	}
	
	public NovitusVatSetCommand(){}
}
