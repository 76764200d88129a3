/*
 * Holds a batch of printer commands with its id, the sending device, a creation timestamp and the
 * order id taken from the commands, plus the mutable retry, receipt-count and blocking state that
 * print handling reads and resets. The retry counter, unable-response flag and receipt count are
 * volatile, so writes from one thread are seen by others. The action string is filled in later and
 * drives getPrintType.
 */
package com.galmelor.poslib.printer;

import android.util.Log;

import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.interfaces.OnKitchenNotify;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.PBLPrinterUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class Transaction {

	/**
	 * Raised by incrementRetries, compared in retryLimitExceeded and set back to 0 by
	 * resetCounter.
	 */
	public volatile int retriesFailed = 0;

	public volatile boolean unableResponse = false;

	public final UUID transactionId;
	public final List<AbstractCommand> commands;
	public final long createdAt;
	public final BistroDevice device;
	public final UUID orderId;

	/**
	 * receiptCount = -1 means that it was not set yet
	 */
	public volatile int receiptCount = -1;

	/**
	 * Set to true when a newer receipt count was reported
	 */
	public boolean queueBlocked = false;

	/**
	 * Stays null until setOrderItems is called.
	 */
	public List<OrderItem> orderItems;
	public String action;

	public Transaction(final UUID transactionId, final BistroDevice device) {
		this(transactionId, device, Collections.<AbstractCommand>emptyList());
	}

	/**
	 * orderId comes from the first command, in list order, whose getOrder() is non-null, and is
	 * null if no command has an order. createdAt uses nanoTime, so it is only useful for comparing
	 * transactions against each other, not as a wall-clock time.
	 */
	public Transaction(final UUID transactionId, final BistroDevice device, final List<AbstractCommand> commands) {
		this.commands = commands;
		this.device = device;
		this.transactionId = transactionId;
		UUID tempId = null;
		this.createdAt = System.nanoTime();
		for (final AbstractCommand command: commands){
			if ( command.getOrder() != null){
				tempId =command.getOrder().getId();
				break;
			}
		}
		this.orderId = tempId;
	}

	/**
	 * Builds a transaction with no device, no commands and a null orderId.
	 */
	public Transaction(final UUID transactionId) {
		this(transactionId, null, Collections.<AbstractCommand> emptyList());
	}

	/**
	 * Passes a null device and gets a random id through the two-argument constructor.
	 */
	public Transaction(final List<AbstractCommand> commands) {
		this(null, commands);
	}

	public Transaction(final BistroDevice device, final List<AbstractCommand> commands) {
		this(UUID.randomUUID(), device, commands);
	}

	@SuppressWarnings("unchecked")
	public Transaction(final AbstractCommand... commands) {
		// Arrays.asList gives a fixed-size list backed by the varargs array.
		this(null, Arrays.asList(commands));
	}

	/**
	 * The first call stores the count, and later calls never overwrite it. For example, a first
	 * call with 5 stores 5 and returns true. A later call with 7 sets queueBlocked and returns
	 * false, while 5 or 3 returns true.
	 */
	public boolean checkReceiptCount(final int receiptCount) {
		Log.w("CheckReceiptCount", "OldreceiptCount: " + this.receiptCount + ", newReceiptCount: " + receiptCount);
		if (this.receiptCount == -1) {
			this.receiptCount = receiptCount;
			return true;
		}
		if (receiptCount > this.receiptCount) {
			queueBlocked = true;
			return false;
		}
		return true;
	}

	@Override
	public boolean equals(Object object) {
		// Equal only for the same exact class and the same transactionId; hashCode uses the same
		// id, or 0 when it is null.
		return (object instanceof Transaction) && transactionId.equals(((Transaction) object).transactionId) && getClass().equals(object.getClass());
	}

	public String getAction() {
		return action;
	}

	public List<AbstractCommand> getCommands() {
		return commands;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public BistroDevice getDevice() {
		return device;
	}

	public UUID getId() {
		return transactionId;
	}

	/**
	 * Returns the first command that implements OnKitchenNotify, or null if none does.
	 */
	public OnKitchenNotify getKitchenCommand() {
		for (final AbstractCommand command : commands) {
			if (command instanceof OnKitchenNotify) {
				return (OnKitchenNotify) command;
			}
		}
		return null;
	}

	public UUID getOrderId() {
		return orderId;
	}

	public List<OrderItem> getOrderItems() {
		return orderItems;
	}

	public OrderPrintType getPrintType() {
		return PBLPrinterUtils.translateActionToOrderPrintType(action);
	}

	public int getReceiptCount() {
		return receiptCount;
	}

	public int getRetriesFailed() {
		return retriesFailed;
	}

	@Override
	public int hashCode() {
		return (transactionId != null ? transactionId.hashCode() : 0);
	}

	public void incrementRetries() {
		retriesFailed++;
	}

	/**
	 * False whenever there is no device.
	 */
	public boolean isAppTransaction() {
		return device != null && !device.isDev();
	}

	public boolean isQueueBlocked() {
		return queueBlocked;
	}

	public boolean isUnableResponse() {
		return unableResponse;
	}

	/**
	 * Leaves receiptCount as it is.
	 */
	public void resetCounter() {
		retriesFailed = 0;
		queueBlocked = false;
		setUnableResponse(false);
	}

	public boolean retryLimitExceeded() {
		// Uses >=, so the limit counts as reached right after the PRINTER_RETRY_COUNT-th
		// incrementRetries.
		return retriesFailed >= PrinterService.PRINTER_RETRY_COUNT;
	}

	public void setAction(final String action) {
		this.action = action;
	}

	public void setOrderItems(final List<OrderItem> orderItems) {
		this.orderItems = orderItems;
	}

	public void setReceiptCount(final int receiptCount) {
		this.receiptCount = receiptCount;
	}

	public void setUnableResponse(final boolean unableResponse) {
		this.unableResponse = unableResponse;
	}
}
