/*
 * Builds the command list that prints an order's direct-bistro card code. It uses the narrow
 * layout for old-format or thermal printers and the wide one otherwise. The sequence is a
 * totalizer status query, a start form, the code lines, a barcode command chosen by printer type,
 * an end form, and a print confirmation for the app. Unlike the other classes shown, it is not a
 * command itself; initMessage returns the list, and calling it also overwrites the layout fields.
 */
package com.galmelor.poslib.printer.factories.novitus.nonfiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusAppConfirmPrint;
import com.galmelor.poslib.printer.factories.novitus.status.NovitusStatusTotalizersCommand;
import com.galmelor.poslib.printer.factories.thermal.nonfiscal.ThermalNFBarcodeCommand;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.LinkedList;
import java.util.List;

public class NovitusDirectBistroPrintCommand {

    public final Order order;
    public final POSlibApp app;
    public final Printer printer;
    public int lineWidth = 200;
    public int leftMargin = 0;
    public int lineHeight = 0;
    /**
     * Every form command this class creates is tagged with the client card code print type.
     */
    public final OrderPrintType printType = OrderPrintType.client_card_code;
    /**
     * Line-length limit passed to the splitter: 38 on the wide layout, replaced by 31 on the
     * narrow one.
     */
    public int maxLineLength = 38;

    public NovitusDirectBistroPrintCommand(Printer destination, Order order, final POSlibApp app) {
        this.printer = destination;
        this.order = order;
        this.app = app;
    }

    public List<AbstractCommand> initMessage() {
        if (this.printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT) || printer.getProtocol() == Printer.Protocol.THERMAL) {
            this.lineWidth = 22;
            this.leftMargin = 2;
            this.lineHeight = 14;
            this.maxLineLength = 31;
        }

        List<AbstractCommand> commands = new LinkedList<AbstractCommand>();
        commands.add(new NovitusStatusTotalizersCommand(this.printer, this.order));
        commands.add(new NovitusStartFormCommand(this.printer, lineWidth, leftMargin, this.order, printType));
        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, printType));

        String cardCode = app.getCurrentLocation().getDirectBistroString(this.order);
        // Each piece returned by splitStringByNumbers, with maxLineLength as its limit, becomes
        // one form line.
        for (String line : PBLStringUtils.splitStringByNumbers(cardCode, maxLineLength)) {
            commands.add(new NovitusFormLineCommand(this.printer, lineWidth, lineHeight, printType, line));
        }

        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, printType));

        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, printType));
        // The thermal test comes first, so a thermal printer gets the thermal barcode even if it
        // also reports the old format mode.
        if(printer.getProtocol() == Printer.Protocol.THERMAL) {
            commands.add(new ThermalNFBarcodeCommand(this.printer, order.getBarcode()));
        }else if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT)) {
            commands.add(new NovitusNFBarcodeCommand(this.printer, order.getBarcode()));
        } else {
            commands.add(new NovitusBarcode( this.printer, order.getBarcode()));
        }

        commands.add(new NovitusEmptyLineFormCommand(this.printer, lineWidth, printType));
        commands.add(new NovitusEndFormCommand(this.printer, lineWidth, printType, AlertType.nonFiscalizationAlert));
        // Added last, after the end form, so the app confirmation follows the finished printout.
        commands.add(new NovitusAppConfirmPrint(this.printer, this.order, printType));
        return commands;
    }

}
