/*
 * Builds the returnable-packaging receipt for an order and sends it to /printReturnablePackaging.
 * Item prices and discounts are worked out as in the order receipt, but each line carries the raw
 * item name, the absolute quantity, a signed discount and a product type chosen by the quantity's
 * sign. All fiscal payments send their subtotal, non-fiscal payments become an order discount, and
 * there is no tax id, cashier or extraInfo. After execution every status goes to updateFiscalInfo,
 * and an unreadable response raises a fiscalization alert.
 */
package com.galmelor.poslib.printer.factories.posfiscal;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnUnableToReadResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import org.json.JSONArray;
import org.json.JSONObject;

public class POSfiscalRefundableOrderCommand extends POSfiscalAbstractCommand implements OnUnableToReadResponse {
	
	public POSfiscalRefundableOrderCommand() { }
	
	@Override
	public String getURL() {
		return "/printReturnablePackaging";
	}
	
	/**
	 * Any unlisted payment type maps to Other, which also sends the method name.
	 */
	public final String receiptTypeName(PaymentType receiptType) {
		switch (receiptType) {
		
		case cash:
			return "Cash";
			
		case credit_card:
			return "CreditCard";
			
		case gift_card:
			return "Voucher";
			
		case transfer:
		case transfer_7d:
		case transfer_14d:
			return "Transfer";
		
		default:
			return "Other";
		}
	}
	
	public POSfiscalRefundableOrderCommand(Printer printer, Order order) {
		super(printer, OrderPrintType.refundable_deposit);
		
		this.order = order;
		
		// The order must be set before initMessage, which reads it.
		message = initMessage();
	}

	@Override
	public String initMessage() {
		try {
			JSONObject messageJson = new JSONObject();
			
			messageJson.put("id", order.getId().toString());
			messageJson.put("transactionNo", order.getTransactionId());
			
			JSONArray items = new JSONArray();
			
			for (OrderItem orderItem : order.getOrderItems(true)) {
				// When order item is set and print set items individually is enabled
				// we write separate line for each set's member
				if (orderItem.isSet() && orderItem.isPrintItemsIndividually()) {
					for (OrderItem setMember : orderItem.getActiveSetMembers()) {
						double priceSingleBeforeDiscounts = PBLUtils.round(setMember.getGrossPriceTotalWithGlobalDiscount());
						double globalDiscount = PBLUtils.round(setMember.getDiscountGlobal());
						double quantity = setMember.getQuantity();
						
						priceSingleBeforeDiscounts += globalDiscount;
						
						double priceSingle = PBLPrinterUtils.getPrintedGrossPriceSingle(setMember,
								priceSingleBeforeDiscounts);
						
						double roundedValue = new BigDecimal(priceSingle * quantity, MathContext.DECIMAL32)
									  			  .setScale(2, RoundingMode.HALF_UP)
									  			  .doubleValue();
						
						// As in the receipt, the discount takes up the gap between the printed
						// price times quantity and the pre-discount total. For a returned line
						// with quantity -2, a discounted total of -1.00 and no global discount, a
						// priceSingle of 0.50 gives a rounded value of -1.00, and the discount
						// stays 0.
						globalDiscount += roundedValue - priceSingleBeforeDiscounts;
						
						JSONObject item = new JSONObject();
						
						// The item name is sent whole, with no length cut.
						item.put("name", setMember.getItemName());
						// The sign moves out of the quantity into productType: quantity -2 is sent
						// as 2 with RefundedReturnablePackaging.
						item.put("quantity", Math.abs(quantity));
						item.put("priceSingle", (int) Math.round(priceSingle * 100));
						// The discount is sent in hundredths with its sign and no discountType, so
						// -0.01 goes out as -1, and a zero discount is still sent.
						item.put("discount", (int) Math.round(globalDiscount * 100));
						item.put("taxCode", setMember.getTaxCode());
						item.put("productType", quantity < 0 ? "RefundedReturnablePackaging" : "ReturnablePackaging");
							
						items.put(item);
					}
				} else {
					// Same computation and fields as for a set member above, applied to the whole
					// order item.
					double priceSingleBeforeDiscounts = PBLUtils.round(orderItem.getGrossPriceTotalWithGlobalDiscount());
					double quantity = orderItem.getQuantity();
					double globalDiscount = PBLUtils.round(orderItem.getDiscountGlobal());
					
					priceSingleBeforeDiscounts += globalDiscount;
					
					double priceSingle = PBLPrinterUtils.getPrintedGrossPriceSingle(orderItem,
							priceSingleBeforeDiscounts);
					
					double roundedValue = new BigDecimal(priceSingle * quantity, MathContext.DECIMAL32)
								  			  .setScale(2, RoundingMode.HALF_UP)
								  			  .doubleValue();
					
					globalDiscount += roundedValue - priceSingleBeforeDiscounts;
				
					JSONObject item = new JSONObject();
					
					item.put("name", orderItem.getItemName());
					item.put("quantity", Math.abs(quantity));
					item.put("priceSingle", (int) Math.round(priceSingle * 100));
					item.put("discount", (int) Math.round(globalDiscount * 100));
					item.put("taxCode", orderItem.getTaxCode());
					item.put("productType", quantity < 0 ? "RefundedReturnablePackaging" : "ReturnablePackaging");
					
					items.put(item);
				}
			}
			
			JSONArray payments = new JSONArray();
			
			for (Payment payment : order.getActivePayments()) {
				// Inactive and non-fiscal payments are skipped; the non-fiscal ones are summed
				// into the order discount below.
				if (!payment.isActive() || !payment.isFiscal()) continue;
				
				JSONObject paymentDynamicJson = new JSONObject();
				
				// Every type, cash included, sends its subtotal amount and no change.
				int paymentAmount = (int) PBLUtils.round(payment.getSubtotalAmount() * 100);
				String receiptTypeName = receiptTypeName(payment.getReceiptType());
				
				paymentDynamicJson.put("paymentType", receiptTypeName);
				
				if (receiptTypeName.equals("Other")) {
					// The method name is sent in full, with no padding or length cut.
					paymentDynamicJson.put("name", payment.getMethodName());
				}
				
				paymentDynamicJson.put("amount", paymentAmount);
				
				payments.put(paymentDynamicJson);
			}
			
			if (order.hasNonFiscalPayment()) {
				// Added only when the order has a non-fiscal payment, as hundredths.
				messageJson.put("discount", (int) PBLUtils.round(order.getNonFiscalPaymentValue() * 100));
			}
			
			messageJson.put("items", items);
			messageJson.put("payments", payments);
			
			return messageJson.toString();
		} catch (Exception exception) {
			Log.e("POSfiscalTransaction", exception.toString(), exception);
			 
			return "";
		}
	}

	@Override
	public void onPostExecute(ResponseStatus status, String response, POSlibApp posLibApp, Transaction transaction) {
		super.onPostExecute(status, response, posLibApp, transaction);
		
		// Every status, not only failures, is passed to updateFiscalInfo.
		PBLPrinterUtils.updateFiscalInfo(response, getOrder(), status, posLibApp, printer, type, transaction, false);
	}
	
	@Override
	public void onUnableToReadResponse(POSlibApp posLibApp, Transaction transaction, Printer printer) {
		super.onUnableToReadResponse(posLibApp, transaction, printer);
		
		PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, posLibApp, AlertType.fiscalizationAlert);
	}

}
