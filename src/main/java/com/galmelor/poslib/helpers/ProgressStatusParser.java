/*
 * Applies a progress-status JSON message, in the shape ProgressStatusMessage writes, to the local
 * database. The constructor parses the text. parse() reads the order fields and then, inside one
 * transaction, updates the listed order items through updateOrderItems, updates the order row, and
 * notifies the app by order id. Failures inside the transaction are logged rather than thrown, and
 * the finally block ends the transaction every time.
 */
package com.galmelor.poslib.helpers;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.utils.PBLDbUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.WelroRiaWhereBuilder;
import org.welroria.generated.OrderItemTableWelroRia;

public class ProgressStatusParser {

    public final JSONObject json;
    public final POSlibApp app;

    public ProgressStatusParser(POSlibApp app, String message) throws Exception {
        json = new JSONObject(message);
        this.app = app;
    }

    public void parse() throws Exception {
        String id = json.getString("id");
        // The keys id, progress_status, status and table_no are required; a missing key or an
        // unknown enum name throws here, before the transaction begins.
        ProgressStatus progressStatus = ProgressStatus.valueOf(json.getString("progress_status"));
        Status status = Status.valueOf(json.getString("status"));
        String targetString = json.has("target") ? json.getString("target") : null;
        Target target = targetString != null ? Target.valueOf(targetString) : null;

        String tableIdString = json.has("table_id") ? json.getString("table_id") : null;
        UUID tableId = tableIdString != null ? UUID.fromString(tableIdString) : null;
        String tableName = json.has("table_name") ? json.getString("table_name") : null;
        int tableNo = json.getInt("table_no");
        String roomCode = json.has("room_code") ? json.getString("room_code") : null;
        String roomName = json.has("room_name") ? json.getString("room_name") : null;
        String roomIdString = json.has("room_id") ? json.getString("room_id") : null;
        UUID roomId = roomIdString != null ? UUID.fromString(roomIdString) : null;
        // updated_at is optional, and when it is absent, completed items get no completed_at.
        Date updatedAt = json.has("updated_at") ? new Date(json.getLong("updated_at")) : null;

        try {
            PBLDbUtils.beginTransaction();

            WelroRiaUpdateBuilder orderUB = new WelroRiaUpdateBuilder();
            orderUB.put("progress_status", progressStatus);
            // is_history is set to false when the order is open, or when it is paid and its
            // progress is not taken; otherwise the column is not written. Example: paid with
            // progress taken leaves is_history unchanged.
            if ((progressStatus != ProgressStatus.taken && (status == Status.paid)) || (status == Status.open)){
                orderUB.put("is_history", false);
            }
            // These are put even when null, so keys absent from the message pass null for those
            // columns.
            orderUB.put("target", target)
                    .put("table_id", tableId)
                    .put("table_name", tableName)
                    .put("table_no", tableNo)
                    .put("room_code", roomCode)
                    .put("room_name", roomName)
                    .put("room_id", roomId);

            // A stub order built only from the id, rather than loaded, that carries the new
            // progress status and the items this message touches.
            Order order = new Order(UUID.fromString(id));
            order.setOrderItems(new ArrayList<OrderItem>());
            order.setProgressStatus(progressStatus);

            // Items are handled only when both keys are present, which matches how
            // ProgressStatusMessage writes them.
            if (json.has("orderItems")
                    && json.has("orderItemsProgressStatus")) {
                ProgressStatus orderItemsProgressStatus = ProgressStatus.valueOf(json.getString(
                        "orderItemsProgressStatus"));

                JSONArray orderItemIdsJSON = json.getJSONArray("orderItems");
                int len = orderItemIdsJSON.length();
                List<UUID> orderItemIds = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    orderItemIds.add(UUID.fromString(orderItemIdsJSON.getString(i)));
                }

                updateOrderItems(orderItemIds, orderItemsProgressStatus, order, updatedAt);
            }

            // Runs after the item update, so both writes fall inside the same transaction.
            order.update(orderUB);

            app.orderChanged(order.getId(), null);
        } catch (Exception ex) {
            // Errors are swallowed after logging, so callers of parse() only see errors raised
            // before the transaction begins.
            Log.e(ProgressStatusParser.class.getName(), ex.toString(), ex);
        } finally {
            PBLDbUtils.endTransaction();
        }
    }

    public final void updateOrderItems(List<UUID> orderItemIds, ProgressStatus orderItemsProgressStatus,
                                       Order order, Date updatedAt) {
        try {
            // An empty id list returns early, before any update, and leaves the order's item list
            // empty.
            if (orderItemIds.isEmpty()) {
                return;
            }

            WelroRiaWhereBuilder wb = new WelroRiaWhereBuilder();
            // A single bulk update covers every listed id through one IN condition.
            wb.in("id", orderItemIds);

            WelroRiaUpdateBuilder orderItemsUB = new WelroRiaUpdateBuilder();
            orderItemsUB.put("progress_status", orderItemsProgressStatus);
            // completed_at is stamped only for the completed status, and only when the message
            // carried a time.
            if (orderItemsProgressStatus == ProgressStatus.completed && updatedAt != null) {
                orderItemsUB.put("completed_at", updatedAt);
            }

            OrderItemTableWelroRia.update(orderItemsUB, wb.build());

            OrderItem orderItem;
            // Mirrors the update onto stub OrderItem objects that are added to the order in
            // message order.
            for (UUID orderItemId : orderItemIds) {
                orderItem = new OrderItem(orderItemId);
                orderItem.setProgressStatus(orderItemsProgressStatus);
                order.addOrderItem(orderItem);
            }
        } catch (Throwable $ex) {
            // Rethrows any checked exception unchanged without declaring it.
            throw sneakyThrow($ex);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
