/*
 * Prints a promotional Star raster document: the logo, a centered blank line, the current
 * location's QR description text and a QR code built from its QR link. Everything is assembled in
 * the constructor through initMessage(). A failed response read shows a non-fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.star.raster;

import android.text.Layout;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.star.RasterDocument;

public class StarRasterQrPromoCommand extends StarRasterAbstractCommand {
	public POSlibApp app;

	public StarRasterQrPromoCommand(Printer printer, POSlibApp app) {
		super(printer, app, OrderPrintType.other);
		this.app = app;
		this.message = initMessage();
	}

	@Override
	public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
		super.onUnableToReadResponse(app, transaction, printer);
		// The base handling runs first, and then the alert is shown using the inherited order
		// field.
		PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
	}

	@Override
	public String initMessage() {
		// Set up document
		RasterDocument rasterDoc = new RasterDocument(
				RasterDocument.RasSpeed.Medium,
				RasterDocument.RasPageEndMode.FeedAndFullCut,
				RasterDocument.RasPageEndMode.FeedAndFullCut,
				RasterDocument.RasTopMargin.Standard, 0, 0, 0);
		// write header
		list.add(rasterDoc.BeginDocumentCommandData());
		addGalmeLorLogo();

		// A lone "\r\n" command, centered in font 1, adds vertical space between the logo and the
		// description.
		list.add(createRasterCommand("\r\n", textSize, 1, Layout.Alignment.ALIGN_CENTER));


		// Requires app.getCurrentLocation() to be non-null, because both the description and the
		// QR link are read from it with no null check.
		list.add(createRasterCommand(app.getCurrentLocation().getQrDescription(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
		generateQrCode(app.getCurrentLocation().getQrLink());


		list.add(rasterDoc.EndDocumentCommandData());
		return super.initMessage();
	}

	public StarRasterQrPromoCommand() {}
}
