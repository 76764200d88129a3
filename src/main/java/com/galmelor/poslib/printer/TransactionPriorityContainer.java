/*
 * Wraps a Transaction with its target printer, the action and a priority derived from that action,
 * so print jobs can be sorted. The constructor stamps a creation time and a random unique id,
 * copies the printer's connection type, reads an optional external id from the Bundle, and writes
 * the action back into the transaction. compareTo orders entries first by connection type index,
 * then by printer id, then by priority within the same order, and finally by transaction creation
 * time. Equality depends only on the unique id.
 */
package com.galmelor.poslib.printer;

import android.os.Bundle;

import com.galmelor.poslib.PrinterCommands;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.utils.PBLDateUtils;

import java.util.UUID;

public class TransactionPriorityContainer implements Comparable<TransactionPriorityContainer>, PrinterCommands{

	public final UUID uniqueId;
	public final Transaction transaction;
	public final Printer printer;
	public final int priority;
	public final DeviceConnectionType connectionType;
	public final String action;
	public final long creationTime;
	public final String externalId;

	/**
	 * printer and transaction must be non-null because both are dereferenced here. data may be
	 * null, and then externalId is null.
	 */
	public TransactionPriorityContainer(final Printer printer, final Transaction transaction, final String action, final Bundle data) {
		creationTime = PBLDateUtils.getDate().getTime();
		uniqueId = UUID.randomUUID();
		this.printer = printer;
		this.transaction = transaction;
		this.connectionType = printer.getConnectionType();
		this.action = action;
		if (data != null && data.containsKey("bundle_external_identifier")) {
			this.externalId = data.getString("bundle_external_identifier");
		} else {
			this.externalId = null;
		}

		// Changes the shared Transaction, whose getPrintType reads this action.
		transaction.setAction(action);

		// A higher number sorts earlier only among entries for the same printer and order. For
		// example, OPEN_DRAWER (110) comes before PRINT_ORDER (100). Any action not listed,
		// including null, gets 0.
		if ("org.railwaymen.galmelor.printer.OPEN_DRAWER".equals(action)) {
			priority = 110;
		} else if ("org.railwaymen.galmelor.printer.PRINT_ORDER".equals(action)) {
			priority = 100;
		} else if ("org.railwaymen.galmelor.printer.PRINT_ORDER_INVOICE".equals(action)) {
			priority = 100;
		} else if ("org.railwaymen.galmelor.printer.PRINT_CHARGE_POINTS".equals(action)) {
			priority = 98;
		} else if ("org.railwaymen.galmelor.printer.PRINT_ORDER_TRIAL".equals(action)) {
			priority = 98;
		} else if ("org.railwaymen.galmelor.printer.PRINT_SHORT_NO".equals(action)) {
			priority = 95;
		} else if ("org.railwaymen.galmelor.printer.PRINT_BARCODE".equals(action)) {
			priority = 99;
		} else if ("org.railwaymen.galmelor.printer.REFUNDABLE_DEPOSIT".equals(action)) {
			priority = 98;
		} else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CONFIRMATION".equals(action)) {
			priority = 101;
		} else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CONFIRMATION_COPY".equals(action)) {
			priority = 99;
		} else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CANCELLATION".equals(action)) {
			priority = 90;
		} else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CANCELLATION_COPY".equals(action)) {
			priority = 89;
		} else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_VOID".equals(action)) {
			priority = 88;
		} else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_VOID_COPY".equals(action)) {
			priority = 87;
		} else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_REFUND".equals(action)) {
			priority = 86;
		} else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_REFUND_COPY".equals(action)) {
			priority = 85;
		} else if ("org.railwaymen.galmelor.printer.PRINT_KEKEMEKE".equals(action)) {
			priority = 80;
		} else if ("org.railwaymen.galmelor.printer.PRINT_DIRECTBISTRO".equals(action)) {
			priority = 81;
		} else if ("org.railwaymen.galmelor.printer.PRINT_QR_PROMO".equals(action)) {
			priority = 82;
		} else if ("org.railwaymen.galmelor.printer.NOTIFY_DELIVERY".equals(action)) {
			priority = 50;
		} else if ("org.railwaymen.galmelor.printer.NOTIFY_KITCHEN".equals(action)) {
			priority = 40;
		} else {
			priority = 0;
		}

	}

	public final boolean isSameOrderAction(final TransactionPriorityContainer other) {
		// Needs a non-null action whenever the first check fails, and compares both containers'
		// action strings exactly.
		return ("org.railwaymen.galmelor.printer.PRINT_ORDER_INVOICE".equals(action) || "org.railwaymen.galmelor.printer.PRINT_ORDER".endsWith(action)) && action.equals(other.getAction());
	}

	@Override
	public boolean equals(final Object other) {
		if (!(other instanceof TransactionPriorityContainer)) {
			return false;
		}
		// Compares the random uniqueId, so two containers wrapping the same transaction are still
		// unequal.
		return uniqueId.equals(((TransactionPriorityContainer) other).getId());
	}

	public String getAction() {
		return action;
	}

	public String getExternalId() {
		return externalId;
	}

	public UUID getId() {
		return uniqueId;
	}

	public Printer getPrinter() {
		return printer;
	}

	public int getPriority() {
		return priority;
	}

	public Transaction getTransaction() {
		return transaction;
	}

	public DeviceConnectionType getType() {
		return connectionType;
	}

	public boolean isOld() {
		// 1800000 ms is 30 minutes after the creation time stamped by PBLDateUtils.
		return creationTime + 1800000L < System.currentTimeMillis();
	}

	public boolean isTheSameFiscalPrint(final TransactionPriorityContainer element) {
		// True only when both containers have transactions, matching order actions, equal printers
		// and the same non-null order id.
		return element != null && printer != null && transaction != null && transaction.getOrderId() != null && element.getTransaction() != null && isSameOrderAction(element)
				&& printer.equals(element.getPrinter()) && transaction.getOrderId().equals(element.getTransaction().getOrderId());
	}

	@Override
	public int compareTo(final TransactionPriorityContainer other) {
		// Connection types with a lower index sort first.
		if (getType().getIndex() < other.getType().getIndex()) {
			return -1;
		} else if (getType().getIndex() > other.getType().getIndex()) {
			return 1;
		} else {
			if (printer.getId().equals(other.getPrinter().getId())) {
				// Priority is applied only when both entries carry the same non-null order id.
				// Higher priority then returns -1 and sorts first: 110 against 100 gives -1.
				if (getTransaction().getOrderId() != null && other.getTransaction().getOrderId() != null && getTransaction().getOrderId().equals(other.getTransaction().getOrderId())) {
					if (getPriority() < other.getPriority()) {
						return 1;
					} else if (getPriority() > other.getPriority()) {
						return -1;
					}
				}
				// This is reached when the priorities are equal or the orders differ, and the
				// older createdAt sorts first.
				return Long.compare(transaction.getCreatedAt(), other.getTransaction().getCreatedAt());
			} else {
				// Entries for different printers are grouped by the natural order of their printer
				// ids.
				return printer.getId().compareTo(other.getPrinter().getId());
			}
		}
	}

}
