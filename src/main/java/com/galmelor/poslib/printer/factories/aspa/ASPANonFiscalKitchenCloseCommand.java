/*
 * Closes a non-fiscal kitchen ticket with command 39, then records the outcome on each item. On
 * success, an app transaction gets a print intent sent to its device. Other transactions mark
 * every item printed, broadcast the resulting print events to all devices and remove the
 * transaction's events from memory. On failure every item is marked not_printed and the events are
 * broadcast, but the transaction's events are not removed.
 */
package com.galmelor.poslib.printer.factories.aspa;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderPrintEvent;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ReceiptStatus;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLSyncUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ASPANonFiscalKitchenCloseCommand extends ASPAAbstractCommand {
	
	/**
	 * Per-item kitchen statuses handed to setKitchenNotified, looked up by the same OrderItem
	 * objects that are listed in orderItems.
	 */
	public Map<OrderItem, Set<String>> statusesByItem;
	public List<OrderItem> orderItems;
	
	public ASPANonFiscalKitchenCloseCommand(Printer printer, OrderPrintType orderPrintType, Order order, List<OrderItem> orderItems, Map<OrderItem, Set<String>> statusesByItem) {
		super(printer, orderPrintType);
		endpoint = "cmdline";
		this.order = order;
		this.orderItems = orderItems;
		this.statusesByItem = statusesByItem;
		message = initMessage();
	}
	
	@Override
	public String initMessage() {
		return generateMessage(39, "");
	}
	
	@Override
	public void onPostExecute(ResponseStatus status, String response, POSlibApp app, Transaction transaction) {
		super.onPostExecute(status, response, app, transaction);
		
		
		if (status == ResponseStatus.SUCCESS) {
			
			if (transaction.isAppTransaction()) {
				try {
					
					AppSendConnectionUtils.sendPrintIntent(app, status, transaction.getDevice(), transaction, getId(), response);
				
				} catch (IOException e) {
					// An IOException while sending the intent is only logged; on this path the
					// items' kitchen state is not updated.
					Log.e("GalmeLor", e.toString(), e);
				}
			} else {
				
				// One timestamp is shared by all items, so their events carry the same time.
				Date now = PBLDateUtils.getDate();
				
				List<OrderPrintEvent> eventsToSend = new ArrayList<OrderPrintEvent>();
				for (OrderItem orderItem: orderItems) {
					
					eventsToSend.addAll(orderItem.setKitchenNotified(ReceiptStatus.printed, app, printer, now, transaction, statusesByItem.get(orderItem)));
				}
				
				PBLSyncUtils.sendToAllDevices(app, eventsToSend);
				
				//clear transaction from memory
				PBLPrinterUtils.removeTransactionEvents(transaction, app.getTerminalShortId());
			}
		} else {
			Date now = PBLDateUtils.getDate();
			
			List<OrderPrintEvent> eventsToSend = new ArrayList<OrderPrintEvent>();
			for (OrderItem orderItem: orderItems) {
				
				eventsToSend.addAll(orderItem.setKitchenNotified(ReceiptStatus.not_printed, app, printer, now, transaction, statusesByItem.get(orderItem)));
			}
			
			PBLSyncUtils.sendToAllDevices(app, eventsToSend);
		}
	}
	
	@Override
	public void onUnableToReadResponse(POSlibApp app, Transaction transaction, Printer printer) {
		super.onUnableToReadResponse(app, transaction, printer);
		// After the base handling, shows a non-fiscalization alert for this order.
		PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.nonFiscalizationAlert);
	}
}
