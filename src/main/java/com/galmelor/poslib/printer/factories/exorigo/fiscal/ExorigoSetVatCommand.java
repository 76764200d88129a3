/*
 * Programs VAT rates into the printer. The message is "KD" followed by one code for each letter A
 * to G, in that order, looked up in the taxes map. A missing or inactive tax gives "????", a free
 * tax "====", a zero rate "0000", and any other rate is multiplied by 100, truncated and
 * zero-padded on the left. The reply wait is 600.
 */
package com.galmelor.poslib.printer.factories.exorigo.fiscal;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.Tax;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.factories.exorigo.ExorigoAbstractCommand;

import java.util.Map;

public class ExorigoSetVatCommand extends ExorigoAbstractCommand {

    /**
     * A raw map keyed by the tax letter; values are cast to Tax when read.
     */
    public Map taxes;

    public ExorigoSetVatCommand(Printer printer, Map<String, Tax> taxes) {
        super(printer, OrderPrintType.other);
        this.taxes = taxes;
        message = initMessage();
    }

    public ExorigoSetVatCommand() {}

    @Override
    public String getCommand() {
        return "KD";
    }

    @Override
    public String initMessage() {
        // The fixed order A to G places each rate at its slot position in the message.
        String message = getCommand();
        message += formatVatCode("A");
        message += formatVatCode("B");
        message += formatVatCode("C");
        message += formatVatCode("D");
        message += formatVatCode("E");
        message += formatVatCode("F");
        message += formatVatCode("G");
        return message;
    }

    @Override
    public long getResponseTimeout() {
        return 600L;
    }

    public final String formatVatCode(String code) {
        Tax tax = (Tax) taxes.get(code);
        if (tax != null) {
            double rate = tax.getRate();
            // Inactive is checked before free and before the rate, so an inactive tax always
            // yields "????".
            if (Tax.TaxStatus.inactive == tax.getStatus()) {
                return "????";
            }
            if (Tax.TaxStatus.free == tax.getStatus()) {
                return "====";
            }
            if (rate == 0) {
                return "0000";
            }
            // The cast truncates. For example, 0.5 gives 50 and then "0050", 5 gives 500 and then
            // "0500", 23 gives "2300", and 7.999 gives 799 and then "0799".
            if (rate < 1) {
                return "00" + String.valueOf((int) (rate * 100));
            }
            if (rate < 10) {
                return "0" + String.valueOf((int) (rate * 100));
            }
            return String.valueOf((int) (rate * 100));
        }
        // An absent letter is sent the same way as an inactive tax.
        return "????";
    }
}
