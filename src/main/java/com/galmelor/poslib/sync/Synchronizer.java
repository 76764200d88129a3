/*
 * Static helpers the sync loop uses to talk to the back office. pullAllTables and compareSyncOrder
 * read changes, while pushNestedBeansMethod and pushSnapshots send local data. All of them go
 * through the request subclasses at the bottom, which add the access token read from the stored
 * Preferences. The shared state is lastSyncOrder, the cursor of incremental pulls:
 * updateLastSyncOrder only moves it forward, and startLastSyncOrderAt may move it back after
 * whole-table pulls. Both are synchronized on the class, as are the getter and the replacement of
 * the single-thread executor that callers hand work to.
 */
package com.galmelor.poslib.sync;

import android.content.Context;
import android.util.Log;

import com.galmelor.poslib.Configuration;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.BistroDatabaseHelper;
import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Preferences;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.helpers.SyncHelpObject;
import com.galmelor.poslib.sync.requests.BistroGetRequest;
import com.galmelor.poslib.sync.requests.BistroPostAuthorizedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.welroria.WelroRiaDatabaseHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The exchange of table rows with the back office.
 * <ul>
 * <li>pull: GET api/sync/pull gives the rows changed after the last sync order the terminal saw
 * ({"results": {table: [rows]}, "sync_order": n, "payload": [...]}); the answer's sync order is
 * kept for the next pull;</li>
 * <li>orders: GET api/sync/orders gives the ids of orders changed after a sync order;</li>
 * <li>push: POST api/sync/push sends rows made here (nested JSON), which are then marked synced;</li>
 * <li>snapshots: POST api/snapshots sends finished order snapshots.</li>
 * </ul>
 */
public class Synchronizer {

	private static final String TAG = Synchronizer.class.getSimpleName();

	/**
	 * One thread, so submitted tasks run one after another in order. shutdownAndCreateNewExecutor
	 * replaces the whole object, so callers should fetch it through getExecutor each time rather
	 * than keep a reference.
	 */
	private static ExecutorService executor = Executors.newSingleThreadExecutor();

	/** Highest sync order the server reported to this terminal; -1 before the first pull. */
	private static volatile long lastSyncOrder = -1;

	private Synchronizer() {
	}

	public static synchronized ExecutorService getExecutor() {
		return executor;
	}

	/** Drops the executor (a call may hang in it) and starts a fresh one. */
	public static synchronized void shutdownAndCreateNewExecutor() {
		// shutdownNow interrupts the running task and drops the queued ones; those are never moved
		// to the new executor.
		executor.shutdownNow();
		executor = Executors.newSingleThreadExecutor();
	}

	/** Remembers the server's sync order (only ever forward). */
	public static synchronized void updateLastSyncOrder(final long syncOrder) {
		// Example: from 120, a report of 100 leaves 120 and a report of 150 moves it to 150.
		// Starting from -1, the first report of 0 or more is always taken.
		if (syncOrder > lastSyncOrder) {
			lastSyncOrder = syncOrder;
		}
	}

	/**
	 * A pull of whole tables (initial sync, full re-sync) sets where the next pull of changes
	 * starts: at the lowest sync order its answers gave, so no change between them is missed,
	 * and never above them (one kept from an earlier login would skip rows; one below only
	 * pulls some rows again).
	 */
	public static synchronized void startLastSyncOrderAt(final long syncOrder) {
		// Example: from -1, 500 sets 500; later answers of 480 and then 510 leave 480, the lowest.
		lastSyncOrder = lastSyncOrder < 0 ? syncOrder : Math.min(lastSyncOrder, syncOrder);
	}

	static String accessToken() {
		// With no stored Preferences the token is null. GET requests then send an empty
		// private_token, because addParam turns null into "", and POST requests go out without an
		// Authorization header.
		Preferences preferences = Preferences.getPreferences();
		return preferences == null ? null : preferences.getAccessToken();
	}

	/**
	 * Pulls the rows of all tables changed since the last pull; with {@code uuids}, only the orders
	 * with those ids (and their rows).
	 */
	public static JSONObject pullAllTables(final BistroDatabaseHelper dbHelper, final Collection<UUID> uuids,
										   final POSlibApp app) throws Exception {
		PullRequest request = new PullRequest(app);
		// With ids this is a targeted fetch of those orders and sends no since parameter. Without
		// ids it asks for everything after lastSyncOrder, which is -1 before the first pull.
		if (uuids != null) {
			List<String> ids = new ArrayList<>();
			for (UUID uuid : uuids) {
				ids.add(uuid.toString());
			}
			request.addParam("tables", "orders");
			// Example: two ids are sent as "id1,id2" in one uuids parameter.
			request.addParam("uuids", android.text.TextUtils.join(",", ids));
		} else {
			request.addParam("since", lastSyncOrder);
		}
		JSONObject response = request.getResponseObject();
		// Callers can read results without checking for it, even when the server left it out or
		// answered with an empty body, which getResponseObject turns into {}.
		if (!response.has("results")) {
			response.put("results", new JSONObject());
		}
		// A targeted pull by ids leaves the cursor alone, so changes in other tables are still
		// picked up by the next incremental pull.
		if (uuids == null && response.has("sync_order")) {
			updateLastSyncOrder(response.getLong("sync_order"));
		}
		return response;
	}

