/*
 * Builds a non-fiscal cash report printout for a Posnet printer as an ordered list of printer
 * commands, not as a text message. The constructor calls initMessage, which picks column widths
 * and a wrap length from the printer's protocol and mode. It then fills the list with a status
 * check, an optional cancel and form start, header lines, the entry sections (through
 * addEntryLine, addEmptyLine and addCashInOutLines), the summary from addSummaryLines, a closing
 * and an app print confirmation. All helpers append to the shared lines field, so they only work
 * after initMessage has created it, and getCommands hands that same list to the caller.
 */
package com.galmelor.poslib.printer.factories.posnet.nonfiscal;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.DisabledModule;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.interfaces.OnAppPrinterResponse;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.PosnetAbstractCommand;
import com.galmelor.poslib.printer.factories.posnet.fiscal.PosnetTransactionCancelCommand;
import com.galmelor.poslib.printer.factories.posnet.status.PosnetStatusCommand;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

	public class PosnetCashReportCommand extends PosnetAbstractCommand implements OnAppPrinterResponse {

	public final POSlibApp app;
	public final CashReport cashReport;
	/**
	 * Commands in print order; the raw type lets status, cancel, form and confirm commands share
	 * one list with the text lines. A fresh LinkedList is assigned on each initMessage call.
	 */
	public List lines;
	/**
	 * Defaults of 711 are kept for POSNET_P printers; initMessage lowers both widths to 183 only
	 * for other protocols in old-format mode. With neither, the current values stay as they are.
	 */
	public int normalWidth = 711;
	public int headerWidth = 711;

	/**
	 * Wrap threshold in characters, shared by addEntryLine's split decision and the chunking of
	 * the report comment in addSummaryLines.
	 */
	public int maxLineLength = 38;

	/**
	 * Fields are assigned before initMessage runs because it reads app and cashReport; moving the
	 * message assignment earlier would hit null fields.
	 */
	public PosnetCashReportCommand(Printer printer, CashReport report, POSlibApp app) {
		super(printer, OrderPrintType.cash_report);
		this.printer = printer;
		this.app = app;
		this.cashReport = report;
		message = initMessage();
	}

	/**
	 * Formats the entry as its money string followed by the payment count in parentheses, then
	 * writes either one line with label and value or a label line followed by a right-hand value
	 * line. A null name skips both split checks and prints the label as "null:" through string
	 * concatenation.
	 */
	public final void addEntryLine(CashReportEntries entry, boolean isPrint) {
		String value = String.format(Locale.getDefault(), "%s(%d)",
				PBLStringUtils.getMoneyString(entry.getValue(), app, true), entry.getPaymentCount());

		// In print mode the 2 covers the colon and a separator. With maxLineLength 28, a
		// 15-character name and a 12-character value give 15 + 12 + 2 = 29 > 28, so the entry
		// takes two lines.
		if(isPrint && entry.getNameForPrint() != null && entry.getNameForPrint().length() + value.length() + 2 > maxLineLength) {
			lines.add(new PosnetSuperFormLine(printer, headerWidth, entry.getNameForPrint() + ":", "", type));
			lines.add(new PosnetSuperFormLine(printer, normalWidth, "", value, type));
		} else {
			// Outside print mode only the name length matters: a name of 38 or more characters at
			// the default limit moves the value to its own line.
			if(!isPrint && entry.getNameForPrint() != null && entry.getNameForPrint().length() >= maxLineLength) {
				lines.add(new PosnetSuperFormLine(printer, headerWidth, entry.getNameForPrint() + ":", "", type));
				lines.add(new PosnetSuperFormLine(printer, normalWidth, "", value, type));
			} else {
				lines.add(new PosnetSuperFormLine(printer, normalWidth, entry.getNameForPrint() + ":", value, type));
			}
		}
	}

	/**
	 * Appends the localized "empty" placeholder through the constructor that also takes isPrint,
	 * the same one used for section titles, so it is laid out like those titles.
	 */
	public final void addEmptyLine(boolean isPrint) {
		lines.add(new PosnetSuperFormLine(printer, type,
				app.getString(R.string.clients_data_empty), isPrint));
	}

	/**
	 * Starting cash is printed for every report type except shift. Cash in and cash out always
	 * follow, each value carrying its own count, and each of the three lines is followed by a
	 * blank line.
	 */
	public final void addCashInOutLines() {
		if(cashReport.getType() != CashReport.CashReportType.shift) {
			//start cash
			lines.add(new PosnetSuperFormLine(printer, normalWidth,
					app.getString(R.string.report_cash_startcash_label),
					String.format(Locale.getDefault(), "%s (%d)",
							PBLStringUtils.getMoneyString(cashReport.getInitialValue(), app, true), cashReport.getPaidInCount()),
					type));
			lines.add(new PosnetSuperFormLine(printer, normalWidth, "\n", type));
		}
		//cash in
		lines.add(new PosnetSuperFormLine(printer, normalWidth,
				app.getString(R.string.report_cash_button_entries_plus),
				String.format(Locale.getDefault(), "%s (%d)",
						PBLStringUtils.getMoneyString(cashReport.getPaidIn(), app, true), cashReport.getPaidInCount()),
				type));
		lines.add(new PosnetSuperFormLine(printer, normalWidth, "\n", type));
		//cash out
		lines.add(new PosnetSuperFormLine(printer, normalWidth,
				app.getString(R.string.report_cash_button_entries_minus),
				String.format(Locale.getDefault(), "%s (%d)",
						PBLStringUtils.getMoneyString(cashReport.getPaidOut(), app, true), cashReport.getPaidOutCount()),
				type));
		lines.add(new PosnetSuperFormLine(printer, normalWidth, "\n", type));
	}

	/**
	 * Appends the closing totals: counted cash and comment (not for shift reports), order, payment
	 * and card counts, optional delivery and open-order figures, takings, final totals, delivery
	 * and card sums, and the final state. Values come straight from the report getters.
	 */
	public final void addSummaryLines() {
		// cash count (counted)
		if(cashReport.getType() != CashReport.CashReportType.shift) {
			lines.add(new PosnetSuperFormLine(printer, normalWidth,
					app.getString(R.string.report_cash_count_label),
					PBLStringUtils.getMoneyString(cashReport.getCounted(), app, true),
					type));
			// A null comment prints nothing. Up to 20 characters fit on the labelled line.
			String comment = cashReport.getComment();
			if (comment != null) {
				if (comment.length() > 20) {
					// Longer comments keep their first 20 characters next to the label. With a
					// 70-character comment, the other 50 characters are split with maxLineLength
					// as the limit and printed as full-width lines.
					String firstLine = comment.substring(0,20);
					lines.add(new PosnetSuperFormLine(printer, normalWidth,
							app.getString(R.string.report_cash_comment_label),
							firstLine,
							type));
					firstLine = comment.substring(20);
					List<String> splitLines = PBLStringUtils.splitStringByNumbers(firstLine, maxLineLength);
					for (String line: splitLines) {
						lines.add(new PosnetSuperFormLine(printer, headerWidth, line, type));
					}
				} else {
					lines.add(new PosnetSuperFormLine(printer, normalWidth,
							app.getString(R.string.report_cash_comment_label),
							comment,
							type));
				}
			}
		}

		// orders
		lines.add(new PosnetSuperFormLine(printer, headerWidth,
				app.getString(R.string.report_cash_order_count),
				String.valueOf(cashReport.getOrdersCount()),
				type));

		//payments
		lines.add(new PosnetSuperFormLine(printer, headerWidth,
				app.getString(R.string.report_cash_payments_count),
				String.valueOf(cashReport.getPaymentsCount()),
				type));

		// card count
		lines.add(new PosnetSuperFormLine(printer, headerWidth,
				app.getString(R.string.card_payment_count_title),
				String.valueOf(cashReport.getCreditCardCount()),
				type));

		// delivery count
		if(PBLUtils.isModuleEnabled(DisabledModule.ModuleType.delivery_settlement, app.getCurrentLocation())
				&& cashReport.hasDriverOrders()
		) {
			// Delivery count needs both the delivery_settlement module at the current location and
			// driver orders in the report; the same condition guards the delivery sum here and the
			// driver section in initMessage.
			lines.add(new PosnetSuperFormLine(printer, headerWidth,
					app.getString(R.string.delivery_count_title),
					String.valueOf(cashReport.getDeliveryCount()),
					type));
		}

		// open order
		if(cashReport.getType() != CashReport.CashReportType.driver && cashReport.getType() != CashReport.CashReportType.driver_shift) {
			// Open-order figures are skipped for driver and driver_shift reports, when the module
			// is off, or when the count is null. Count and price each get a label line and then a
			// value line.
			if(PBLUtils.isModuleEnabled(DisabledModule.ModuleType.open_orders, app.getCurrentLocation())) {
				if(cashReport.getOpenOrdersCount() != null) {
					lines.add(new PosnetSuperFormLine(printer, headerWidth, app.getString(R.string.report_cash_open_order_count_short), type));
					lines.add(new PosnetSuperFormLine(printer, normalWidth, "",
							String.valueOf(cashReport.getOpenOrdersCount()), type));
					lines.add(new PosnetSuperFormLine(printer, headerWidth, app.getString(R.string.report_cash_open_order_price_short), type));
					lines.add(new PosnetSuperFormLine(printer, normalWidth, "",
							PBLStringUtils.getMoneyString(cashReport.getOpenOrderPrice(), app, true), type));
					lines.add(new PosnetSuperFormLine(printer, normalWidth, "\n", type));
				}
			}
		}

		// taking
		lines.add(new PosnetSuperFormLine(printer, normalWidth,
			app.getString(R.string.report_cash_takings),
			PBLStringUtils.getMoneyString(cashReport.getIncome(), app, true),
			type));

		//final state
		lines.add(new PosnetSuperFormLine(printer, normalWidth,
				app.getString(R.string.report_cash_final_state_total),
				PBLStringUtils.getMoneyString(cashReport.getFinalValueTotal(), app, true),
				type));

		// delivery
		if(PBLUtils.isModuleEnabled(DisabledModule.ModuleType.delivery_settlement, app.getCurrentLocation())
				&& cashReport.hasDriverOrders()
				) {
			lines.add(new PosnetSuperFormLine(printer, headerWidth,
					app.getString(R.string.delivery_entry_title),
					type));
			lines.add(new PosnetSuperFormLine(printer, normalWidth, "",
					PBLStringUtils.getMoneyString(cashReport.getDeliverySum(), app, true), type));
		}

		// card
		lines.add(new PosnetSuperFormLine(printer, headerWidth,
				app.getString(R.string.card_payment_entry_title),
				type));
		lines.add(new PosnetSuperFormLine(printer, normalWidth, "",
				PBLStringUtils.getMoneyString(cashReport.getCreditCardValue(), app, true), type));

		//final state
		lines.add(new PosnetSuperFormLine(printer, headerWidth,
			app.getString(R.string.report_cash_stopstate_label),
			type));

		// The final value is printed under its own header line, like the other long-label totals,
		// rather than beside the label.
		lines.add(new PosnetSuperFormLine(printer, normalWidth, "",
			PBLStringUtils.getMoneyString(cashReport.getFinalValue(), app, true), type));

		// closing rows
		lines.add(new PosnetSuperFormLine(printer, normalWidth, "\n", type));
	}

	/**
	 * Returns the live list, not a copy, so callers see any later changes to lines; it is null
	 * until initMessage has run.
	 */
	public List<AbstractCommand> getCommands() {
		return lines;
	}

	/**
	 * Builds the whole command list and returns null, so the message field set in the constructor
	 * is null and the output is reached through getCommands.
	 */
	@Override
	public String initMessage() {
		// isPrint drives both the width choice and how addEntryLine and the section titles lay out
		// text.
		boolean isPrint = printer.supportsMode(Mode.PRINT_NON_FISCAL_OLD_FORMAT);

		// The protocol check comes first, so a POSNET_P printer keeps the 711/38 layout even if it
		// also supports the old format.
		if(printer.getProtocol() == Printer.Protocol.POSNET_P) {
			normalWidth = 711;
			headerWidth = 711;
			maxLineLength = 38;
		} else if(isPrint) {
			normalWidth = 183;
			headerWidth = 183;
			maxLineLength = 28;
		}

		lines = new LinkedList<>();

		// A first-stage status check always opens the list, ahead of any form commands.
		lines.add(new PosnetStatusCommand(printer, order, OrderPrintType.cash_report, PrinterStatusCheck.FIRST));

		//cancel transactions
		if(printer.getProtocol() != Printer.Protocol.POSNET_P) {
			// Pending transactions are cancelled and a form is started only for protocols other
			// than POSNET_P; the closing branch at the end mirrors this split.
			lines.add(new PosnetTransactionCancelCommand(printer, OrderPrintType.cash_report));
		}

		// open receipt
		if(printer.getProtocol() != Printer.Protocol.POSNET_P) {
			lines.add(new PosnetSuperFormStart(printer, 3 + 28));
		}
		lines.add(new PosnetSuperFormLine(printer, normalWidth, "\n", type));

		//print top header
		switch(cashReport.getType()) {
			// One title per report type; a type not matched here adds no title line.
			case cashier: {
				lines.add(new PosnetSuperFormLine(printer, type, app.getString(R.string.reports_dialog_fragment_cashier_details), isPrint));
				break;
			}
			case shift: {
				lines.add(new PosnetSuperFormLine(printer, type, app.getString(R.string.reports_dialog_fragment_shift_details), isPrint));
				break;
			}
			case tablet: {
				lines.add(new PosnetSuperFormLine(printer, type, app.getString(R.string.reports_dialog_fragment_tablet_details), isPrint));
				break;
			}
			case driver: {
				lines.add(new PosnetSuperFormLine(printer, type, app.getString(R.string.reports_dialog_fragment_driver_details), isPrint));
				break;
			}
			case driver_shift: {
				lines.add(new PosnetSuperFormLine(printer, type, app.getString(R.string.reports_dialog_fragment_driver_shift_details), isPrint));
				break;
			}
		}

		lines.add(new PosnetSuperFormLine(printer, normalWidth, "\n", type));

		switch (cashReport.getType()) {
			case cashier: {
				// The cashier is refreshed before its name is read; the driver case does the same.
				cashReport.getCashier().refresh();
				lines.add(new PosnetSuperFormLine(printer, normalWidth,
						app.getString(R.string.report_cash_general_cashier_label),
						String.valueOf(cashReport.getCashier().getFullNameOrEmail()), type));
				break;
			}
			// Shift and driver_shift reports show the current location's name instead of a person
			// or terminal.
			case shift:
			case driver_shift: {
				lines.add(new PosnetSuperFormLine(printer, normalWidth,
						app.getString(R.string.report_cash_general_tablet_location),
						String.valueOf(app.getCurrentLocation().getName()), type));
				break;
			}
			case tablet: {
				lines.add(new PosnetSuperFormLine(printer, normalWidth,
						app.getString(R.string.report_cash_general_tablet_label),
						String.valueOf(cashReport.getTerminalId()), type));
				break;
			}
			case driver: {
				cashReport.getCashier().refresh();
				lines.add(new PosnetSuperFormLine(printer, normalWidth,
						app.getString(R.string.report_cash_general_driver_label),
						String.valueOf(cashReport.getCashier().getFullNameOrEmail()), type));
				break;
			}
		}

		// start time
		lines.add(new PosnetSuperFormLine(printer, headerWidth,
				app.getString(R.string.report_cash_general_starttime_label), type));
		lines.add(new PosnetSuperFormLine(printer, normalWidth,
				"",
				PBLStringUtils.getDateTimeString(cashReport.getStartsAt()), type));

		// end time
		if(cashReport.getEndsAt() != null) {
			lines.add(new PosnetSuperFormLine(printer, headerWidth,
					app.getString(R.string.report_cash_general_end_time_label), type));
			lines.add(new PosnetSuperFormLine(printer, normalWidth,
					"",
					PBLStringUtils.getDateTimeString(cashReport.getEndsAt()), type));
		}

		// non cash method
		lines.add(new PosnetSuperFormLine(printer, type,
				app.getString(R.string.report_cash_internal_operation), isPrint));
		// Each section resets this flag, clears it on the first matching entry, and adds the
		// placeholder if nothing matched.
		boolean empty = true;
		for (CashReportEntries entry : cashReport.getEntries()) {
			// Non-cash section: payment_method entries with receipt type none, plus paid and
			// refunded refundable-deposit payments, always excluding deposit entries.
			if(((entry.getReceiptType() == PaymentType.none
					&& entry.getType() == CashReportEntries.EntriesType.payment_method)
					|| entry.getType() == CashReportEntries.EntriesType.paid_refundable_deposits_payment
					|| entry.getType() == CashReportEntries.EntriesType.refunded_refundable_deposits_payment
				) && !entry.isDeposit()) {
				addEntryLine(entry, isPrint);
				empty = false;
			}
		}

		if(empty) {
			addEmptyLine(isPrint);
		}

		// cashless
		lines.add(new PosnetSuperFormLine(printer, type,
				app.getString(R.string.report_cash_cashless_operation), isPrint));
		empty = true;
		for (CashReportEntries entry : cashReport.getEntries()) {
			// Cashless section: payment_method entries whose receipt type is neither none nor
			// cash, deposits excluded.
			if(entry.getReceiptType() != PaymentType.none && entry.getReceiptType() != PaymentType.cash
					&& entry.getType() == CashReportEntries.EntriesType.payment_method && !entry.isDeposit()) {
				addEntryLine(entry, isPrint);
				empty = false;
			}
		}
		if(empty) {
			addEmptyLine(isPrint);
		}

		// cash
		lines.add(new PosnetSuperFormLine(printer, type,
				app.getString(R.string.report_cash_cash_operation), isPrint));

		//cash in out
		addCashInOutLines();

		// cash entries
		for (CashReportEntries entry : cashReport.getEntries()) {
			// Cash entries follow the cash in/out lines and have no placeholder, since those lines
			// are always printed.
			if (entry.getReceiptType() == PaymentType.cash && entry.getType() == CashReportEntries.EntriesType.payment_method && !entry.isDeposit()) {
				addEntryLine(entry, isPrint);
			}
		}

		// driver
		if(PBLUtils.isModuleEnabled(DisabledModule.ModuleType.delivery_settlement, app.getCurrentLocation())
				&& cashReport.hasDriverOrders()
		) {
			// Driver section title is upper-cased, lists only driver entries and has no empty
			// placeholder.
			lines.add(new PosnetSuperFormLine(printer, type,
					app.getString(R.string.report_cash_button_checkbox_driver).toUpperCase(), isPrint));
			for (CashReportEntries entry : cashReport.getEntries()) {
				if(entry.getType() == CashReportEntries.EntriesType.driver) {
					addEntryLine(entry, isPrint);
				}
			}
		}

		// hidden for driver report
		if(cashReport.getType() != CashReport.CashReportType.driver && cashReport.getType() != CashReport.CashReportType.driver_shift) {
			// discount
			lines.add(new PosnetSuperFormLine(printer, type,
					app.getString(R.string.report_cash_discounts), isPrint));
			empty = true;
			for (CashReportEntries entry : cashReport.getEntries()) {
				if (entry.getType() == CashReportEntries.EntriesType.discount_type) {
					addEntryLine(entry, isPrint);
					empty = false;
				}
			}
			if(empty) {
				addEmptyLine(isPrint);
			}

			//discount increase overall
			if(cashReport.getDiscountIncreaseCount() > 0) {
				// The increase block appears only when at least one increase was counted.
				lines.add(new PosnetSuperFormLine(printer, type,
						app.getString(R.string.report_cash_discounts_increase_total_print).toUpperCase(),
						isPrint));
				// The total is negated before formatting: a stored total of -5.0 prints as a money
				// string for 5.0, with its count in parentheses.
				lines.add(new PosnetSuperFormLine(printer, normalWidth, "",
						String.format(Locale.getDefault(), "%s (%d)",
								PBLStringUtils.getMoneyString(cashReport.getDiscountIncreaseTotal() * -1.0, app, true), cashReport.getDiscountIncreaseCount()),
						type));
			}

			// deposits
			if(PBLUtils.isModuleEnabled(DisabledModule.ModuleType.deposits, app.getCurrentLocation()) && cashReport.isDeposit()) {

					// Deposits are listed only with the module on and the report flag set; there
					// is no placeholder here.
					lines.add(new PosnetSuperFormLine(printer, type, app.getString(R.string.report_cash_deposites), isPrint));

					for (CashReportEntries entry : cashReport.getEntries()) {
						if (entry.getType() == CashReportEntries.EntriesType.deposit_method) addEntryLine(entry, isPrint);
					}
			}
			// paid deposits
			if(PBLUtils.isModuleEnabled(DisabledModule.ModuleType.deposits, app.getCurrentLocation()) && cashReport.isPaidDeposit()) {

				lines.add(new PosnetSuperFormLine(printer, type, app.getString(R.string.report_cash_paid_deposites), isPrint));

				for (CashReportEntries entry : cashReport.getEntries()) {
					// Payment entries flagged as deposits, kept out of the earlier payment
					// sections by their deposit checks, are listed here.
					if (entry.getType() == CashReportEntries.EntriesType.payment_method && entry.isDeposit()) addEntryLine(entry, isPrint);
				}
			}

			// tips
			if(PBLUtils.isModuleEnabled(DisabledModule.ModuleType.tips, app.getCurrentLocation()) && cashReport.isTips()) {

				lines.add(new PosnetSuperFormLine(printer, type, app.getString(R.string.report_cash_tips), isPrint));

				for (CashReportEntries entry : cashReport.getEntries()) {
					if (entry.getType() == CashReportEntries.EntriesType.tip_method) addEntryLine(entry, isPrint);
				}
			}

			// refundable deposit
			if(PBLUtils.isModuleEnabled(DisabledModule.ModuleType.refundable_deposits, app.getCurrentLocation())) {
				// Paid and refunded refundable deposits form two separate sections, each with its
				// own title and placeholder, shown only while the module is enabled.
				lines.add(new PosnetSuperFormLine(printer, type,
						app.getString(R.string.refundable_deposit_title).toUpperCase(), isPrint));
				empty = true;
				for (CashReportEntries entry : cashReport.getEntries()) {
					if (entry.getType() == CashReportEntries.EntriesType.paid_refundable_deposit) {
						addEntryLine(entry, isPrint);
						empty = false;
					}
				}
				if(empty) {
					addEmptyLine(isPrint);
				}
			}
			if(PBLUtils.isModuleEnabled(DisabledModule.ModuleType.refundable_deposits, app.getCurrentLocation())) {
				lines.add(new PosnetSuperFormLine(printer, type,
						app.getString(R.string.refundable_deposit_title_refunded).toUpperCase(), isPrint));
				empty = true;
				for (CashReportEntries entry : cashReport.getEntries()) {
					if (entry.getType() == CashReportEntries.EntriesType.refunded_refundable_deposit) {
						addEntryLine(entry, isPrint);
						empty = false;
					}
				}
				if(empty) {
					addEmptyLine(isPrint);
				}
			}
		}

		// refund
		lines.add(new PosnetSuperFormLine(printer, type,
			app.getString(R.string.report_cash_refund_operation), isPrint));
		empty = true;
		// Refunds are listed for every report type, including driver reports.
		for (CashReportEntries entry : cashReport.getEntries()) {
			if(entry.getType() == CashReportEntries.EntriesType.refund_method) {
				addEntryLine(entry, isPrint);
				empty = false;
			}
		}
		if(empty) {
			addEmptyLine(isPrint);
		}

		// printout
		lines.add(new PosnetSuperFormLine(printer, type,
				app.getString(R.string.fiscal_report_entry_title), isPrint));
		empty = true;
		for (CashReportEntries entry : cashReport.getEntries()) {
			// Only active printout entries count; an inactive one still leaves the placeholder.
			if (entry.getType() == CashReportEntries.EntriesType.printout && entry.isActive()) {
				addEntryLine(entry, isPrint);
				empty = false;
			}
		}
		if(empty) {
			addEmptyLine(isPrint);
		}

		// summary
		lines.add(new PosnetSuperFormLine(printer, type,
				app.getString(R.string.report_cash_summary), isPrint));
		// The summary comes after every entry section, under its own title.
		addSummaryLines();

		lines.add(new PosnetSuperFormLine(printer, normalWidth, "\n", type));
		// close receipt
		if(printer.getProtocol() != Printer.Protocol.POSNET_P) {
			lines.add(new PosnetSuperFormEndLine(printer));
		} else {
			lines.add(new PosnetSuperFormLine(printer, normalWidth, "\n", type));
			lines.add(new PosnetSuperFormLine(printer, normalWidth, "\n", type));
			lines.add(new PosnetSuperFormLine(printer, normalWidth, "\n", type));
		}

		//app confirm print
		lines.add(new PosnetAppConfirmPrint(printer, order, OrderPrintType.cash_report));

		return null;
	}
}
