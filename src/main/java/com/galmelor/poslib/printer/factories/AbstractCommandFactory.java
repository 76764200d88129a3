package com.galmelor.poslib.printer.factories;

import android.content.Context;

import com.google.zxing.WriterException;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Cart;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.Invoice;
import com.galmelor.poslib.db.beans.InvoiceSettings;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.Tax;
import com.galmelor.poslib.db.beans.TerminalSettlementReport;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.PrinterCommandException;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Base for the protocol-specific printer command builders. Callers obtain one through getFactory
 * and ask it for the command lists that drive a printer of that protocol.
 */
public abstract class AbstractCommandFactory 
{
	public static final String LOG_TAG = AbstractCommandFactory.class.getName();
	/**
	 * Shared with subclasses. When the instance comes from getFactory, this is the app given on
	 * the first request for that protocol.
	 */
	protected POSlibApp app;

	/**
	 * Keyed by Printer.Protocol and filled lazily by getFactory. The field is public and mutable,
	 * so clearing it or putting into it elsewhere changes which instance getFactory hands out.
	 */
	public static final Map factoryCache = new HashMap();

	
	public AbstractCommandFactory(POSlibApp anApp) {
		app = anApp;
	}
	
	/**
	 * Factory method; one instance is cached per protocol
	 * @param protocol the protocol the factory should provide
	 * @return the factory instance for given protocol
	 */
	public static AbstractCommandFactory getFactory(Printer.Protocol protocol, POSlibApp anApp) {
		// The check and the later put are not synchronized, and HashMap is not thread-safe. Two
		// threads asking for the same new protocol at once may each build a factory, and the last
		// put wins. Every later call then returns that single cached instance, created with the
		// POSlibApp passed in the first time; the app argument of later calls is ignored for that
		// protocol.
		if (!factoryCache.containsKey(protocol)) {
			AbstractCommandFactory factory;
			switch (protocol) {
				// POSNET and POSNET_ONLINE share one factory class but are cached under separate
				// keys, so each gets its own instance. The same holds for NOVITUS and
				// NOVITUS_ONLINE.
				case POSNET:
				case POSNET_ONLINE:
					factory = new PosnetCommandFactory(anApp);
					break;
				case POSNET_P:
					factory = new PosnetPCommandFactory(anApp);
					break;
				case NOVITUS:
				case NOVITUS_ONLINE:
					factory = new NovitusCommandFactory(anApp);
					break;
				case EXORIGO:
					factory = new ExorigoCommandFactory(anApp);
					break;
				case PEGAS:
					factory = new PegasCommandFactory(anApp);
					break;
				case STAR:
					factory = new StarCommandFactory(anApp);
					break;
				case THERMAL:
					factory = new ThermalCommandFactory(anApp);
					break;
				case ESCPOS:
					factory = new EscPosCommandFactory(anApp);
					break;
				case FLINK:
					factory = new HttpServiceCommandFactory(anApp);
					break;
				case POSFISCAL:
					factory = new POSfiscalCommandFactory(anApp);
					break;
				case ASPA:
					factory = new ASPACommandFactory(anApp);
					break;
				// An unlisted protocol throws before anything is cached, so a new enum constant
				// needs its own case here or every call for it fails. A null protocol fails
				// earlier, when the switch reads it.
				default:
					throw new PrinterCommandException("unknown printer protocol: " + protocol);
			}
			factoryCache.put(protocol, factory);
		}
		// The raw Map needs this cast. It holds only because getFactory is the sole writer shown,
		// and it puts only AbstractCommandFactory values keyed by protocol.
		return (AbstractCommandFactory)factoryCache.get(protocol);
	}
	
	/**
	 * Returns the first character of the tax code in upper case, so that one could be able to
	 * specify the tax by appending the letter to the specific commands (like for example the item sale command)
	 * 
	 * @param taxCode is the code of the tax
	 * @return the upper case tax letter, or 0 when the code is empty
	 */
	public static char getTaxCodeAsChar(String taxCode) {
		// StringUtils.isEmpty covers both null and "", so charAt(0) is reached only with at least
		// one character. Only the first character counts, so a code such as "b2" gives 'B'.
		return StringUtils.isEmpty(taxCode) ? 0 : Character.toUpperCase(taxCode.charAt(0));
	}
	
	/**
	 * Returns the zero-based index of the tax letter (A is 0, B is 1, etc...)
	 */
	public static char getTaxCodeAsInt(String taxCode) {
		// Gives 0 for 'A', 1 for 'B' and so on, with lowercase first letters mapped the same way.
		// An empty or null code yields the char 0, and subtracting 'A' from it wraps around to
		// 65471 rather than going negative, so callers get a large value instead of an index in
		// that case.
		return (char)(getTaxCodeAsChar(taxCode) - 'A');
	}
	
