/*
 * Builds the fiscal receipt for an order and sends it to /print as JSON. The message holds the
 * order id and transaction number, an optional client tax id and cashier initials, one item line
 * per order item or per set member, the fiscal payments, any non-fiscal payment as an order
 * discount, and an extraInfo line. Money goes out as whole hundredths. After execution every
 * status is passed to updateFiscalInfo, and a response that cannot be read raises a fiscalization
 * alert.
 */
package com.galmelor.poslib.printer.factories.posfiscal;

import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PaymentType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.interfaces.OnUnableToReadResponse;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStringUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

import org.json.JSONArray;
import org.json.JSONObject;

public class POSfiscalOrderTransactionCommand extends POSfiscalAbstractCommand implements OnUnableToReadResponse {
	
	public POSfiscalOrderTransactionCommand() { }
	
	@Override
	public String getURL() {
		return "/print";
	}

	/**
	 * Any payment type not listed maps to Other, which is the only one that also sends a method
	 * name.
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
	
	/**
	 * Held so initMessage can read localized strings and build item names.
	 */
	public POSlibApp posLibApp;

	public POSfiscalOrderTransactionCommand(Printer printer, Order order, POSlibApp posLibApp) {
		super(printer, OrderPrintType.receipt);
		
		this.order = order;
		this.posLibApp = posLibApp;
		
		// initMessage reads order, posLibApp and printer, so it runs only after all three are set;
		// the no-argument constructor builds no message.
		message = initMessage();
	}

