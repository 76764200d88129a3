/*
 * Collects an order and the records linked to it into separate JSON arrays, one per kind of
 * record, so each kind can be sent or stored as its own string. prepare walks the order once and
 * fills every field. The getters only call toString on those fields, so calling one before prepare
 * fails on null. The arrays are flat lists: items, set members and ingredients land in different
 * arrays with no grouping under their parent.
 */
package com.galmelor.poslib.sync;

import android.content.Context;

import com.galmelor.poslib.db.beans.AppliedDiscount;
import com.galmelor.poslib.db.beans.InvoiceOrder;
import com.galmelor.poslib.db.beans.Note;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderItemIngredient;
import com.galmelor.poslib.db.beans.OrderTaxTotalizer;
import com.galmelor.poslib.db.beans.Payment;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.generated.InvoiceOrderTableWelroRia;

public class OrderJSONHelper{
	
	public Order order;
	public JSONObject orderJson;
	public JSONArray orderAppliedDiscountsJson;
	public JSONArray orderItemsJson;
	public JSONArray paymentsJson;
	public JSONArray ingredientsJson;
	public JSONArray appliedDiscountsJson;
	public JSONArray taxTotalizersJson;
	/**
	 * Receives, in this order and only when present, the order's client, recipient, invoice,
	 * catering, preorder and takeout records, so its length ranges from 0 to 6.
	 */
	public JSONArray clientsJson;
	public JSONArray setMembersJson;
	public JSONArray notesJson;
	public JSONArray invoicesJson;
	public JSONArray reservationsJson;
	public JSONArray invoiceOrdersJson;
	
	public OrderJSONHelper(Order order) {
		super();
		this.order = order;
	}

	public String getObjectAppliedDiscountArray() {
		return appliedDiscountsJson.toString();
	}

	public String getObjectInvoiceOrdersArray() {
		return invoiceOrdersJson.toString();
	}

	public String getObjectInvoicesArray() {
		return invoicesJson.toString();
	}

	public String getObjectNotesArray() {
		return notesJson.toString();
	}

	public String getObjectOrder() {
		return orderJson.toString();
	}

	public String getObjectOrderAppliedDiscountArray() {
		return orderAppliedDiscountsJson.toString();
	}

	public String getObjectOrderClientsArray() {
		return clientsJson.toString();
	}

	public String getObjectOrderItemArray() {
		return orderItemsJson.toString();
	}

	public String getObjectOrderItemIngredientArray() {
		return ingredientsJson.toString();
	}

	public String getObjectOrderPaymentsArray() {	
		return paymentsJson.toString();
	}

	public String getObjectOrderSetMemebersArray() {
		return setMembersJson.toString();
	}
	
	public String getObjectOrderTaxTotalizersArray() {
		return taxTotalizersJson.toString();
	}
	
	public String getObjectReservationArray() {
		return reservationsJson.toString();
	}

	/**
	 * Every field is replaced at the start, so a second call rebuilds the output rather than
	 * appending to it.
	 */
	public void prepare(final Context context) throws IllegalArgumentException, JSONException, NoSuchMethodException, IllegalAccessException, InvocationTargetException, SQLException {
		orderJson = order.toJSONObject();
		orderItemsJson = new JSONArray();
		paymentsJson = new JSONArray();
		ingredientsJson = new JSONArray();
		// Order-level discounts go to orderAppliedDiscountsJson, while discounts of single items
		// go to appliedDiscountsJson.
		orderAppliedDiscountsJson = new JSONArray();
		appliedDiscountsJson = new JSONArray();
		taxTotalizersJson = new JSONArray();
		clientsJson = new JSONArray();
		setMembersJson = new JSONArray();
		notesJson = new JSONArray();
		invoicesJson = new JSONArray();
		invoiceOrdersJson = new JSONArray();
		reservationsJson = new JSONArray();

		for(AppliedDiscount appliedDiscount : order.getAppliedDiscounts()){
			orderAppliedDiscountsJson.put(appliedDiscount.toJSONObject());	
		}
		
		for(OrderItem orderItem : order.getOrderItems(false)){
			orderItemsJson.put(orderItem.toJSONObject());
			// Ingredients of items and of set members share this one array.
			for(OrderItemIngredient oii : orderItem.getOrderItemIngredients()){
				ingredientsJson.put(oii.toJSONObject());	
			}
			for(AppliedDiscount appliedDiscount : orderItem.getAppliedDiscountsToIterate()){
				appliedDiscountsJson.put(appliedDiscount.toJSONObject());
			}			
			// For a set member only the member itself and its ingredients are added; discounts of
			// set members are not collected.
			for(OrderItem setMember : orderItem.getSetMembersToIterate()){
				setMembersJson.put(setMember.toJSONObject());	
				for(OrderItemIngredient oii : setMember.getOrderItemIngredients()){
					ingredientsJson.put(oii.toJSONObject());	
				}		
			}	
		}	
		
		for(Note note : order.getNotes()){
			notesJson.put(note.toJSONObject());
		}
		
		for(Payment payment : order.getPayments()){
			paymentsJson.put(payment.toJSONObject());
		}
		for(OrderTaxTotalizer orderTaxTotalizer : order.getTaxTotalizers()){
			taxTotalizersJson.put(orderTaxTotalizer.toJSONObject());
		}
		if(order.getOrderClient() != null){
			clientsJson.put(order.getOrderClient().toJSONObject());
		}
		if(order.getOrderRecipient() != null){
			clientsJson.put(order.getOrderRecipient().toJSONObject());
		}
		if(order.getOrderInvoice() != null){
			clientsJson.put(order.getOrderInvoice().toJSONObject());
		}
		if(order.getOrderCatering() != null){
			clientsJson.put(order.getOrderCatering().toJSONObject());
		}
		if(order.getOrderPreorder() != null){
			clientsJson.put(order.getOrderPreorder().toJSONObject());
		}
		if(order.getOrderTakeout() != null){
			clientsJson.put(order.getOrderTakeout().toJSONObject());
		}
		if(order.getReservation() != null){
			reservationsJson.put(order.getReservation().toJSONObject());
		}
		// Invoice links are read from the table by order id; each link adds its invoice and then
		// itself, so invoicesJson and invoiceOrdersJson stay the same length with matching
		// indexes.
		for(InvoiceOrder invoiceOrder : InvoiceOrderTableWelroRia.get("order_id='"+order.getId()+"'", null)){
			invoicesJson.put(invoiceOrder.getInvoice().toJSONObject());
			invoiceOrdersJson.put(invoiceOrder.toJSONObject());
		}

	}
}
