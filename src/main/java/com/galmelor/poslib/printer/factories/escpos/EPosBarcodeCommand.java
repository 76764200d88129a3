package com.galmelor.poslib.printer.factories.escpos;

import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;

public class EPosBarcodeCommand extends EPosAbstractCommand implements OnAppPrinterResponse {

    public String barcodeValue;

    public EPosBarcodeCommand(String barcodeValue, Printer printer) {
        super(printer, OrderPrintType.barcode);
        this.barcodeValue = barcodeValue;
        this.message = initMessage();
    }

    @Override
    public String initMessage() {

        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(ALIGN_CENTER);
        messageBuilder.append("\u001d" + "w" + "\u0002");// set barcode width
        messageBuilder.append("\u001d" + "H" + "\u0002");// turn on the readable info below the print
        messageBuilder.append("\u001d" + "h" + ASCII[80]);// set barcode height

        messageBuilder.append("\u001d" + "k" + ASCII[72] + ASCII[barcodeValue.length()] + barcodeValue);
        return messageBuilder.toString();
    }

    public EPosBarcodeCommand() {}
}
