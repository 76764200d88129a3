/*
 * Turns an order into a JSON snapshot and skips it when its hash matches the order's last snapshot
 * hash. Otherwise it records the new hash, saves a snapshot record to storage and starts the sync
 * service with the record's id. The hash ignores volatile fields, so timestamps alone do not
 * produce a new snapshot. Separate helpers pack stored snapshot records into a table-shaped JSON
 * of attributes and rows. Checked exceptions inside the JSON helpers are rethrown unchecked
 * through sneakyThrow.
 */
package com.galmelor.poslib.utils;

import android.content.Intent;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.sync.JSONParser;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.WelroRiaDatabaseHelper;

public class PBLSnapshotUtils {
    public final static String TAG = PBLSnapshotUtils.class.getCanonicalName();

    /**
     * Passes a null cashier, so the cashier falls back to the order's cashier and then to the
     * order's user.
     */
    public static void createSnapshot(Order order, String type, Printer printer, final
    POSlibApp app) throws Exception {
        createSnapshot(order, type, printer, app, null);
    }

    /**
     * Steps run in this order: build the JSON, hash it, compare the hash, save the hash, then
     * build and store the record. A second call with unchanged content returns early.
     */
    public static void createSnapshot(Order order, String type, Printer printer, final POSlibApp app, User cashier) throws Exception {
        JSONObject orderAsJson = buildOrderJson(order);
        String snapshot = orderAsJson.toString();
        final String hash = computeSnapshotHash(snapshot, type);
        if (hash.equals(order.getLastSnapshotHash())) {
            PBLLog.i(TAG, "no changes in snapshot (hash %s)", hash);
            return;
        }

        // The hash is saved before storage and the service start, so if one of those later steps
        // throws, a retry with the same content is skipped as unchanged.
        saveLastSnapshotHash(order, hash);
        Date currentTimeForSync = new Date();
        if (cashier == null) {
            cashier = order.getCashier() != null ? order.getCashier() : order.getUser();
        }

        // This single random id names both the stored record and the sync service request.
        final String bundleSnapshotId = UUID.randomUUID().toString();
        JSONObject snapshotObject = new JSONObject();
        snapshotObject.put("snapshot", snapshot);
        snapshotObject.put("gross_price_total", order.getGrossPriceTotal());
        snapshotObject.put("type", type);
        snapshotObject.put("terminal_short_id", app.getTerminalShortId());
        snapshotObject.put("order_no", order.getOrderNo());
        snapshotObject.put("order_id", order.getId());
        snapshotObject.put("cashier_id", cashier == null ? JSONObject.NULL : cashier.getId());
        snapshotObject.put("printer_name", printer == null ? JSONObject.NULL : printer.getPrinterName());
        snapshotObject.put("printer_type", printer == null ? JSONObject.NULL : printer.getConnectionType());
        snapshotObject.put("printer_protocol", printer == null ? JSONObject.NULL : printer.getProtocol());
        snapshotObject.put("collective", order.isCollective());
        // created_at and updated_at share one timestamp.
        snapshotObject.put("created_at", JSONParser.formatISODate(currentTimeForSync));
        snapshotObject.put("updated_at", JSONParser.formatISODate(currentTimeForSync));
        snapshotObject.put("business_id", app.getCurrentLocation().getBusiness().getId());
        snapshotObject.put("location_id", app.getCurrentLocation().getId());
        snapshotObject.put("destination_server", PBLPreferencesUtils.getURLServer("https://api.pos-backend.example"));

        PBLLog.i(TAG, "creating snapshot %s (hash %s)", bundleSnapshotId, hash);
        PBLStorageUtils.saveSnapshot(snapshotObject.toString(), bundleSnapshotId, app);

        // The service intent carries only the bundle id, not the snapshot itself.
        Intent saveSnapshot = new Intent(app.getApplicationContext(), app.getSyncService());
        saveSnapshot.setAction("add_completed_snapshot");
        saveSnapshot.putExtra("bundle_snapshot_id", bundleSnapshotId);
        app.startService(saveSnapshot);


    }

    // strips volatile fields from the snapshot before hashing it together with the snapshot type
    public static String computeSnapshotHash(String snapshot, String type) {

        // For example, two snapshots that differ only in updated_at or is_synced hash the same,
        // while the same snapshot with a different type hashes differently. The optional trailing
        // comma in each pattern removes the field's separator as well.
        String cleanSnapshot = snapshot.replaceAll("\"paid_at\":\"1970-01-01T00:00:00.000Z\",?", "")
                .replaceAll("\"source\":\"terminal\",?", "")
                .replaceAll("\"updated_at\":\"[^\"]*\",?", "")
                .replaceAll("\"kitchen_notified_at\":\"[^\"]*\",?", "")
                .replaceAll("\"sync_record_last_update\":\"[^\"]*\",?", "")
                .replaceAll("\"last_snapshot_hash\":\"[^\"]*\",?", "")
                .replaceAll("\"sync_order_column\":\\w*,?", "")
                .replaceAll("\"is_synced\":\\w*,?", "");
        // The int sum wraps on overflow, so the hash string can be negative.
        return String.valueOf(cleanSnapshot.hashCode() + type.hashCode());
    }