	// ----------------------
	// POS commands
	// ----------------------	

	/**
	 * Returns the command for start of fiscal receipt sale transaction 
	 * @param order
	 */
	public abstract List<AbstractCommand> getTransaction(Order order, Printer printer);
	
	/**
	 * Returns the command for start of fiscal receipt credit card transaction 
	 * @param order
	 */
	public abstract List<AbstractCommand> getCreditCardTransactionVoid(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentInfo, boolean forDuplicate);
	/**
	 * Built from the payment terminal data for a refund. forDuplicate marks a reprint of an
	 * earlier slip.
	 */
	public abstract List<AbstractCommand> getCreditCardTransactionRefund(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentInfo, boolean forDuplicate);
	/**
	 * fullAmount is passed separately from the order, so the printout can show the amount that was
	 * cancelled.
	 */
	public abstract List<AbstractCommand> getCreditCardTransactionCanceled(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentInfo, double fullAmount, boolean forDuplicate);
	public abstract List<AbstractCommand> getCreditCardTransactionConfirmation(Context context, Location location, Order order, Printer printer, PaymentTerminalInfo paymentInfo, boolean forDuplicate);
	
	/**
	 * A trial run of the receipt for the given order.
	 */
	public abstract List<AbstractCommand> getTransactionTrial(Order order, Printer printer);
	
	/**
	 * Returns the command for start of fiscal receipt transaction invoice
	 * @param order
	 */
	public abstract List<AbstractCommand> getTransactionInvoice(Order order, Invoice invoice, boolean forDuplicate, Printer printer);
	
	/**
	 * Wraps plain text lines in printer commands for the given device.
	 */
	public abstract List<AbstractCommand> getPrintLines(List<String> lines, Printer printer);	
	
	public abstract List<AbstractCommand> getPrinterTest(Printer printer);

	/**
	 * The command that checks the printer answers (used when adding or verifying a printer); the
	 * flag is passed on to it. Null where the protocol has no such check.
	 */
	public abstract AbstractCommand getTestCommand(Printer printer, boolean flag);
	
	/**
	 * Returns the command for cancel of fiscal receipt sale transaction
	 */
	public abstract AbstractCommand getCancelTransactionCommand(int deviceId, Printer printer);	
	
	/**
	 * Returns the set header command
	 */
	public abstract AbstractCommand getSetHeaderCommand(Location location, Printer printer);
	
	/**
	 * Returns the set VAT command
	 */
	public abstract List<AbstractCommand> getSetVatCommand(Map<String, Tax> taxes, Printer printer);
	
	/**
	 * Returns the completed transaction command
	 */
	public abstract Transaction getCompletedNotification(Order order, Printer printer);
	
	/**
	 * Returns the cart no command
	 */
	public abstract List<AbstractCommand> getCartNo(Printer printer, Cart cart);	

	/**
	 * Returns the order receipt no command
	 */
	public abstract List<AbstractCommand> getOrderShortReceiptNo(Printer printer, Order orderRef);
	
	/**
	 * Returns the order barcode command
	 */
	public abstract List<AbstractCommand> getOrderBarcode(Printer printer, Order order);	
	
