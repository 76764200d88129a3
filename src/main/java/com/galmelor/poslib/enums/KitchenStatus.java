/*
 * Names the kinds of change a kitchen order item can carry, and turns a set of status names into
 * one localized note wrapped in parentheses. getDescription parses each name, gets its label from
 * toString(Context) and joins the labels with joinWithComma. For quantity it shows the signed
 * difference between the item's current and previous quantities instead.
 */
package com.galmelor.poslib.enums;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.OrderItem;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public enum  KitchenStatus {
    quantity, note, serveOrder, ingriedents, split, remove, completed, portions, reprint, order_note, food_alert, plates;

    /**
     * Returns an empty string when no status produces text; otherwise it returns the comma-joined
     * labels in parentheses.
     */
    public static String getDescription(Context context, OrderItem orderItem, Set<String> statuses){
        String statusDescription = "";
        // Iterates over a HashSet copy, so the order of the parts follows hash order, not the
        // caller's order.
        for (String statusName : new HashSet<>(statuses)) {
            try {
                // valueOf throws IllegalArgumentException for an unknown name; the catch below
                // logs it and skips that name.
                KitchenStatus status = KitchenStatus.valueOf(statusName);
                if (status == quantity) {
                    // Shown only when a previous quantity exists and differs from the current one.
                    // For example, 3 after 1 gives "label:+2", and 1.5 after 2 gives "label:-0.5":
                    // DecimalFormat supplies the minus sign, writes up to three decimals and drops
                    // a trailing ".0".
                    if (orderItem.getPreviousQuantity() != null &&
                            orderItem.getQuantity() - orderItem.getPreviousQuantity() != 0) {

                        statusDescription = joinWithComma(statusDescription, String.format(Locale.getDefault(), "%s:%s%s",
                                status.toString(context), orderItem.getQuantity() - orderItem.getPreviousQuantity() > 0 ? "+" : "",
                                new DecimalFormat("0.###").format(orderItem.getQuantity() - orderItem.getPreviousQuantity())));
                    }
                } else if (status == note || status == order_note || status == serveOrder || status == ingriedents || status == portions
                        || status == split || status == plates) {
                    // remove, completed, reprint and food_alert fall through here and add no text.
                    statusDescription = joinWithComma(statusDescription, status.toString(context));
                }

            } catch (Exception e){
                Log.e(KitchenStatus.class.getName(), e.toString(), e);
            }
        }

        if(TextUtils.isEmpty(statusDescription)){
            return "";
        } else{
            return "(" + statusDescription + ")";
        }
    }

    /**
     * Adds a ", " separator only when text already exists, so the first part has no leading comma.
     */
    public static String joinWithComma(String description, String statusToJoin){
        if(TextUtils.isEmpty(description)){
            description += statusToJoin;
        } else{
            description += ", ";
            description += statusToJoin;
        }
        return description;
    }

    public static KitchenStatus[] getAllKitchenStatuses(){
        return new KitchenStatus[]{quantity, note, serveOrder, ingriedents, split, remove, completed, portions, reprint, order_note, food_alert, plates};
    }

    /**
     * note and order_note share one label; statuses without a case return an empty string.
     */
    public String toString(Context context) {
        switch (this) {
            case quantity:
                return context.getString(R.string.settings_printer_kitchen_status_quantity);
            case note:
            case order_note:
                return context.getString(R.string.settings_printer_kitchen_status_note);
            case serveOrder:
                return context.getString(R.string.settings_printer_kitchen_status_serve_order);
            case ingriedents:
                return context.getString(R.string.settings_printer_kitchen_status_ingredients);
            case split:
                return context.getString(R.string.settings_printer_kitchen_status_split);
            case portions:
                return context.getString(R.string.settings_printer_kitchen_status_portions);
            case plates:
                return context.getString(R.string.settings_printer_kitchen_status_plates);

        }
        return "";
    }
}
