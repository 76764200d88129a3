/*
 * Builds a Star raster print job for a delivery notification. The constructor stores the order and
 * delivery client, then calls initMessage, which opens a raster document and adds the logo. It
 * then turns each bitmap rendered by EPosDeliveryBitmapNotificationCommand into a raster command,
 * adds a barcode when the printer supports it, and closes the document. An unreadable printer
 * response raises a non-fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.star.raster;

import android.graphics.Bitmap;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.factories.escpos.EPosDeliveryBitmapNotificationCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.star.RasterDocument;

public class StarRasterDeliveryNotificationCommand extends StarRasterAbstractCommand implements OnAppPrinterResponse {

    public OrderClient deliveryClient;

    public StarRasterDeliveryNotificationCommand(Printer printer, Order order, POSlibApp app, OrderClient deliveryClient) {
        super(printer, app, OrderPrintType.delivery);
        this.order = order;
        this.deliveryClient = deliveryClient;
        // The order and deliveryClient must be assigned before initMessage, which uses both.
        this.message = initMessage();
    }

    @Override
    public String initMessage() {
        RasterDocument rasterDocument = new RasterDocument(RasterDocument.RasSpeed.Medium,
                RasterDocument.RasPageEndMode.FeedAndFullCut, RasterDocument.RasPageEndMode.FeedAndFullCut,
                RasterDocument.RasTopMargin.Standard, 0, 0, 0);
        list.add(rasterDocument.BeginDocumentCommandData());

        addGalmeLorLogo();
        // The slip layout is rendered by the ESC/POS bitmap command, and each returned bitmap
        // becomes one raster command in the same order.
        EPosDeliveryBitmapNotificationCommand deliveryCmd = new EPosDeliveryBitmapNotificationCommand(printer, order, app.getCurrentLocation(), deliveryClient, app);
        for (Bitmap bitmap : deliveryCmd.getBitmap()) {
            list.add(createRasterCommand(bitmap));
        }
        // The barcode goes after the bitmaps and before the end-document command, and only on
        // printers supporting Mode.BARCODE.
        if (printer.supportsMode(Mode.BARCODE)) {
            generateBarcode(order);
        }
        list.add(rasterDocument.EndDocumentCommandData());


        return super.initMessage();
    }

    @Override
    public void onUnableToReadResponse(POSlibApp application, Transaction transaction, Printer printer) {
        super.onUnableToReadResponse(application, transaction, printer);
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, application, AlertType.nonFiscalizationAlert);
    }

    /**
     * This constructor builds no message and leaves the order and client unset.
     */
    public StarRasterDeliveryNotificationCommand() {}
}