	@Override
	public String initMessage() {
		try {
			JSONObject messageJson = new JSONObject();
			
			messageJson.put("id", order.getId().toString());
			messageJson.put("transactionNo", order.getTransactionId());

			String clientTaxId = PBLPrinterUtils.getOrderClientTaxID(order);
			
			// The tax id key is left out entirely when the order has no client tax id.
			if (!TextUtils.isEmpty(clientTaxId)) {
				messageJson.put("taxIdNumber", clientTaxId);
			}
			
			if (printer.supportsMode(Mode.CASHIER_NAME)) {
				String cashierNameShortOrEmail = order.getCashier().getNameShortOrEmail();
				String sanitizedNameShortOrEmail = PBLStringUtils.sanitizeFiscal(cashierNameShortOrEmail);
				
				// "SW" stands in when sanitizing leaves nothing. The cut length comes from the
				// initials themselves, so a one-character name yields just one initial.
				String cashierInitials = sanitizedNameShortOrEmail.isEmpty() ? "SW" : sanitizedNameShortOrEmail;
				
				// For example, a sanitized value of Smith gives Sm, and an empty result gives SW.
				messageJson.put(
					"cashierInitials", 
					cashierInitials.substring(
						0,
						Math.min(cashierInitials.length(), 2)
					)
				);
			}
			
			JSONArray items = new JSONArray();
			
			for (OrderItem orderItem : order.getOrderItems(true)) {
				// When order item is set and print set items individually is enabled
				// we write separate line for each set's member
				if (orderItem.isSet() && orderItem.isPrintItemsIndividually()) {
					for (OrderItem setMember : orderItem.getActiveSetMembers()) {
						double priceSingleBeforeDiscounts = PBLUtils.round(setMember.getGrossPriceTotalWithGlobalDiscount());
						double globalDiscount = PBLUtils.round(setMember.getDiscountGlobal());
						double quantity = setMember.getQuantity();
						
						// Adding back the rounded global discount turns the discounted line total
						// into the total before that discount.
						priceSingleBeforeDiscounts += globalDiscount;
						
						double priceSingle = PBLPrinterUtils.getPrintedGrossPriceSingle(setMember,
								priceSingleBeforeDiscounts);
						
						// DECIMAL32 keeps seven significant digits before the two-decimal HALF_UP
						// scale, so the line total is rounded to cents only while it stays below
						// 100000.
						double roundedValue = new BigDecimal(priceSingle * quantity, MathContext.DECIMAL32)
									  			  .setScale(2, RoundingMode.HALF_UP)
									  			  .doubleValue();
						
						// The discount absorbs the gap between the printed price times quantity
						// and the real pre-discount total, so the printer's line minus the
						// discount equals the item's discounted total. Example: a discounted total
						// of 9.00 and a discount of 1.00 give 10.00 before discounts; with
						// priceSingle 3.33 and quantity 3 the rounded value is 9.99, so the
						// discount becomes 0.99 and 9.99 - 0.99 = 9.00.
						globalDiscount += roundedValue - priceSingleBeforeDiscounts;
						
						JSONObject item = new JSONObject();
						
						String itemName = PBLPrinterUtils.getOrderItemString(
								setMember, 
								false, 
								posLibApp, 
								type, 
								QuantityType.none
						);
							
						// Names are cut to at most 80 characters.
						item.put("name", itemName
								.substring(0, Math.min(itemName.length(), 80)));
						item.put("quantity", quantity);
						// The unit price is sent in hundredths, so 3.33 becomes 333.
						item.put("priceSingle", (int) Math.round(priceSingle * 100));
						
						// A positive discount is sent as "Decrease" and a negative one as
						// "Increase", always with its absolute amount; zero sends neither field.
						if (globalDiscount != 0) {
							item.put("discount", (int) Math.round(Math.abs(globalDiscount) * 100));
							item.put(
									"discountType", 
									globalDiscount > 0 ? 
									"Decrease" : "Increase"
							);
						}
							
						item.put("taxCode", setMember.getTaxCode());
						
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
					
					String itemName = PBLPrinterUtils.getOrderItemString(
							orderItem, 
							false, 
							posLibApp, 
							type, 
							QuantityType.none
					);
					
					item.put("name", itemName
							.substring(0, Math.min(itemName.length(), 80)));
					item.put("quantity", quantity);
					item.put("priceSingle", (int) Math.round(priceSingle * 100));
					
					if (globalDiscount != 0) {
						item.put("discount", (int) Math.round(Math.abs(globalDiscount) * 100));
						item.put(
								"discountType", 
								globalDiscount > 0 ? 
								"Decrease" : "Increase"
						);
					}
					
					item.put("taxCode", orderItem.getTaxCode());
					
					items.put(item);
				}
			}
						
			JSONArray payments = new JSONArray();
			
			for (Payment payment : order.getActivePayments()) {
				// Inactive and non-fiscal payments are skipped here; the non-fiscal total is sent
				// separately as an order discount below.
				if (!payment.isActive() || !payment.isFiscal()) continue;
				
				JSONObject paymentDynamicJson = new JSONObject();
				
				String receiptTypeName = receiptTypeName(payment.getReceiptType());
				
				// Cash sends the tendered amount and the change; every other type sends the
				// subtotal amount and no change.
				if (receiptTypeName.equals("Cash")) {
					int paymentAmount = (int) PBLUtils.round(payment.getAmount() * 100);
					int paymentChange = (int) PBLUtils.round(payment.getChange() * 100);
					
					paymentDynamicJson.put("paymentType", receiptTypeName);
					paymentDynamicJson.put("amount", paymentAmount);
					paymentDynamicJson.put("change", paymentChange);
				} else {
					int paymentAmount = (int) PBLUtils.round(payment.getSubtotalAmount() * 100);
					
					paymentDynamicJson.put("paymentType", receiptTypeName);
					
					if (receiptTypeName.equals("Other")) {
						// Method names shorter than 3 characters are prefixed with two spaces
						if (payment.getMethodName().length() < 3) {
							paymentDynamicJson.put(
								"name", 
								"  " + payment.getMethodName()
							);
						} else {
							// Method names of three or more characters are cut to at most 20.
							paymentDynamicJson.put(
								"name",
								payment.getMethodName()
									   .substring(0, 
										Math.min(
											payment.getMethodName()
												   .length(), 
											20)))
							;
						}
					}
					
					paymentDynamicJson.put("amount", paymentAmount);
				}
				
				payments.put(paymentDynamicJson);
			}
			
			if (order.hasNonFiscalPayment()) {
				// Non-fiscal payments reach the printer as one order-level discount in hundredths,
				// added only when the order has one.
				messageJson.put("discount", (int) PBLUtils.round(order.getNonFiscalPaymentValue() * 100));
			}
			
			messageJson.put("items", items);
			messageJson.put("payments", payments);
			
			// extraInfo is the localized label, a colon, and the reset transaction id after a hash
			// sign, then cut to at most 44 characters.
			String extraInfo = String.format(
				LOCALE, 
				"%s: #%s", 
				posLibApp.getString(R.string.printing_print_transaction_epos_id), 
				PBLPrinterUtils.getResetTransactionId(order, getPrinter())
			);
			
			messageJson.put("extraInfo", extraInfo.substring(0, Math.min(extraInfo.length(), 44)));
			
			return messageJson.toString();
		} catch (Exception exception) {
			Log.e("POSfiscalTransaction", exception.toString(), exception);
			 
			return "";
		}
	}

	@Override
	public void onPostExecute(ResponseStatus status, String response, POSlibApp posLibApp, Transaction transaction) {
		super.onPostExecute(status, response, posLibApp, transaction);
		
		// Unlike the base class, which reports only failures, this passes every status to
		// updateFiscalInfo.
		PBLPrinterUtils.updateFiscalInfo(response, getOrder(), status, posLibApp, printer, type, transaction, false);
	}
	
	@Override
	public void onUnableToReadResponse(POSlibApp posLibApp, Transaction transaction, Printer printer) {
		super.onUnableToReadResponse(posLibApp, transaction, printer);
		
		// After the base handling, the order's fiscalization alert is shown for the printer and
		// transaction.
		PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, posLibApp, AlertType.fiscalizationAlert);
	}

}
