/*
 * Builds a JSON message that describes an order's progress status, target, table, room and status,
 * stamped with an update time and optionally carrying the ids of order items that share one
 * progress status. The constructor fills the JSON object and then calls putOrderItems. getMessage
 * serializes the result. ProgressStatusParser reads these same keys back.
 */
package com.galmelor.poslib.helpers;

import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.enums.ProgressStatus;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgressStatusMessage {

    public JSONObject json;

    public ProgressStatusMessage(Order order, Date updatedAt) throws JSONException {
        this(order, null, null, updatedAt);
    }

    public ProgressStatusMessage(Order order, List<OrderItem> orderItems,
                                 ProgressStatus orderItemsProgressStatus, Date updatedAt) throws JSONException {
        // This runs on the passed order itself, before any of its fields are read.
        order.removeUnpushableData();

        json = new JSONObject();
        json.put("id", order.getId().toString());
        json.put("progress_status", order.getProgressStatus().name());
        json.put("target", order.getTarget().name());
        // A missing table or room yields null, and org.json's put with a null value drops the key,
        // so the parser's has() checks see the key as absent.
        json.put("table_id", order.getTable() != null ? order.getTable().getId().toString() : null);
        json.put("table_name", order.getTableName());
        json.put("table_no", order.getTableNo());
        json.put("room_code", order.getRoomCode());
        json.put("room_name", order.getRoomName());
        json.put("room_id", order.getRoom() != null ? order.getRoom().getId().toString() : null);
        json.put("status", order.getStatus().name());
        // Stored as epoch milliseconds, so updatedAt must not be null.
        json.put("updated_at", updatedAt.getTime());

        putOrderItems(orderItems, orderItemsProgressStatus);
    }

    public final void putOrderItems(List<OrderItem> orderItems,
                                    ProgressStatus orderItemsProgressStatus) {
        try {
            // If either argument is null, both item keys are skipped; the short constructor relies
            // on this to send order-only messages. An empty list still writes an empty array.
            if (orderItems != null && orderItemsProgressStatus != null) {
                JSONArray orderItemsArray = new JSONArray();
                for (OrderItem orderItem : orderItems) {
                    orderItemsArray.put(orderItem.getId().toString());
                }

                json.put("orderItems", orderItemsArray);
                json.put("orderItemsProgressStatus", orderItemsProgressStatus.name());
            }
        } catch (Throwable $ex) {
            // put throws the checked JSONException; this rethrows it unchanged without a throws
            // clause, so the constructor can call this method.
            throw sneakyThrow($ex);
        }
    }

    public String getMessage() {
        return json.toString();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
