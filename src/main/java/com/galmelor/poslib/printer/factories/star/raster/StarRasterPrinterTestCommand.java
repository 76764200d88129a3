/*
 * Builds a Star raster test page with the logo, a centered banner and a block of diagnostic
 * details. The details are the protocol name, the current time, the location name and currency,
 * and the cashier. The page is assembled in the constructor through initMessage(). Missing
 * location or cashier data is shown as a placeholder string instead of failing.
 */
package com.galmelor.poslib.printer.factories.star.raster;

import android.text.Layout;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.star.RasterDocument;

public class StarRasterPrinterTestCommand extends StarRasterAbstractCommand {
	public POSlibApp app;

	public StarRasterPrinterTestCommand(Printer printer, POSlibApp app) {
		super(printer, app, OrderPrintType.other);
		this.app = app;
		// app is assigned before initMessage() because the page text reads every string and detail
		// through it.
		this.message = initMessage();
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

		//test title
		StringBuilder builder = new StringBuilder();
		// The banner is surrounded by "\r\n" line breaks and rows of asterisks. It is added
		// centered in font 1, separate from the details.
		builder.append("\r\n")
				.append("********** ")
				.append(app.getString(R.string.printing_print_epos_test_header))
				.append(" **********")
				.append("\r\n");
		list.add(createRasterCommand(builder.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));
		// The builder is cleared so the details block does not repeat the banner text.
		builder.setLength(0);

		//test details
		builder.append("  ")
				.append(app.getString(R.string.printing_print_epos_test_protocol)).append(": STAR\r\n")
				.append("  ")
				.append(app.getString(R.string.printing_print_epos_test_time)).append(": ").append(PBLUtils.formatCurrentDateTime()).append("\r\n")
				.append("  ")
				.append(app.getString(R.string.report_cash_general_tablet_location)).append(" ").append(app.getCurrentLocation() == null ? app.getString(R.string.clients_data_empty) : app.getCurrentLocation().getName()).append("\r\n")
				.append("  ")
				.append(app.getString(R.string.printing_print_epos_test_currency)).append(": ").append(app.getCurrentLocation() == null ? app.getString(R.string.clients_data_empty) : app.getCurrentLocation().getCurrency()).append("\r\n")
				.append("  ")
				.append(app.getString(R.string.user_cashier)).append(": ").append(app.getCurrentCashier() == null ? app.getString(R.string.clients_data_empty) : app.getCurrentCashier().getNameOrEmail()).append("\r\n");
		// Each detail line is indented by two spaces. A null current location or cashier prints
		// the clients_data_empty string, so this page still builds without a configured location
		// or a signed-in cashier.
		list.add(createRasterCommand(builder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));

		list.add(rasterDoc.EndDocumentCommandData());
		return super.initMessage();
	}

	public StarRasterPrinterTestCommand() {}
}
