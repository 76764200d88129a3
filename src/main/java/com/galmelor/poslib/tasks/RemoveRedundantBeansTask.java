/*
 * Prunes the local database of synced history orders, their dependent rows and synced
 * notifications, then updates order progress statuses depending on which modules the location has
 * enabled. execute runs these steps in that order on the calling thread, logs the time taken, and
 * then broadcasts action_sync_service_last_update with bundle_new_order set. Queries use the
 * generated table helpers, while deletions go straight to the database as lists of ids.
 */
package com.galmelor.poslib.tasks;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.DisabledModule;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.welroria.WelroRiaDatabaseHelper;
import org.welroria.WelroRiaInterface;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.WelroRiaWhereBuilder;
import org.welroria.generated.OrderTableWelroRia;
import org.welroria.generated.UserNotificationTableWelroRia;

public class RemoveRedundantBeansTask implements Constants {

    public static final String LOG_TAG = RemoveRedundantBeansTask.class.getName();

    public final Context context;
    public final Location location;

    public RemoveRedundantBeansTask(Context context, Location location) {
        this.context = context;
        this.location = location;
    }

    /**
     * Matches active paid orders whose progress is not yet taken. Each match is set to taken, gets
     * both timestamps set to now, and has is_synced set to false so the row counts as unsynced
     * again.
     */
    public final void markPaidOrdersTaken() {
        try {

            WelroRiaWhereBuilder whereBuilder = new WelroRiaWhereBuilder();
            whereBuilder.eq("status", Status.paid);
            whereBuilder.notEq("progress_status", ProgressStatus.taken);
            whereBuilder.eq("active", true);
            // The count given to and must equal the number of conditions added above it.
            whereBuilder.and(3);

            WelroRiaUpdateBuilder updateBuilder = new WelroRiaUpdateBuilder();
            updateBuilder.put("updated_at", PBLDateUtils.getDate());
            updateBuilder.put("kitchen_last_stopped_at", PBLDateUtils.getDate());
            updateBuilder.put("progress_status", ProgressStatus.taken);
            updateBuilder.put("is_synced", false);
            OrderTableWelroRia.update(updateBuilder, whereBuilder.build());
        } catch (SQLException ex) {
            Log.e(LOG_TAG, ex.toString(), ex);
        }
    }

    /**
     * Same update, but only for active paid orders completed more than one day before now.
     * Example: at noon on the 10th the cutoff is noon on the 9th, compared in milliseconds.
     */
    public final void markOldCompletedOrdersTaken() {
        try {

            WelroRiaWhereBuilder whereBuilder = new WelroRiaWhereBuilder();
            whereBuilder.eq("active", true);
            whereBuilder.eq("status", Status.paid);
            whereBuilder.eq("progress_status", ProgressStatus.completed);
            Calendar cal = Calendar.getInstance();
            cal.setTime(PBLDateUtils.getDate());
            cal.add(Calendar.DAY_OF_YEAR, -1);
            whereBuilder.lt("completed_at", cal.getTimeInMillis());
            whereBuilder.and(4);

            WelroRiaUpdateBuilder updateBuilder = new WelroRiaUpdateBuilder();
            updateBuilder.put("updated_at", PBLDateUtils.getDate());
            updateBuilder.put("kitchen_last_stopped_at", PBLDateUtils.getDate());
            updateBuilder.put("progress_status", ProgressStatus.taken);
            updateBuilder.put("is_synced", false);
            OrderTableWelroRia.update(updateBuilder, whereBuilder.build());
        } catch (SQLException ex) {
            Log.e(LOG_TAG, ex.toString(), ex);
        }
    }

    /**
     * Neither open_orders nor kitchen enabled: every paid order is marked taken at once. Kitchen
     * enabled without open_orders: only orders completed over a day ago are marked. Whenever
     * open_orders is enabled, nothing changes. A null location also changes nothing.
     */
    public final void cleanupOrders() {
        if (location != null) {
            if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.open_orders, this.location)
                    || PBLUtils.isModuleEnabled(DisabledModule.ModuleType.kitchen, this.location)) {
                if (!PBLUtils.isModuleEnabled(DisabledModule.ModuleType.open_orders, this.location)) {
                    markOldCompletedOrdersTaken();
                }
            } else {
                markPaidOrdersTaken();
            }
        }
    }

    /**
     * The ids are joined into a quoted list, so ids a and b give column in ('a','b'). An empty
     * list deletes nothing and runs no statement. The count of deleted rows is logged.
     */
    public final void deleteRows(String tableName, String columnName, List ids) {
        if (!ids.isEmpty()) {
            int numOfDeletedItems = WelroRiaDatabaseHelper.getDB().delete(tableName, columnName + " in ('" + TextUtils.join("','", ids) + "')", null);
            Log.e("REMOVING UNN. BEANS", "Removing " + tableName + ": " + numOfDeletedItems);
        }
    }

    /**
     * History orders are removed before the status cleanup. The broadcast is sent even when
     * nothing was deleted.
     */
    public void execute() {
        long startTime = System.currentTimeMillis();

        List historyOrders = getHistoryOrders();
        removeOrdersAndRelated(historyOrders);

        cleanupOrders();

        long duration = System.currentTimeMillis() - startTime;
        Log.e("REMOVING UNN. BEANS", "Time: " + duration + "ms");

        Intent intent = new Intent();
        intent.setAction("action_sync_service_last_update");
        intent.putExtra("bundle_new_order", true);
        context.sendBroadcast(intent);
    }

    /**
     * Every element must implement WelroRiaInterface and have a UUID id, or a ClassCastException
     * is thrown.
     */
    public final List toIds(List notifications) {
        List notificationsIds = new ArrayList<>();
        for (WelroRiaInterface notification : (List<WelroRiaInterface>) notifications) {
            notificationsIds.add((UUID) notification.getId());
        }
        return notificationsIds;
    }

    /**
     * Only orders that are both history and synced are selected, newest payment first.
     */
    public final List getHistoryOrders() {
        return OrderTableWelroRia.getEmpty(
                "is_history=1 AND is_synced=1",
                "paid_at DESC",
                Integer.MAX_VALUE, 2000);
    }

    public final List getSyncedNotifications() {
        return UserNotificationTableWelroRia.getEmpty("is_synced=1",
                "created_at DESC",
                Integer.MAX_VALUE, 2000);
    }

    // rows referring to the orders are deleted before the orders themselves
    public final void removeOrdersAndRelated(List orders) {
        // Any exception stops the remaining deletions, including the notification cleanup, and is
        // only logged.
        try {
            if (orders.size() > 0) {
                List orderIds = toIds(orders);

                deleteRows("payments", "order_id", orderIds);
                deleteRows("order_items", "order_id", orderIds);
                deleteRows("order_item_ingredients", "order_id", orderIds);
                deleteRows("applied_discounts", "order_id", orderIds);
                deleteRows("order_tax_totalizers", "order_id", orderIds);
                deleteRows("invoice_orders", "order_id", orderIds);
                deleteRows("invoice_positions", "order_id", orderIds);
                deleteRows("order_clients", "order_id", orderIds);
                deleteRows("order_print_events", "order_id", orderIds);
                deleteRows("kitchen_alerts", "order_id", orderIds);
                deleteRows("notes", "order_id", orderIds);
                deleteRows("orders", "id", orderIds);
            }

            // Synced notifications are deleted even when there were no history orders.
            List notificationsIds = toIds(getSyncedNotifications());
            deleteRows("user_notifications", "id", notificationsIds);
        } catch (Exception ex) {
            Log.e(LOG_TAG, ex.toString(), ex);
        }
    }
}