    /**
     * Builds the order JSON with receipt_status and items that include each item's active set
     * members. Child collections are added only when non-empty. The LinkedHashSet keeps insertion
     * order and adds an item that is equal to an earlier one only once.
     */
    public static JSONObject buildOrderJson(Order order) {
        try {
            JSONObject orderAsJson = order.toJSONObject();
            orderAsJson.put("receipt_status", order.getReceiptStatus());
            Collection<OrderItem> orderItems = new LinkedHashSet<>();
            for (OrderItem item : order.getOrderItems()) {
                orderItems.add(item);
                orderItems.addAll(item.getActiveSetMembers());
            }
            putOrderItems(orderItems, orderAsJson);
            putCollection("notes", order.getNotes(), orderAsJson);
            putCollection("order_tax_totalizers", order.getTaxTotalizers(), orderAsJson);
            putCollection("applied_discounts", order.getAppliedDiscounts(), orderAsJson);
            putCollection("payments", order.getPayments(), orderAsJson);
            putCollection("order_clients", order.getAllOrderClients(), orderAsJson);

            return orderAsJson;
        } catch (final Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Each item's JSON carries its applied discounts and ingredients. The order_items key is
     * always set, even to an empty array.
     */
    public static void putOrderItems(Collection<OrderItem> items, JSONObject parent) {
        try {
            JSONArray array = new JSONArray();
            for (final OrderItem item : items) {
                final JSONObject json = item.toJSONObject();
                putCollection("applied_discounts", item.getAppliedDiscountsToIterate(), json);
                putCollection("order_item_ingredients", item.getOrderItemIngredients(), json);
                array.put(json);
            }
            parent.put("order_items", array);
        } catch (final Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The key is left out entirely when the collection is empty. A null collection throws, and
     * that exception is rethrown unchecked.
     */
    public static void putCollection(final String key, final Collection<? extends PushableAbstractBean> items, final JSONObject parent) {
        try {
            if (items.size() > 0) {
                final JSONArray array = new JSONArray();
                for (final PushableAbstractBean item : items) {
                    final JSONObject json = item.toJSONObject();
                    array.put(json);
                }
                parent.put(key, array);
            }
        } catch (final Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Sets the hash in memory, then writes it straight to the orders table. A failed write is only
     * logged, so the in-memory hash can differ from the stored one.
     */
    public static void saveLastSnapshotHash(Order order, String hash) {
        order.setLastSnapshotHash(hash);
        try {
            String sql = String.format("update %s set %s = '%s' ", "orders", "last_snapshot_hash", hash)
                    + String.format("where %s = '%s'", "id", order.getId().toString());
            WelroRiaDatabaseHelper.getDB().execSQL(sql);
        } catch (Exception e) {
            PBLLog.e(TAG, e, "error updating last snapshot hash for order", e.toString());
        }
    }

    /**
     * The attributes list is added only when there is at least one snapshot, and each row gets a
     * fresh random key. With no snapshots the result has an empty data array and no attributes.
     */
    public static JSONObject snapshotsToNestedJson(Collection<JSONObject> snapshots) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("table_name", "order_snapshots");
        json.put("primary_key", "id");
        JSONArray data = new JSONArray();
        JSONArray attributes = getSnapshotAttributes();
        boolean first = true;
        for (JSONObject snapshot : snapshots) {
            if(first) {
                json.put("attributes", attributes);
                first = false;
            }
            JSONObject dataEntry = new JSONObject();
            dataEntry.put("key", UUID.randomUUID());
            dataEntry.put("row", getRowValues(snapshot, attributes));
            data.put(dataEntry);
        }
        json.put("data", data);
        return json;
    }

    /**
     * Values follow the attribute order. A missing collective becomes false, and any other missing
     * attribute makes get throw JSONException, which is rethrown unchecked.
     */
    public static JSONArray getRowValues(JSONObject snapshot, JSONArray attributes) {
        try {
            JSONArray row = new JSONArray();
            for (int i = 0; i < attributes.length(); i++) {
                String attribute = attributes.getString(i);
                if ("collective".equals(attribute) && !snapshot.has("collective")) {
                    row.put(false);
                } else {
                    row.put(snapshot.get(attribute));
                }
            }
            return row;
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Lists the same keys that createSnapshot writes, except destination_server, in the column
     * order used by getRowValues.
     */
    public static JSONArray getSnapshotAttributes() {
        JSONArray attributes = new JSONArray();
        attributes.put("snapshot");
        attributes.put("gross_price_total");
        attributes.put("type");
        attributes.put("terminal_short_id");
        attributes.put("order_no");
        attributes.put("order_id");
        attributes.put("cashier_id");
        attributes.put("printer_name");
        attributes.put("printer_type");
        attributes.put("printer_protocol");
        attributes.put("collective");
        attributes.put("created_at");
        attributes.put("updated_at");
        attributes.put("business_id");
        attributes.put("location_id");
        return attributes;
    }

    // rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception propagates unchanged. The declared
        // return type lets callers write throw sneakyThrow(e) to satisfy the compiler.
        throw (T) thrown;
    }

}
