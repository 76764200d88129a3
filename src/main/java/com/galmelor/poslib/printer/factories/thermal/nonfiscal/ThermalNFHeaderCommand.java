/*
 * Produces the checksummed opening message "0;<headerCode>;<headerArg>$w" and waits 200 ms for a
 * reply. It also keeps the order it was given and returns it from getOrder, even though the
 * message text never uses the order.
 */
package com.galmelor.poslib.printer.factories.thermal.nonfiscal;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.factories.thermal.ThermalAbstractCommand;

import java.util.Locale;

public class ThermalNFHeaderCommand extends ThermalAbstractCommand implements OnAppPrinterResponse {

    public int headerCode;
    public int headerArg;

    public ThermalNFHeaderCommand(int headerCode, int headerArg, Printer printer, Order order) {
        super(printer, OrderPrintType.other);
        this.headerCode = headerCode;
        this.headerArg = headerArg;
        // The order is assigned only for getOrder; initMessage reads just the two codes.
        this.order = order;
        this.message = initMessage();
    }

    public ThermalNFHeaderCommand() {
    }

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public String initMessage() {
        // For example, headerCode 5 and headerArg 1 yield "0;5;1$w".
        return String.format(Locale.ENGLISH, "0;%d;%d$w", headerCode, headerArg);
    }

    @Override
    public String getCommand() {
        return "$w";
    }

    @Override
    public long getResponseTimeout() {
        return 200;
    }

    @Override
    public boolean hasChecksum() {
        return true;
    }
}
