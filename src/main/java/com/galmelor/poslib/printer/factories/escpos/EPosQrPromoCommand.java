/*
 * Prints the current location's QR description as a left-aligned, normal-weight block after one
 * blank line, built once in the constructor and sanitized. A response that cannot be read also
 * raises the non-fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.escpos;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

public class EPosQrPromoCommand extends EPosAbstractCommand {

    public POSlibApp app;

    public EPosQrPromoCommand(Printer printer, POSlibApp app) {
        super(printer, OrderPrintType.other);
        this.app = app;
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        builder.append(ALIGN_LEFT);
        builder.append(WEIGHT_NORMAL);
        // A current location must exist when the constructor runs, because it is dereferenced here
        // without a null check.
        builder.append(app.getCurrentLocation().getQrDescription());

        return PBLStringUtils.sanitize(builder.toString());
    }

    @Override
    public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(app, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
    }

    /**
     * Builds no message and leaves app unset.
     */
    public EPosQrPromoCommand() {}

}
