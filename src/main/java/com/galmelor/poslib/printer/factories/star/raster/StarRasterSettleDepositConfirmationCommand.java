/*
 * Prints a deposit-settlement confirmation as a Star raster document. The document has a logo, a
 * centered title, a copy or original marker, an optional deposit and payment block, and then
 * seller and buyer blocks. The content comes from the order's active global deposit discount, the
 * order totals, the invoice settings and the order's client data. Everything is assembled in the
 * constructor through initMessage(). A failed response read raises a non-fiscalization alert for
 * the order.
 */
package com.galmelor.poslib.printer.factories.star.raster;

import android.text.Layout;
import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.InvoiceSettings;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.star.RasterDocument;

public class StarRasterSettleDepositConfirmationCommand extends StarRasterAbstractCommand implements OnAppPrinterResponse {
	public boolean copy = false;
	public InvoiceSettings invoiceSettings;

	public StarRasterSettleDepositConfirmationCommand(Printer printer, Order order, InvoiceSettings invoiceSettings, POSlibApp app, boolean copy) {
		super(printer, app, OrderPrintType.invoice);
		this.order = order;
		this.copy = copy;
		this.invoiceSettings = invoiceSettings;
		// The order, copy and invoiceSettings fields must be set before this line, because
		// initMessage() reads all three.
		this.message = initMessage();
	}

	public StarRasterSettleDepositConfirmationCommand() {}

	@Override
	public Order getOrder() {
		return this.order;
	}

	@Override
	public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
		super.onUnableToReadResponse(app, transaction, printer);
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

		// This may be null, in which case the whole deposit and payment block below is left out.
		AppliedDiscount depositDiscount = order.getActiveGlobalDepositDiscount();
		StringBuilder builder = new StringBuilder();
		builder.append(app.getString(R.string.printing_print_epos_deposit_settle_confirmation));

		//print copy or original
		list.add(createRasterCommand(builder.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));
		builder.setLength(0);
		// The marker is preceded by "\n" so it prints on its own line under the title, in the same
		// centered font 1 style.
		if (copy)
			builder.append("\n" + app.getString(R.string.printing_copy));
		else
			builder.append("\n" + app.getString(R.string.printing_original));
		builder.append("\r\n");
		list.add(createRasterCommand(builder.toString(), textSize, 1, Layout.Alignment.ALIGN_CENTER));
		builder.setLength(0);

		if (depositDiscount != null) {
			append(builder, "%s: %s\n", app.getString(R.string.deposit_settle_date), PBLUtils.formatDateTime(depositDiscount.getCreatedAt()));
			append(builder, "%s\n", depositDiscount.getName());
			// Amounts are printed with two decimals, followed by the location currency.
			append(builder, "%s: %.2f %s\n", app.getString(R.string.deposit_amount), depositDiscount.getValue(), app.getLocationCurrency());
			builder.append("\n");

			//order payment sumary
			append(builder, "%s: #%s\n", app.getString(R.string.deposit_settle), order.getTransactionId());
			// The total adds the deposit back onto the order's gross total. For example, a gross
			// total of 80.00 with a deposit of 20.00 prints a total of 100.00 and leaves 80.00 to
			// pay.
			append(builder, "%s: %.2f %s\n", app.getString(R.string.total_amount), order.getGrossPriceTotal() + depositDiscount.getValue(), app.getLocationCurrency());
			append(builder, "%s: %.2f %s\n", app.getString(R.string.deposit_settle_left_to_pay), order.getGrossPriceTotal(), app.getLocationCurrency());
			list.add(createRasterCommand(builder.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
			builder.setLength(0);
		}

		// The seller block is printed whether or not there is a deposit, so invoiceSettings must
		// be non-null.
		appendSellerDetails(builder);
		list.add(createRasterCommand(builder.toString(), textSize, fontType, Layout.Alignment.ALIGN_CENTER));
		builder.setLength(0);

		// If the order has no client data, appendBuyerDetails adds nothing and this adds a command
		// with empty text.
		appendBuyerDetails(builder);
		list.add(createRasterCommand(builder.toString(), textSize, fontType, Layout.Alignment.ALIGN_CENTER));
		builder.setLength(0);

		list.add(rasterDoc.EndDocumentCommandData());

		return super.initMessage();
	}

	/**
	 * Prefers the order's invoice client and falls back to the order client. If both are null,
	 * nothing is written. The name is always printed, and the street is printed only when
	 * hasFullStreet() is true.
	 */
	public final void appendBuyerDetails(StringBuilder b) {
		OrderClient client = order.getOrderInvoice();
		if (client == null)
			client = order.getOrderClient();

		// order client informations
		if (client != null) {
			append(b, "%s:\r\n", app.getString(R.string.printing_print_epos_buyer));

			//name
			append(b, "%s\r\n", client.getName());
			if (client.hasFullStreet())
				append(b, "%s\r\n", client.getFullStreet());
			// Prints postcode and city on one line when both are present. Otherwise it prints
			// whichever one exists, city first, or no line at all.
			if (!TextUtils.isEmpty(client.getPostCode()) && !TextUtils.isEmpty(client.getCity())) {
				append(b, " %s %s\r\n", client.getPostCode(), client.getCity());
			} else {
				if (!TextUtils.isEmpty(client.getCity()))
					append(b, " %s\r\n", client.getCity());
				else if (!TextUtils.isEmpty(client.getPostCode()))
					append(b, " %s\r\n", client.getPostCode());
			}
			// The NIP line, followed by a blank line, is printed only when a NIP is present.
			if (!TextUtils.isEmpty(client.getNip()))
				append(b, "%s: %s\r\n\r\n", app.getString(R.string.printing_print_epos_nip), client.getNip());
		}
	}

	/**
	 * Prints a "seller" heading, the name and the NIP unconditionally. The street is added when
	 * non-empty, and one postcode-and-city line is added when either of them is non-empty.
	 */
	public final void appendSellerDetails(StringBuilder b) {
		append(b, "%s:\r\n", app.getString(R.string.printing_print_epos_seller));
		append(b, "%s\r\n", invoiceSettings.getName());
		if (!TextUtils.isEmpty(invoiceSettings.getStreet()))
			append(b, "%s\r\n", invoiceSettings.getStreet());

		if (!TextUtils.isEmpty(invoiceSettings.getPostCode())
				|| !TextUtils.isEmpty(invoiceSettings.getCity()))
			append(b, "%s %s\r\n", invoiceSettings.getPostCode(), invoiceSettings.getCity());
		append(b, "%s: %s\r\n\r\n", app.getString(R.string.printing_print_epos_nip), invoiceSettings.getNip());
	}
}