	/**
	 * Return the deposit confirmation 
	 * @param order
	 */
	public abstract List<AbstractCommand> getDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean isDelete);
	
	/**
	 * Same inputs as getDepositConfirmation, used when a deposit is settled. isDelete selects the
	 * removal variant.
	 */
	public abstract List<AbstractCommand> getSettleDepositConfirmation(Order order, InvoiceSettings invoiceSettings, Printer printer, boolean isDelete);
	
	public abstract List<AbstractCommand> getRefundableDepositPrint(Printer printer, Order order);	

	/**
	 * Order placed notification (for basic and advanced mode). 
	 */
	public abstract Transaction getKitchenNotification(Mode bistroMode, PlaceType placeType, List<OrderItem> orderItems, List<OrderItem> newItems, Order order, Printer printer, boolean isNew);
	
	/**
	 * Order placed notification (for group mode). 
	 */
	public abstract Transaction getGroupKitchenNotification(List<OrderItem> orderItems, List<OrderItem> newItems, Order order, Printer printer, boolean isNew);

	/**
	 * Removed item command.
	 */
	public abstract Transaction getItemReturnCommand(Order currentOrder, User responsible, Set<OrderItem> alreadyRefunded, Printer printer);
	
	/**
	 * Delivery notification.
	 */
	public abstract Transaction getDeliveryNotification(Order order, OrderClient client, Printer printer);

	/**
	 * Auto delivery notification.
	 */
	public abstract Transaction getAutoDeliveryNotification(Cart cart, Printer printer);

	/**
	 * Add points to loyalty card after purchase
	 * @param order
	 * @param loyaltyCard
	 * @param orderItems
	 * @param loyaltyPoints 
	 * @param printer
	 */
	public abstract Transaction getAddPoints(Order order, LoyaltyCard loyaltyCard, List<OrderItem> orderItems, double loyaltyPoints, Printer printer);	

	/**
	 * 
	 * Charge points to loyalty card used for consumption in paying for purchase
	 * @param order
	 * @param loyaltyCard
	 * @param orderItems
	 * @param chargedLoyaltyPoints 
	 * @param printer
	 */
	public abstract Transaction getChargePoints(Order order, LoyaltyCard loyaltyCard, List<OrderItem> orderItems, double chargedLoyaltyPoints, Printer printer);	
	
	/**
	 * Returns the device status related commands
	 */
	public abstract AbstractCommand getStatusDevice(Printer printer);	
	
	/**
	 * The currentTransaction flag controls whether the status query includes the transaction that
	 * is currently open.
	 */
	public abstract AbstractCommand getStatusGeneral(boolean currentTransaction, Printer printer);
	
	/**
	 * Returns the transaction status command
	 */
	public abstract AbstractCommand getStatusTransaction(Printer printer);	

	/**
	 * Returns the memory status command
	 */
	public abstract AbstractCommand getStatusMemory(Printer printer);	
	
	/**
	 * Returns the software related commands
	 */
	public abstract AbstractCommand getStatusSoftware(Printer printer);	
	
	/**
	 * Returns the fiscal related counters
	 */
	public abstract AbstractCommand getStatusCounters(Printer printer);	
	
	/**
	 * Returns the device totalizers command
	 */
	public abstract AbstractCommand getStatusTotalizers(Printer printer);	
	
	/**
	 * Returns the daily report
	 */
	public abstract AbstractCommand getDailyReport(Printer printer);	
	
	/**
	 * Returns the monthly report
	 */
	public abstract AbstractCommand getMonthlyReport(Printer printer);	
	
	/**
	 * Returns the printer info given its params
	 */
	public abstract AbstractCommand getPrinterInfo(int param, int value, Printer printer);	
	
	/**
	 * Returns the custom report
	 */
	public abstract AbstractCommand getCustomReport(Date fromDate, Date toDate, Printer printer);
	
	/**
	 * Returns the daily report data for given interval
	 * @param printer
	 */
	public abstract AbstractCommand getDailyReportData(int from, int to, String recordNo, Printer printer);
	 
	/**
	 * Returns the receipt copy command
	 */
	public abstract AbstractCommand getReceiptCopy(Printer printer, Date receiptDate);		
	 
	/**
	 * Returns the open drawer command
	 */
	public abstract AbstractCommand getOpenDrawer(Printer printer);	
	 
	/**
	 * Returns the login cashier command
	 */
	public abstract AbstractCommand getLoginCashier(Printer printer, User user);	
	 
	/**
	 * Returns the logout cashier command
	 */
	public abstract AbstractCommand getLogOutCashier(Printer printer, User user);	

	/**
	 * Returns the QR promo print commands
	 */
	public abstract List<AbstractCommand> getQrPromoPrint(Printer printer) throws WriterException;	

	/**
	 * Returns the terminal settlement report
	 */
	public abstract List<AbstractCommand> getTerminalSettlementReport(TerminalSettlementReport terminalSettlementReport, PaymentTerminalInfo paymentTerminalInfo, Printer printer);	
	
	
	/**
	 *	Kekemeke
	 */	
	public abstract List<AbstractCommand> getKekemekePrint(Printer printer, Order order);

	/**
	 *	Bistro direct print
	 */
	public abstract List<AbstractCommand> getDirectBistroPrint(Printer printer, Order order);
	
	
	/**
	 * Custom  report.
	 */
	public abstract List<AbstractCommand> getReport(CashReport cashReport, Printer printer);
	
	/**
	 * Report with orders entries.
	 */	
	public abstract List<AbstractCommand> getCashEntryNotification(Printer printer, CashReportEntries cashReportEntries);
	
	/**
	 * User notification.
	 */
	public abstract List<AbstractCommand> getUserNotification(Printer printer, UserNotification notification);
	
	/**
	 * To control splitting of command list per given size; returns the list unchanged by default
	 * @param commandsList
	 */
	public List<AbstractCommand> getPrintCommands(List<AbstractCommand> commandsList) {
		// The base version returns the same list object it was given, so the command list is never
		// split by default. A subclass overrides this when its device needs the commands divided
		// into chunks. Callers should not assume the result is a new list.
		return commandsList;
	}

}
