/*
 * Assembles the delivery slip as a list of printer commands; it sends nothing itself. getCommands
 * fills the list in print order. It starts with a status check. On POSNET and POSNET_ONLINE it
 * then cancels any open transaction and opens form 31 before the lines, and ends the form
 * afterwards. Other protocols get two blank lines at the end instead. Every line uses the chosen
 * font and width, and the list always ends with PosnetAppConfirmPrint for the order.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import android.text.TextUtils;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Note;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionCancelCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * Delivery slip for the driver on a Posnet printer, as a non-fiscal super form: heading with the
 * target, transaction id, client name/address/phone, the location, the items with their totals,
 * the payment type and the amount to pay. Same content as NovitusDeliveryCommand; the layout
 * follows PosnetCompletedNotificationCommand (POSNET_P opens no form).
 */
public class PosnetDeliveryPrint {

	public final Printer printer;
	public final Order order;
	public final OrderClient orderClient;
	public final POSlibApp app;
	public final OrderPrintType type = OrderPrintType.delivery;

	/**
	 * The defaults 711 and 38 are replaced by 183 and 28 when the printer supports the old
	 * non-fiscal format. The change stays in the fields, so later calls on the same instance keep
	 * it.
	 */
	public int normalFont = 711;
	public int lineWidth = 38;

	public PosnetDeliveryPrint(Printer printer, Order order, OrderClient orderClient, POSlibApp app) {
		this.printer = printer;
		this.order = order;
		this.orderClient = orderClient;
		this.app = app;
	}

	/**
	 * Only POSNET and POSNET_ONLINE open and end a super form. Every other protocol, POSNET_P
	 * among them, prints the lines without one.
	 */
	private boolean opensForm() {
		return printer.getProtocol() == Printer.Protocol.POSNET || printer.getProtocol() == Printer.Protocol.POSNET_ONLINE;
	}

	private void addLine(List<AbstractCommand> commands, String text) {
		// A null text prints nothing. Other text is split by splitStringByNumbers with lineWidth
		// as the limit, and each piece becomes its own line.
		if (text == null) {
			return;
		}
		for (String line : PBLStringUtils.splitStringByNumbers(text, lineWidth)) {
			commands.add(new PosnetSuperFormLine(printer, normalFont, line, type));
		}
	}

	private void addLine(List<AbstractCommand> commands, String label, String value) {
		// A label whose value is null or empty is dropped entirely, so optional fields leave no
		// half-filled row.
		if (!TextUtils.isEmpty(value)) {
			commands.add(new PosnetSuperFormLine(printer, normalFont, label, value, type));
		}
	}

	public List<AbstractCommand> getCommands() {
		// This must run before any line is built, because every later line reads normalFont and
		// lineWidth.
		if (printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT)) {
			normalFont = 183;
			lineWidth = 28;
		}

		List<AbstractCommand> commands = new LinkedList<>();
		// The status check is added first for every protocol, before any form is opened.
		commands.add(new PosnetStatusCommand(printer, order, type, PrinterStatusCheck.FIRST));
		if (opensForm()) {
			// This clears any transaction left open before form 31 starts, as is done before other
			// jobs.
			commands.add(new PosnetTransactionCancelCommand(printer, type));
			commands.add(new PosnetSuperFormStart(printer, 31));
		}

		String heading = "- " + app.getString(R.string.printing_print_epos_delivery_to) + " -";
		// The heading is padded with spaces by addSpacesAroundStrings to lineWidth for the current
		// font.
		commands.add(new PosnetSuperFormLine(printer, normalFont,
				PosnetAbstractCommand.addSpacesAroundStrings(heading, lineWidth, normalFont), type));
		commands.add(new PosnetSuperFormLine(printer, normalFont, "\n", type));

		// The row is skipped when getResetTransactionId gives an empty value, because the labelled
		// addLine drops empty values.
		addLine(commands, app.getString(R.string.printing_print_transaction_epos_id),
				PBLPrinterUtils.getResetTransactionId(order, printer));

		if (orderClient != null) {
			// The email is used when the name is empty. If that is null as well, addLine prints
			// nothing for this row.
			addLine(commands, !TextUtils.isEmpty(orderClient.getName()) ? orderClient.getName() : orderClient.getEmail());
			if (orderClient.hasFullStreet()) {
				addLine(commands, orderClient.getFullStreet());
			}
			// Post code and city are joined with a space and trimmed. A null post code with a city
			// gives just the city, and both null give an empty string that is not printed.
			String city = ((orderClient.getPostCode() == null ? "" : orderClient.getPostCode()) + " "
					+ (orderClient.getCity() == null ? "" : orderClient.getCity())).trim();
			if (!city.isEmpty()) {
				addLine(commands, city);
			}
			String phone = orderClient.getPhone();
			// Unlike the other labelled rows, the phone row always prints, showing the empty-data
			// string when there is no phone.
			commands.add(new PosnetSuperFormLine(printer, normalFont, app.getString(R.string.printing_print_epos_phone),
					TextUtils.isEmpty(phone) ? app.getString(R.string.clients_data_empty) : phone, type));
		}

		// The location is the app's current one, not one stored with the order.
		Location location = app.getCurrentLocation();
		if (location != null) {
			addLine(commands, location.getName());
		}

		// The order is used here and below without a null check, so getCommands needs a non-null
		// order.
		Note note = order.getOrderNote();
		if (note != null && !TextUtils.isEmpty(note.getText())) {
			addLine(commands, app.getString(R.string.printing_print_epos_comments) + " " + note.getText());
		}

		commands.add(new PosnetSuperFormLine(printer, normalFont, "\n", type));
		// Each item prints its item string followed by its gross total with the global discount,
		// without currency, and then its description when that is not empty.
		for (OrderItem item : order.getOrderItems(true)) {
			addLine(commands, PBLPrinterUtils.getOrderItemString(item, false, app, type, QuantityType.normal) + " "
					+ PBLStringUtils.getMoneyStringWithoutCurrency(item.getGrossPriceTotalWithGlobalDiscount()));
			String description = PBLPrinterUtils.getItemDescription(app, item, printer);
			if (!TextUtils.isEmpty(description)) {
				addLine(commands, description);
			}
		}
		commands.add(new PosnetSuperFormLine(printer, normalFont, "\n", type));

		// A null payment type name leaves the row out. The amount to pay always prints, with
		// currency.
		String paymentTypeName = PBLStringUtils.getPaymentTypeString(order);
		if (paymentTypeName != null) {
			addLine(commands, app.getString(R.string.printing_print_epos_payment_type), paymentTypeName);
		}
		addLine(commands, app.getString(R.string.printing_print_epos_to_pay),
				PBLStringUtils.getMoneyString(order.getGrossPriceTotal(), app));

		// The form end closes form 31. Protocols without a form get two blank lines instead.
		if (opensForm()) {
			commands.add(new PosnetSuperFormEndLine(printer));
		} else {
			commands.add(new PosnetSuperFormLine(printer, normalFont, "\n", type));
			commands.add(new PosnetSuperFormLine(printer, normalFont, "\n", type));
		}
		// This is added last, after all lines and the form end.
		commands.add(new PosnetAppConfirmPrint(printer, order, type));
		return commands;
	}
}
