/*
 * Builds a Star raster receipt for a loyalty-card points operation. It shows a logo, a centered
 * title, the current location's header lines, and a summary with the card number, the amount and
 * the card's points balance. All of the content is assembled by initMessage(), which runs in the
 * constructor. Each helper pushes its text into the inherited command list between the document's
 * begin and end commands. A failed response read raises a non-fiscalization alert for the order.
 */
package com.galmelor.poslib.printer.factories.star.raster;

import android.text.Layout;
import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;
import com.galmelor.poslib.utils.star.RasterDocument;

import java.util.List;

public class StarRasterPointsPaymentCommand extends StarRasterAbstractCommand implements OnAppPrinterResponse {
	public List orderItems;
	public Location location;
	public LoyaltyCard loyaltyCard;
	public boolean charged;
	public double amount;

	/**
	 * Defaults charged to true, so the summary line uses the "charged" label instead of the
	 * "added" one.
	 */
	public StarRasterPointsPaymentCommand(Printer printer, Order order, Location location, LoyaltyCard loyaltyCard, List<OrderItem> orderItems, double amount, POSlibApp app) {
		this(printer, order, location, loyaltyCard, orderItems, amount, app, true);
	}

	public StarRasterPointsPaymentCommand(Printer printer, Order order, Location location, LoyaltyCard loyaltyCard, List<OrderItem> orderItems, double amount, POSlibApp app, boolean charged) {
		super(printer, app, OrderPrintType.card_points);
		this.order = order;
		this.location = location;
		this.loyaltyCard = loyaltyCard;

		this.orderItems = orderItems;

		this.charged = charged;
		this.amount = amount;
		// The message is built last because initMessage() reads loyaltyCard, charged and amount,
		// which must already be assigned.
		message = initMessage();
	}

	public StarRasterPointsPaymentCommand() {}

	@Override
	public Order getOrder() {
		return this.order;
	}

	@Override
	public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
		super.onUnableToReadResponse(app, transaction, printer);
		// The base handling runs first, and only then is the alert shown for the stored order.
		PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
	}

	@Override
	public String initMessage() {
		StringBuilder b = new StringBuilder();

		// Set up document
		RasterDocument rasterDoc = new RasterDocument(
				RasterDocument.RasSpeed.Medium,
				RasterDocument.RasPageEndMode.FeedAndFullCut,
				RasterDocument.RasPageEndMode.FeedAndFullCut,
				RasterDocument.RasTopMargin.Standard, 0, 0, 0);
		// write header
		list.add(rasterDoc.BeginDocumentCommandData());
		// The logo goes in right after the begin-document command, so it prints above the title.
		addGalmeLorLogo();
		// append points title
		appendPointsTitle(b);
		if (b.length() > 0) {
			list.add(createRasterCommand(b.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
			b.setLength(0);
		}

		//location header
		appendLocationHeader(b);
		// appendLocationHeader only writes into b and does not emit a command, so this line is
		// what adds the header to the list.
		list.add(createRasterCommand(b.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
		b.setLength(0);

		appendPointsSummary(b);
		list.add(createRasterCommand(b.toString(), textSize, fontType, Layout.Alignment.ALIGN_NORMAL));
		b.setLength(0);

		list.add(rasterDoc.EndDocumentCommandData());
		return super.initMessage();
	}

	/**
	 * Writes three labelled lines: the card's short number, then the amount under the "charged" or
	 * "added" label depending on charged, then the card's current points. Points and amount both
	 * go through the money formatter without a currency. It emits its own command in font 1 and
	 * clears b before returning.
	 */
	public final void appendPointsSummary(StringBuilder b) {
		append(b, " %s %s\n", app.getString(R.string.printer_loyalty_card_points_number) + " ", loyaltyCard.getShortNumber());
		if (charged)
			append(b, " %s %s\n", app.getString(R.string.printer_loyalty_card_points_charged) + " ", PBLStringUtils.getMoneyStringWithoutCurrency(amount));
		else
			append(b, " %s %s\n", app.getString(R.string.printer_loyalty_card_points_added) + " ", PBLStringUtils.getMoneyStringWithoutCurrency(amount));
		append(b, " %s %s", app.getString(R.string.printer_loyalty_card_points_summary) + " ", PBLStringUtils.getMoneyStringWithoutCurrency(loyaltyCard.getPoints()));
		list.add(createRasterCommand(b.toString(), textSize, 1, Layout.Alignment.ALIGN_NORMAL));
		b.setLength(0);
	}

	/**
	 * Wraps the title as "- title -" and adds it centered as its own command, then clears b.
	 */
	public final void appendPointsTitle(StringBuilder b) {
		b.append("- ").append(app.getString(R.string.printer_loyalty_card_points_title)).append(" -").append("\r\n");

		list.add(createRasterCommand(b.toString(), textSize, fontType, Layout.Alignment.ALIGN_CENTER));
		b.setLength(0);
	}

	/**
	 * Reads the location from app.getCurrentLocation() rather than the location field, so a
	 * current location is required. The phone line is skipped when the phone is null or empty. The
	 * last two lines add the terminal short id and the current date and time.
	 */
	public final void appendLocationHeader(StringBuilder b) {
		append(b, " %s\n", app.getCurrentLocation().getName());
		if (!TextUtils.isEmpty(app.getCurrentLocation().getPhone()))
			append(b, " %s %s\n", app.getString(R.string.phone_number), app.getCurrentLocation().getPhone());
		append(b, " %s %s\n", app.getString(R.string.settings_printers_app_terminal), app.getTerminalShortId());
		append(b, " %s %s\n", app.getString(R.string.delivery_settlement_settle_data), PBLUtils.formatDateTime(PBLDateUtils.getDate()));
	}
}
