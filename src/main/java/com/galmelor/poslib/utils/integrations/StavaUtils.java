/*
 * Builds the JSON payload for an order from its dates, recipient address, invoice company name,
 * line items and note. createStavaObject fills the keys in sequence and turns prices into integer
 * hundredths. It uses roundQuantity and roundDownToMultiple so that each item's single price
 * multiplied by its quantity matches its total. A JSONException ends the filling early, and it is
 * logged and the object built so far is returned.
 */
package com.galmelor.poslib.utils.integrations;

import android.util.Log;

import com.galmelor.poslib.db.beans.Note;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.sync.JSONParser;
import com.galmelor.poslib.utils.PBLDateUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StavaUtils {

    /**
     * Integer division truncates toward zero, so a non-negative value drops to the nearest lower
     * multiple of base: base 4 and value 1003 give 1000. A base of zero throws
     * ArithmeticException.
     */
    public static int roundDownToMultiple(int base, int value) {
        return value / base * base;
    }

    /**
     * Values under 1 are raised to 1, so the division by quantity below never divides by zero.
     * Larger values round half up through float, so 1.4 gives 1 and 1.5 gives 2.
     */
    public static int roundQuantity(double value) {
        if (value < 1) {
            return 1;
        }
        return Math.round((float) value);
    }

    public static JSONObject createStavaObject(Order order) {
        JSONObject result = new JSONObject();
        try {
            result.put("", order.getId().toString());
            // payment_form is fixed to the paid status name for every order.
            result.put("payment_form", Status.paid.name());
            result.put("created_at", JSONParser.formatISODate(order.getCreatedAt()));
            // Each date key falls back to the other date and then to the current date, so both
            // keys are always written.
            if (order.getPredictedAt() != null) {
                result.put("predicted_at", JSONParser.formatISODate(order.getPredictedAt()));
            } else if (order.getRequestedAt() != null) {
                result.put("predicted_at", JSONParser.formatISODate(order.getRequestedAt()));
            } else {
                result.put("predicted_at", JSONParser.formatISODate(PBLDateUtils.getDate()));
            }
            if (order.getRequestedAt() != null) {
                result.put("requested_at", JSONParser.formatISODate(order.getRequestedAt()));
            } else if (order.getPredictedAt() != null) {
                result.put("requested_at", JSONParser.formatISODate(order.getPredictedAt()));
            } else {
                result.put("requested_at", JSONParser.formatISODate(PBLDateUtils.getDate()));
            }
            OrderClient orderUser = order.getOrderRecipient();
            if (orderUser != null) {
                result.put("city", orderUser.getCity());
                result.put("street", orderUser.getStreet());
                result.put("building_number", orderUser.getBuildingNumber());
                result.put("apartment_number", orderUser.getApartamentNumber());
                result.put("post_code", orderUser.getPostCode());
                result.put("name", orderUser.getName());
                result.put("phone", orderUser.getPhone());
                result.put("floor_number", orderUser.getFloorNumber());
                result.put("email", orderUser.getEmail());
                result.put("latitude", orderUser.getLatitude());
                result.put("longitude", orderUser.getLongitude());
            }
            OrderClient orderInvoice = order.getOrderInvoice();
            // company_name comes from the invoice client's name and is written only when an
            // invoice client exists.
            if (orderInvoice != null) {
                result.put("company_name", orderInvoice.getName());
            }
            JSONArray deligooOrderItems = new JSONArray();
            List<OrderItem> orderItems = order.getOrderItems(true);
            for (OrderItem item : orderItems) {
                JSONObject mealObj = new JSONObject();
                mealObj.put("", item.getId());
                int quantity = roundQuantity(item.getQuantity());
                // For example, quantity 2 and a discounted total of 5.01 give 501, which is
                // trimmed to 500, so the single price is 250.
                int priceAsInt = (int) Math.round(item.getGrossPriceTotalWithGlobalDiscount() * 100.0);
                int price = roundDownToMultiple(quantity, priceAsInt);
                mealObj.put("quantity", quantity);
                mealObj.put("item_name", item.getItemName());
                mealObj.put("meal_size_name", item.getItemSizeName());
                mealObj.put("gross_price_single", price / quantity);
                mealObj.put("gross_price_total_with_global_discount", price);
                deligooOrderItems.put(mealObj);
            }
            result.put("order_items", deligooOrderItems);
            // The total comes straight from the order and is not summed from the trimmed item
            // prices.
            long totalPrice = Math.round(order.getGrossPriceTotal() * 100.0);
            result.put("gross_price_total", totalPrice);
            Note note = order.getOrderNote();
            if (note != null) {
                result.put("driver_comment", note.getText());
            }

        } catch (JSONException e) {
            Log.e(StavaUtils.class.getSimpleName(), e.toString(), e);
        }
        return result;
    }

}
