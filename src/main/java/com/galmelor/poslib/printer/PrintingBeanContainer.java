/*
 * Gathers the beans a print job needs from an Intent: each extra holds a string key that readBean
 * swaps for the object the app keeps under it via getPassableBean. Every final field is resolved
 * once in the constructor and is null when its extra is absent; only the kitchen-notified items
 * and the isNew flag change later. The typed getters return the raw fields under their element
 * types.
 */
package com.galmelor.poslib.printer;

import android.content.Intent;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.Cart;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.Invoice;
import com.galmelor.poslib.db.beans.InvoiceSettings;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.TerminalSettlementReport;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.util.List;
import java.util.Set;

public class PrintingBeanContainer implements Constants {

	public final POSlibApp app;
	public final Transaction transaction;
	public final Payment payment;
	public final Invoice invoice;
	public final User cashier;
	public final CashReport report;
	public final Order order;
	public final InvoiceSettings settings;
	/**
	 * Raw collection types; the typed getters assume the elements match, without a runtime check.
	 */
	public final Set alreadyRefunded;
	public final Cart cart;
	public final LoyaltyCard card;
	public final List paidWithPoints;
	public final User cancelledBy;
	public final List lines;
	public final List commands;
	public final PaymentTerminalInfo info;
	public final TerminalSettlementReport terminalSettlementReport;
	/**
	 * Not taken from the intent; stays null until setKitchenNotifiedItems.
	 */
	public List kitchenNotifiedItems = null;
	public boolean isNew = false;

	/**
	 * Each field reads its own extra; a null intent or one without extras leaves all fields null.
	 * A key that maps to a bean of another type makes the cast throw ClassCastException.
	 */
	public PrintingBeanContainer(POSlibApp app, Intent intent) {
		super();
		this.app = app;
		this.report = (CashReport) readBean(intent, "bundle_print_service_report_id");
		this.order = (Order) readBean(intent, "bundle_print_service_order_id");
		this.invoice = (Invoice) readBean(intent, "bundle_print_service_invoice_id");
		this.cashier = (User) readBean(intent, "bundle_print_service_cashier_id");
		this.cancelledBy = (User) readBean(intent, "bundle_order_cancelled_by");
		this.alreadyRefunded = (Set) readBean(intent, "bundle_order_items_already_refunded");
		this.transaction = (Transaction) readBean(intent, "bundle_transaction_id");
		this.payment = (Payment) readBean(intent, "bundle_payment_id");
		this.settings = (InvoiceSettings) readBean(intent, "bundle_invoice_settings_id");
		this.cart = (Cart) readBean(intent, "bundle_cart_id");
		this.card = (LoyaltyCard) readBean(intent, "bundle_print_service_loyalty_card_id");
		this.paidWithPoints =
				(List) readBean(intent, "bundle_print_service_paid_with_points");
		this.terminalSettlementReport = (TerminalSettlementReport) readBean(intent,
				"bundle_print_service_terminal_settlement_id");
		this.lines = (List) readBean(intent, "bundle_print_service_lines");
		this.commands = (List) readBean(intent, "bundle_print_commands");
		this.info = (PaymentTerminalInfo) readBean(intent, "bundle_payment_terminal_info");
	}

	/**
	 * Returns null when the intent, its extras or the named string are missing; otherwise the bean
	 * the app returns for that string.
	 */
	public final Object readBean(Intent intent, String field) {
		Object result = null;
		if (intent != null && intent.getExtras() != null) {
			String value = intent.getExtras().getString(field);
			if (value != null) {
				result = app.getPassableBean(value);
			}
		}
		return result;
	}

	/**
	 * Unchecked conversion: elements are assumed to be OrderItem.
	 */
	public Set<OrderItem> getAlreadyRefunded() {
		return alreadyRefunded;
	}

	public User getCancelledBy() {
		return cancelledBy;
	}

	public LoyaltyCard getCard() {
		return card;
	}

	public Cart getCart() {
		return cart;
	}

	public User getCashier() {
		return cashier;
	}

	/**
	 * Unchecked conversion: elements are assumed to be AbstractCommand.
	 */
	public List<AbstractCommand> getCommands() {
		return commands;
	}

	public PaymentTerminalInfo getInfo() {
		return info;
	}

	public Invoice getInvoice() {
		return invoice;
	}

	public List<OrderItem> getKitchenNotifiedItems() {
		return kitchenNotifiedItems;
	}

	/**
	 * Unchecked conversion: elements are assumed to be String.
	 */
	public List<String> getLines() {
		return lines;
	}

	public Order getOrder() {
		return order;
	}

	/**
	 * Unchecked conversion: elements are assumed to be OrderItem.
	 */
	public List<OrderItem> getPaidWithPoints() {
		return paidWithPoints;
	}

	public Payment getPayment() {
		return payment;
	}

	public CashReport getReport() {
		return report;
	}

	public InvoiceSettings getSettings() {
		return settings;
	}

	public TerminalSettlementReport getTerminalSettlementReport() {
		return terminalSettlementReport;
	}

	public Transaction getTransaction() {
		return transaction;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setKitchenNotifiedItems(List<OrderItem> kitchenNotifiedItems) {
		this.kitchenNotifiedItems = kitchenNotifiedItems;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

}
