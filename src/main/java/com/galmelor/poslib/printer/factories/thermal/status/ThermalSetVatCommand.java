/*
 * Sends a checksummed "7$p" message listing the rates for tax letters A to G, in that order. Each
 * rate has two decimals and ends with a slash. getTaxRate turns a missing or inactive tax into 101
 * and a free tax into 100.
 */
package com.galmelor.poslib.printer.factories.thermal.status;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.Tax;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;

import java.util.Locale;
import java.util.Map;

public class ThermalSetVatCommand extends ThermalAbstractCommand {

    /**
     * A raw map from a tax letter to its Tax, read through a cast in getTaxRate.
     */
    public Map taxes;

    public ThermalSetVatCommand(Printer printer, Map<String, Tax> taxes) {
        super(printer, OrderPrintType.other);
        this.taxes = taxes;
        this.message = initMessage();
    }

    public ThermalSetVatCommand() {
    }

    @Override
    public String initMessage() {
        // For example, A at 23, B at 8 and the other letters missing give
        // "7$p23.00/8.00/101.00/101.00/101.00/101.00/101.00/". Locale.ENGLISH keeps a dot as the
        // decimal separator.
        return String.format(Locale.ENGLISH, "7$p%.2f/%.2f/%.2f/%.2f/%.2f/%.2f/%.2f/", getTaxRate("A"), getTaxRate("B"),
                getTaxRate("C"), getTaxRate("D"), getTaxRate("E"), getTaxRate("F"), getTaxRate("G"));
    }

    public final double getTaxRate(String letter) {
        Tax tax = (Tax) taxes.get(letter);
        // 101 is the default when no Tax exists for the letter.
        double rate = 101;
        if (tax != null) {
            rate = tax.getRate();
            if (Tax.TaxStatus.inactive == tax.getStatus()) {
                rate = 101;
            } else if (Tax.TaxStatus.free == tax.getStatus()) {
                rate = 100;
            }
        }
        return rate;
    }

    @Override
    public String getCommand() {
        return "$p";
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }
}