	/**
	 * Asks which orders changed after the sync order; gives a {@link SyncHelpObject} with the new
	 * sync order and the list of order ids, or null when nothing changed.
	 */
	public static Object compareSyncOrder(final long syncOrder, final POSlibApp app) throws Exception {
		BistroGetRequest request = new SyncGetRequest("api/sync/orders", app);
		request.addParam("sync_order", syncOrder);
		JSONObject response = request.getResponseObject();
		JSONArray array = response.optJSONArray("uuids");
		// A missing or empty uuids array means nothing changed and gives null. Callers must check
		// for null before casting to SyncHelpObject.
		if (array == null || array.length() == 0) {
			return null;
		}
		List<UUID> uuids = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			// UUID.fromString throws IllegalArgumentException on a malformed id, which fails the
			// whole call.
			uuids.add(UUID.fromString(array.getString(i)));
		}
		// If the answer has no sync_order, the one asked with is kept. Example: asked with 40, an
		// answer without sync_order gives 40.
		return new SyncHelpObject(uuids, response.optLong("sync_order", syncOrder));
	}

	/**
	 * Pushes the rows of one root table (with their nested relations). On success they are marked
	 * synced in the database; a refusal throws {@link HandledSyncException}.
	 */
	public static void pushNestedBeansMethod(final String tableName, final List<PushableAbstractBean> beans,
											 final POSlibApp app) throws Exception {
		// A null or empty list sends nothing.
		if (beans == null || beans.isEmpty()) {
			return;
		}
		JSONObject nested = PushableAbstractBean.collectionToNestedJson(tableName, beans);
		SyncPostRequest request = new SyncPostRequest("api/sync/push", app);
		request.addParam("table", tableName);
		request.addParam("data", nested.toString());
		JSONObject response = request.getResponseObject();
		// A missing status counts as a refusal. This includes the explanatory objects that
		// getResponseObject returns for non-2xx answers, so rows are marked synced only after an
		// explicit true.
		if (!response.optBoolean("status", false)) {
			throw new HandledSyncException("push of " + tableName + " refused: " + response.optString("message", response.toString()));
		}
		// Rows are marked one by one after the server accepted them. A failure partway leaves the
		// earlier rows marked and the rest unsynced.
		for (PushableAbstractBean bean : beans) {
			WelroRiaDatabaseHelper.getDB().execSQL("UPDATE " + tableName + " SET is_synced = 1 WHERE id = ?",
					new Object[]{String.valueOf(bean.getId())});
			bean.setSynced(true);
		}
		markRelationsSynced(nested);
		Log.i(TAG, "pushed " + beans.size() + " rows of " + tableName);
	}

	/** Marks the rows nested under the pushed ones (an order's items, payments...) synced too. */
	private static void markRelationsSynced(final JSONObject nested) throws Exception {
		// Walks the nested JSON depth-first. Each entry of data may carry relations, and each
		// relation is an object with table_name and data that is walked the same way, its row ids
		// read from "key".
		JSONArray data = nested.getJSONArray("data");
		for (int i = 0; i < data.length(); i++) {
			JSONArray relations = data.getJSONObject(i).optJSONArray("relations");
			for (int r = 0; relations != null && r < relations.length(); r++) {
				JSONObject relation = relations.getJSONObject(r);
				String table = relation.getString("table_name");
				JSONArray rows = relation.getJSONArray("data");
				// Only tables in Configuration.PUSHABLE_TABLES are updated. The recursion below
				// still descends under other tables, so pushable rows nested beneath an unlisted
				// table are marked too.
				for (int k = 0; Configuration.PUSHABLE_TABLES.contains(table) && k < rows.length(); k++) {
					WelroRiaDatabaseHelper.getDB().execSQL("UPDATE " + table + " SET is_synced = 1 WHERE id = ?",
							new Object[]{String.valueOf(rows.getJSONObject(k).get("key"))});
				}
				markRelationsSynced(relation);
			}
		}
	}

	/** Sends finished order snapshots; true when the server took them all. */
	public static boolean pushSnapshots(final List<JSONObject> snapshots, final POSlibApp app) {
		// Any failure, whether network or JSON, is logged and reported as false rather than
		// thrown.
		try {
			JSONArray array = new JSONArray();
			for (JSONObject snapshot : snapshots) {
				array.put(snapshot);
			}
			SyncPostRequest request = new SyncPostRequest("api/snapshots", app);
			request.addParam("snapshots", array.toString());
			return request.getResponseObject().optBoolean("status", false);
		} catch (Exception e) {
			Log.e(TAG, e.toString(), e);
			return false;
		}
	}

	/** GET with the terminal's token, version and time. */
	static class SyncGetRequest extends BistroGetRequest {
		SyncGetRequest(final String path, final Context context) {
			super(path, context);
			addParam("private_token", accessToken());
			// Every sync GET carries the terminal's current time in the same ISO form used
			// elsewhere in this package.
			addParam("time", JSONParser.formatISODate(new Date()));
		}

		@Override
		public int getReadTimeout() {
			// Raises the read timeout to 60 s from the 20 s default. For these requests
			// BistroRequest.getClient therefore builds a copy of the shared client with this
			// timeout.
			return 60000;
		}
	}

	/** GET api/sync/pull. */
	static class PullRequest extends SyncGetRequest {
		PullRequest(final Context context) {
			super("api/sync/pull", context);
		}
	}

	/** POST with the terminal's access token. */
	static class SyncPostRequest extends BistroPostAuthorizedRequest {
		SyncPostRequest(final String path, final Context context) {
			super(path, accessToken(), context);
		}
	}

	/** The date format rows are pulled in. */
	static java.text.DateFormat dateFormat() {
		return AbstractBean.getDateFormat();
	}
}
