/*
 * Builds a buzzer message once in the constructor, and its content depends on two printer modes.
 */
package com.galmelor.poslib.printer.factories.escpos;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;

public class EPosSoundBuzzer extends EPosAbstractCommand {

    public EPosSoundBuzzer(Printer printer) {
        super(printer, OrderPrintType.other);
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        StringBuilder builder = new StringBuilder();
        builder.append("");
        // Printers without SOUND get only the leading text; printers with it get a second part
        // that differs when PRINT_NON_FISCAL_OLD_FORMAT is also supported.
        if (printer.supportsMode(Mode.SOUND)) {
            if(printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT)) {
                builder.append("");
            } else {
                builder.append("");
            }
        }
        return builder.toString();
    }

    public EPosSoundBuzzer() {}

}
