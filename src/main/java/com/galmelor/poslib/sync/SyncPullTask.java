/*
 * Builds one GET on api/sync/pull that names every table with its offset and PAGE_SIZE as the
 * limit. It stores every row returned and works out, per table, whether another page follows.
 * Tables with more rows are passed on together in a new counters map, so a chain of tasks walks
 * all the pages. Every task, whether cancelled, failed or done, ends with markFinished, so the
 * listener always hears from it.
 */
package com.galmelor.poslib.sync;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.BistroDatabaseHelper;
import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.interfaces.OnPullCompleted;

import org.json.JSONArray;
import org.json.JSONObject;
import org.welroria.WelroRiaInterface;
import org.welroria.generated.TableUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Pulls a group of tables page by page (the full tables, as after logging in) and stores the rows.
 * The counters map each table to the offset pulled so far. The counting run first reports the
 * number of rows to expect ({@link OnPullCompleted#publishMax}); while a table has more rows, the
 * next page is handed to a new task ({@link OnPullCompleted#startSyncThread}).
 */
public class SyncPullTask implements Runnable {

	public static final int PAGE_SIZE = 200;

	/**
	 * Maps table name to row offset; this task reads it but never changes it.
	 */
	public final Map<String, Long> counters;
	public final POSlibApp app;
	public final BistroDatabaseHelper dbHelper;
	public final OnPullCompleted listener;
	public final String name;
	public final boolean countThread;

	public SyncPullTask(final Map<String, Long> counters, final POSlibApp app, final BistroDatabaseHelper dbHelper,
						final OnPullCompleted listener, final String name, final boolean countThread) {
		this.counters = counters;
		this.app = app;
		this.dbHelper = dbHelper;
		this.listener = listener;
		this.name = name;
		this.countThread = countThread;
	}

	@Override
	public void run() {
		Thread.currentThread().setName(SyncPullTask.class.getSimpleName() + "-" + name);
		try {
			// A sync stopped in the meantime still reports this task as finished.
			if (!listener.isSyncing()) {
				listener.markFinished(name + " (cancelled)");
				return;
			}
			Synchronizer.SyncGetRequest request = new Synchronizer.SyncGetRequest("api/sync/pull", app);
			request.addParam("tables", android.text.TextUtils.join(",", counters.keySet()));
			for (Map.Entry<String, Long> counter : counters.entrySet()) {
				// Each offset goes out as <table>_offset, for example <table>_offset=400.
				request.addParam(counter.getKey() + "_offset", counter.getValue());
			}
			request.addParam("limit", PAGE_SIZE);
			JSONObject response = request.getResponseObject();
			JSONObject results = response.optJSONObject("results");
			JSONObject totals = response.optJSONObject("counts");
			if (results == null) {
				throw new SyncException("no results for " + name);
			}
			if (response.has("sync_order")) {
				Synchronizer.startLastSyncOrderAt(response.getLong("sync_order"));
			}
			// Only the counting task publishes the expected total, the sum of the counts for its
			// tables; a table missing from counts adds 0.
			if (countThread && totals != null) {
				int max = 0;
				for (String table : counters.keySet()) {
					max += totals.optInt(table, 0);
				}
				listener.publishMax(max);
			}
			Map<String, Long> next = new HashMap<>();
			int stored = 0;
			for (Map.Entry<String, Long> counter : counters.entrySet()) {
				String table = counter.getKey();
				JSONArray rows = results.optJSONArray(table);
				int count = rows == null ? 0 : rows.length();
				for (int i = 0; i < count; i++) {
					WelroRiaInterface bean = TableUtils.parseBean(table, rows.getJSONObject(i), AbstractBean.getDateFormat());
					// Rows that don't parse are skipped but still count in stored and in the
					// offset.
					if (bean == null) {
						continue;
					}
					// Pulled beans are marked synced and writable before they are stored.
					if (bean instanceof PushableAbstractBean) {
						((PushableAbstractBean) bean).setSynced(true);
						((PushableAbstractBean) bean).setReadOnly(false);
					}
					TableUtils.persist(bean);
				}
				stored += count;
				long offset = counter.getValue() + count;
				long total = totals == null ? offset : totals.optLong(table, offset);
				// Another page follows only when this one was full and rows remain. Offset 0 with
				// 200 rows and a total of 450 gives next 200, then 400, and 50 rows end it.
				// Without counts, total equals offset, so no page follows.
				if (count == PAGE_SIZE && offset < total) {
					next.put(table, offset);
				}
			}
			listener.publish(stored);
			if (!next.isEmpty()) {
				listener.startSyncThread(next, name);
			}
			listener.markFinished(name);
		} catch (Exception e) {
			// On any failure, no follow-up pages are started, and the error is reported before
			// markFinished.
			Log.e(SyncPullTask.class.getName(), "pull of " + name + " failed", e);
			listener.markError(name + ": " + e);
			listener.markFinished(name + " (error)");
		}
	}
}
