/*
 * Runs a background loop that keeps the local POS database in step with a sync server. Each cycle
 * pushes unsynced rows, pulls changed tables and, once nothing else moved and the server has
 * signalled a pending payload, resolves a sync order and pulls the listed orders. Pulled JSON is
 * turned into beans, persisted, and summed up in broadcasts so the UI can reload rooms, users,
 * items, notifications and open orders. The thread waits on its own monitor between cycles: 3
 * seconds while work remains, a long interval when idle. A non-periodic job is reported finished
 * once a cycle goes idle. A separate single-thread scheduler runs an hourly user refresh and a
 * daily fiscal-report reminder shortly before midnight.
 */
package com.galmelor.poslib.sync;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.util.Log;

import com.galmelor.poslib.Configuration;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.BistroDatabaseHelper;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Category;
import com.galmelor.poslib.db.beans.DisabledModule;
import com.galmelor.poslib.db.beans.Discount;
import com.galmelor.poslib.db.beans.DriverSchedule;
import com.galmelor.poslib.db.beans.DriverTask;
import com.galmelor.poslib.db.beans.Item;
import com.galmelor.poslib.db.beans.ItemSet;
import com.galmelor.poslib.db.beans.KitchenAlert;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.MealSize;
import com.galmelor.poslib.db.beans.Menu;
import com.galmelor.poslib.db.beans.ModuleChanges;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.PushableAbstractBean;
import com.galmelor.poslib.db.beans.Reservation;
import com.galmelor.poslib.db.beans.Room;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.db.beans.UserRoles;
import com.galmelor.poslib.db.beans.WorkTime;
import com.galmelor.poslib.enums.ConnectionState;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.helpers.SyncHelpObject;
import com.galmelor.poslib.interfaces.CheckBeanInterface;
import com.galmelor.poslib.interfaces.CheckBeanOrderDependencyInterface;
import com.galmelor.poslib.interfaces.CheckBeanOrderItemDependencyInterface;
import com.galmelor.poslib.interfaces.OnSendingOrderListener;
import com.galmelor.poslib.interfaces.SyncServiceInterface;
import com.galmelor.poslib.tasks.LoadUsersTask;
import com.galmelor.poslib.tasks.RemoveRedundantBeansTask;
import com.galmelor.poslib.utils.AvailabilityUtils;
import com.galmelor.poslib.utils.PBLCommunicationUtils;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDbUtils;
import com.galmelor.poslib.utils.PBLEmenuUtils;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLStorageUtils;
import com.galmelor.poslib.utils.PBLUtils;

import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryLevel;
import io.sentry.protocol.Message;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.welroria.WelroRiaInterface;
import org.welroria.WelroRiaUpdateBuilder;
import org.welroria.generated.DisabledModuleTableWelroRia;
import org.welroria.generated.DiscountTableWelroRia;
import org.welroria.generated.ItemSetTableWelroRia;
import org.welroria.generated.ItemTableWelroRia;
import org.welroria.generated.OrderItemTableWelroRia;
import org.welroria.generated.OrderTableWelroRia;
import org.welroria.generated.TableUtils;
import org.welroria.generated.UserNotificationTableWelroRia;

/**
 * One instance serves one job. service.isRunning() and app.isLoggedIn() are read on every loop
 * pass, so if either turns false the loop ends after the current cycle.
 */
class SyncThread extends Thread implements Constants {

    public final POSlibApp app;
    /**
     * Its isRunning() flag gates the loop, every pull and each persisted table.
     */
    public final SyncServiceInterface service;
    /**
     * Handed back through service.onJobFinished when a non-periodic run goes idle and the loop
     * exits.
     */
    public final JobParameters jobParams;
    /**
     * Used both as the thread name and as a log tag.
     */
    public final String threadName = SyncThread.class.getName();

    // Idle means nothing was pushed or pulled in the last sync
    public volatile boolean syncing = false;
    /**
     * Set to true at the start of every push cycle and on every failure path. pushNestedTables or
     * pullTables clear it only when rows actually move. Together with payloadPending it picks the
     * wait length and decides whether a job ends.
     */
    public volatile boolean idle = true;

    /**
     * True while the server has announced orders to fetch or a stored sync order is being resumed.
     * pullOrders clears it when no UUIDs are left, and any failed cycle clears it too.
     */
    public volatile boolean payloadPending = false;
    /**
     * -1 means no sync order is known. compareSyncOrder updates it from the server reply, and it
     * is written to preferences so an order pull can resume after a restart.
     */
    public volatile long syncOrder = -1;
    /**
     * Epoch millis of the last reachability probe. It limits probes to one per ConnectionState
     * reconnect period.
     */
    public long lastConnectivityCheck = 0l;

    /**
     * Concurrent set of order UUIDs that compareSyncOrder fills. It is passed as a filter to the
     * order pull and cleared afterwards, and duplicate UUIDs collapse into one entry.
     */
    public final Set<UUID> pendingUuids = Collections
            .newSetFromMap(new ConcurrentHashMap<UUID, Boolean>());
    /**
     * Created lazily by ensurePusher and reconnected after every cycle. When the loop ends it is
     * disconnected and dropped, but only if it is active.
     */
    public SyncServicePusher pusher;
    /**
     * Millis of the last successful push cycle. run() uses it to keep at least 3 seconds between
     * cycle starts.
     */
    public volatile long lastSyncTime = 0;

    /**
     * Starts at construction time, so the first printer check fires about two minutes after the
     * thread is created rather than at once.
     */
    public long lastDeviceCheck = System.currentTimeMillis();

    /**
     * Null until the first trackModuleUsage call, which only records the time and reports nothing.
     */
    public Date lastModuleUsageCheck;
    /**
     * Holds the start of the hour in which refreshAvailability last ran. Null forces a run on the
     * first check.
     */
    public Date lastRoomRefresh;
    /**
     * Single-thread scheduler built by scheduleTasks and shut down when run() exits.
     */
    public ScheduledThreadPoolExecutor scheduler;
    /**
     * Counts userRefreshTask runs. Runs 0, 6, 12 and so on also start RemoveRedundantBeansTask.
     */
    public int refreshCount = 0;
    public final static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Only captures collaborators and names the thread. No sync work happens until start() runs
     * run() on the new thread.
     */
    public SyncThread(SyncServiceInterface service, JobParameters jobParams) {
        super();
        this.service = service;
        this.app = service.getApp();
        this.jobParams = jobParams;
        Log.i(SyncService.LOG_TAG, "start");
        setName(threadName);
    }

    /**
     * Sends the close_fiscal_daily_report broadcast only when the reminder preference is on and a
     * fiscal printer is found. Unlike fiscalReminderTask it neither checks whether a report is
     * overdue nor updates the stored reminder date. scheduleTasks schedules it once, 5 seconds
     * after setup.
     */
    private void sendFiscalReportReminder(){
        if(PBLPreferencesUtils.getRemindCloseFiscalDailyReports()) {
            if (PBLPrinterUtils.isFiscalPrinterPresent(app)) {
                app.sendBroadcast(new Intent("close_fiscal_daily_report"));
                Log.i("FiscalReportRemind", "Send now action close_fiscal_daily_report");
            }
        }
    }

    /**
     * Submitted by runSyncCycle to the Synchronizer executor under a two-minute limit. It returns
     * true when the cycle completed and also when the user is logged out and nothing ran. Each
     * failure branch returns false and resets payloadPending and idle, so the loop takes the long
     * wait or finishes the job instead of retrying at the 3-second pace.
     */
    private Boolean pushPendingChanges(){
        try {
            if (app.isLoggedIn()) {
                Log.w("TillApp", "sync");
                // Cleared here so that only this cycle's transfers decide whether the next wait is
                // short.
                idle = true;

                // Local changes go up before server changes come down. Order beans are pulled last
                // and only in a quiet cycle.
                pushNestedTables();
                pullTables();
                // The order pull runs only in a cycle where no rows were pushed or pulled. While
                // tables are still changing, idle stays false, run() keeps the 3-second wait and
                // the order pull is tried in a later cycle.
                if (idle && payloadPending) {
                    compareSyncOrder();
                    pullOrders();
                }
            }
        } catch (IllegalAccessException ile) {
            Log.e(SyncPullTask.class.getName(), ile.toString(), ile);
            payloadPending = false;
            idle = true;
            return false;
        } catch (SSLHandshakeException ssle) {
            Log.e(SyncService.LOG_TAG, ssle.toString(), ssle);
            // Only a handshake failure whose message names certificate path validation raises the
            // wrong-time alert. Other handshake errors are just logged.
            if (ssle.getLocalizedMessage().contains("ExtCertPathValidatorException")) {
                app.runWrongTimeAlert(false);
            }
            payloadPending = false;
            idle = true;
            return false;
        } catch (IOException ioe) {
            app.runApiAlert();
            payloadPending = false;
            idle = true;
            return false;
        } catch (HandledSyncException hse) {
            // Logged only: no toast and no error report, unlike the generic branch below.
            Log.e(SyncService.LOG_TAG, "error on push", hse);
            payloadPending = false;
            idle = true;
            return false;
        } catch (Exception e) {
            payloadPending = false;
            idle = true;
            Log.e(SyncService.LOG_TAG, "error on push", e);
            app.showToast(R.string.bistro_error_push, 2);
            SentryEvent sentryEvent = new SentryEvent(e);
            sentryEvent.setLevel(SentryLevel.WARNING);
            Message msg = new Message();
            msg.setMessage(e.getMessage());
            sentryEvent.setMessage(msg);
            Sentry.captureEvent(sentryEvent);
            return false;
        }

        return true;
    }

    /**
     * Uploads at most five finished snapshots per call. Ids are taken out of the shared
     * SNAPSHOTS_COMPLETE set before the network call, so a parallel call cannot pick the same
     * ones. On success their files are deleted; on failure the ids go back into the set. For
     * example, with 8 ids in the set, the first 5 in iteration order are handled now and 3 wait
     * for a later call.
     */
    private void pushSnapshots() {
        try {
            String[] completeSnapshots;
            int maximumNumberOfSnapshotsToBePushed = 5;
            // Every read or write of the shared set is synchronized on the set itself. The
            // snapshot files are read outside the lock so other threads are not blocked during
            // disk access.
            synchronized (PBLStorageUtils.SNAPSHOTS_COMPLETE) {
                if (PBLStorageUtils.SNAPSHOTS_COMPLETE.size() == 0) {
                    return;
                }
                completeSnapshots = PBLStorageUtils.SNAPSHOTS_COMPLETE
                        .toArray(new String[0]);
                if (completeSnapshots.length > maximumNumberOfSnapshotsToBePushed) {
                    completeSnapshots = Arrays.copyOfRange(completeSnapshots, 0,
                            maximumNumberOfSnapshotsToBePushed);
                }
            }

            List<JSONObject> completeSnapshotRequests = new LinkedList<>();
            JSONObject currentSnapshot;

            for (String snapshotId : completeSnapshots) {
                currentSnapshot = PBLStorageUtils.readSnapshot(snapshotId, app);

                // A snapshot is sent only if its destination_server matches the server URL from
                // preferences, which falls back to a default. Snapshots without that field, or
                // aimed at another server, are removed and deleted at once and never sent.
                if (currentSnapshot.has("destination_server")
                        && currentSnapshot.getString("destination_server").equals(
                        PBLPreferencesUtils.getURLServer("https://api.tillapp.example"))) {

                    completeSnapshotRequests.add(currentSnapshot);
                } else {
                    synchronized (PBLStorageUtils.SNAPSHOTS_COMPLETE) {
                        PBLStorageUtils.SNAPSHOTS_COMPLETE.remove(snapshotId);
                    }
                    PBLStorageUtils.deleteSnapshot(snapshotId);
                }
            }

            // Selected ids leave the set before the upload starts, so a concurrent pushSnapshots
            // call sees only the rest.
            synchronized (PBLStorageUtils.SNAPSHOTS_COMPLETE) {
                for (String completeSnapshot : completeSnapshots) {
                    PBLStorageUtils.SNAPSHOTS_COMPLETE.remove(completeSnapshot);
                }
            }

            if (!completeSnapshotRequests.isEmpty()) {
                // After a successful push every selected file is deleted. The count in the log is
                // the number of selected ids.
                if (Synchronizer.pushSnapshots(completeSnapshotRequests, app)) {
                    Log.i(SyncService.LOG_TAG,
                            "successfully pushed " + completeSnapshots.length + " snapshots");
                    for (String snapshotId : completeSnapshots) {
                        PBLStorageUtils.deleteSnapshot(snapshotId);
                    }
                } else {
                    // A failed push puts the ids back so a later cycle retries them.
                    synchronized (PBLStorageUtils.SNAPSHOTS_COMPLETE) {
                        Collections.addAll(PBLStorageUtils.SNAPSHOTS_COMPLETE, completeSnapshots);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(SyncService.LOG_TAG, e.toString(), e);
        }
    }

    /**
     * Does nothing while offline or logged out. The push and pull run on another executor and are
     * capped at two minutes, so a hung network call cannot hold this loop. Afterwards the pusher
     * is reconnected, connectivity is checked and a last-update broadcast is sent, whatever the
     * outcome.
     */
    public void runSyncCycle() {
        if (!PBLNetworkUtils.isDeviceConnected(app)) {
            return;
        }

        if (!app.isLoggedIn()) {
            return;
        }

        Future<Boolean> pushFuture = Synchronizer.getExecutor().submit(this::pushPendingChanges);
        try {
            // The future yields pushPendingChanges' result. False means a handled failure, so
            // neither the app's last sync date nor lastSyncTime moves forward and no snapshot push
            // starts.
            if (pushFuture.get(2, TimeUnit.MINUTES)) {
                app.setLastSync(PBLDateUtils.getDate());
                lastSyncTime = PBLDateUtils.getDate().getTime();
                pushSnapshotsAsync();
            }
        } catch (TimeoutException e) {
            // On timeout Synchronizer replaces its executor and the future is cancelled with
            // interruption. The pending flags are reset the same way as in the failure branches.
            Synchronizer.shutdownAndCreateNewExecutor();
            payloadPending = false;
            idle = true;
            Log.e(SyncService.LOG_TAG, e.toString(), e);
            pushFuture.cancel(true);
        } catch (Exception e) {
            payloadPending = false;
            idle = true;
            Log.e(SyncService.LOG_TAG, "error on snapshot push", e);
            pushFuture.cancel(true);
        }

        // Runs every cycle, even after a failed push, so a dropped or inactive pusher is rebuilt
        // and reconnected.
        ensurePusher();
        if (pusher != null) {
            pusher.reconnect();
        }
        // checkInternetConnection only probes when the last successful sync is old enough, so this
        // call is normally cheap.
        checkInternetConnection();

        // Sent after every cycle without the bundle_new_order extra. persistPulledBeans sends the
        // same action with that extra.
        Intent intent = new Intent();
        intent.setAction("action_sync_service_last_update");
        app.sendBroadcast(intent);
    }

    /**
     * Runs the snapshot upload on the app's thread pool, so a slow upload does not hold up the
     * next sync cycle on this thread.
     */
    public final void pushSnapshotsAsync() {
        app.getThreadPoolExecutor().execute(this::pushSnapshots);
    }

    /**
     * Called only in a quiet cycle, right after compareSyncOrder has filled pendingUuids. An empty
     * set ends the pending pull and removes the stored payload. Otherwise only the orders array of
     * a UUID-filtered pull is persisted. payloadPending stays true, so the next quiet cycle asks
     * compareSyncOrder again with the updated syncOrder until the server lists no more UUIDs.
     */
    public final void pullOrders() throws Exception {
        // Returns without touching the pending state, so the order pull can resume on a later run.
        if (!service.isRunning()) {
            return;
        }

        if (pendingUuids.isEmpty()) {
            payloadPending = false;
            syncOrder = -1;
            PBLPreferencesUtils.removeResponsePayload();
            return;
        }

        JSONObject result = Synchronizer.pullAllTables(PBLUtils.getDbHelper(app), pendingUuids, app);
        JSONArray orders = result.getJSONObject("results").optJSONArray("orders");
        if (orders != null && orders.length() != 0 && service.isRunning()) {
            persistPulledBeans(orders, "orders");
        }

        // Stores the sync order reached so far, which pullTables reads back through
        // getResponsePayload after a restart.
        PBLPreferencesUtils.putResponsePayload(syncOrder);
        pendingUuids.clear();
    }

    /**
     * Pulls every table without a UUID filter. The payload state changes only while no order pull
     * is pending. A non-empty payload array marks a pull as pending and stores syncOrder. An empty
     * or missing payload resumes a sync order saved in preferences if one exists. Each table in
     * Configuration.PULLABLE_TABLES with a non-empty array is then persisted in that list's order.
     */
    public final void pullTables() throws Exception {
        if (!service.isRunning()) {
            return;
        }

        JSONObject result = Synchronizer.pullAllTables(PBLUtils.getDbHelper(app), null, app);
        JSONObject results = result.getJSONObject("results");
        if (!payloadPending) {
            if (result.has("payload")) {
                payloadPending = !JSONParser.parseArray(result.getJSONArray("payload")).isEmpty();
                if (payloadPending) {
                    // store the sync order so the order pull can be resumed
                    PBLPreferencesUtils.putResponsePayload(syncOrder);
                } else {
                    // resume a pending order pull stored in preferences
                    String orderSyncOrderString = PBLPreferencesUtils.getResponsePayload();
                    if (orderSyncOrderString != null) {
                        // A stored value that is not a valid long makes Long.parseLong throw. That
                        // exception ends the cycle through pushPendingChanges' generic catch.
                        syncOrder = Long.parseLong(orderSyncOrderString);
                        payloadPending = true;
                    }
                }
            } else {
                String orderSyncOrderString = PBLPreferencesUtils.getResponsePayload();
                if (orderSyncOrderString != null) {
                    syncOrder = Long.parseLong(orderSyncOrderString);
                    payloadPending = true;
                }
            }
        }

        if (result.has("tablesSummary")) {
            // The summary is only logged and changes no state.
            Log.i(SyncThread.class.getSimpleName(), "Tables have been pulled!: " + result.getString("tablesSummary"));
        }

        for (final String tableName : Configuration.PULLABLE_TABLES) {
            JSONArray beans = results.optJSONArray(tableName);
            // Tables that are missing or empty are skipped. The service check runs per table, so a
            // stop midway leaves the remaining tables for a later run.
            if (beans != null && beans.length() != 0 && service.isRunning()) {
                idle = false;

                persistPulledBeans(beans, tableName);
            }
        }
    }

    /**
     * Walks the root tables of Configuration.NESTED_PUSH_ROOT_TABLES and pushes rows that are
     * unsynced and not read-only, oldest created first. All tables share a budget of 5 sent beans
     * per cycle. Example: the first table sends 3, leaving 2, so the next table fetches at most 2
     * rows, or 8 for the three tables fetched at four times the budget. Once the budget reaches
     * zero or below, no further tables are read.
     */
    public final void pushNestedTables() throws Exception {
        List<PushableAbstractBean> pushBeans;
        int maxTransactionCount = 5;
        for (String tableName : Configuration.NESTED_PUSH_ROOT_TABLES.keySet()) {
            if (maxTransactionCount <= 0)
                break;

            pushBeans = new ArrayList<>();

            List<? extends WelroRiaInterface> beanList;
            // These three tables fetch four times the remaining budget. A batch from them can
            // therefore push the budget below zero, for example 2 - 8 = -6, which stops the loop.
            if (tableName.equals("order_print_events")
                    || tableName.equals("notes")
                    || tableName.equals("kitchen_alerts")) {
                beanList = TableUtils.getEmptyTable(tableName,
                        "is_synced =0 AND is_read_only = 0",
                        "created_at ASC", maxTransactionCount*4, 0);
            } else {
                beanList = TableUtils.getEmptyTable(tableName, "is_synced =0 AND is_read_only =0", "created_at ASC", maxTransactionCount, 0);
            }

            for (WelroRiaInterface rawBean : beanList) {
                // Each bean is refreshed before its order item or order link is read for the
                // dependency checks.
                rawBean.refresh();
                // A bean tied to an order item is checked against that item first. Otherwise a
                // bean tied to an order is checked against the order. Any other bean goes straight
                // into the batch. A bean with both links is judged only by its order item.
                if (rawBean instanceof CheckBeanOrderItemDependencyInterface
                        && ((CheckBeanOrderItemDependencyInterface) rawBean)
                        .getOrderItem() != null) {

                    handleOrderItemDependentBean(rawBean, pushBeans);
                } else if (rawBean instanceof CheckBeanOrderDependencyInterface
                        && ((CheckBeanOrderDependencyInterface) rawBean)
                        .getOrder() != null) {

                    handleOrderDependentBean(rawBean, pushBeans);
                } else {
                    // The cast expects every fetched bean to be a PushableAbstractBean. A
                    // ClassCastException would end the cycle through pushPendingChanges' generic
                    // catch.
                    pushBeans.add((PushableAbstractBean) rawBean);
                }
            }


            // The budget shrinks by the number of beans sent, not fetched. Beans held back by an
            // unpushed parent therefore do not use up the budget.
            if (pushBeans.size() > 0) {
                idle = false;
                Synchronizer.pushNestedBeansMethod(tableName, pushBeans, app);

                maxTransactionCount -= pushBeans.size();
            }
        }
    }

    /**
     * Starts the printer service with the connection-check action at most once every 120000 ms,
     * which is two minutes. The timestamp is taken after the start request.
     */
    public final void checkPrinterConnections(){
        if (System.currentTimeMillis() > this.lastDeviceCheck + 120000L) {
            Intent i = new Intent(app, app.getPrinterService());
            i.setAction("org.railwaymen.galmelor.printer.ACTION_DEVICES_CHECK_CONNECTION");
            this.app.startService(i);
            this.lastDeviceCheck = System.currentTimeMillis();
        }
    }
    /**
     * Compares the calendar day of the stored reminder date with today's and is true only when
     * more than one whole day lies between them. A stored date on day 10 with today on day 12
     * gives 2 and reminds; day 11 gives 1 and does not. TimeUnit.toDays truncates, so a gap just
     * under 48 hours also counts as 1. No stored date means false.
     */
    public final boolean shouldRemindFiscalReport() {
        Date lastSavedDate = PBLPreferencesUtils.getRemindCloseFiscalDailyReportsLastDate();
        boolean shouldRemind = false;
        if(lastSavedDate != null) {
            Log.i("FiscalReportRemind", "Last saved date: " + JSONParser.formatISODate(lastSavedDate));
            Calendar lastSavedDay = PBLDateUtils.getDateAsDay(lastSavedDate);
            Log.i("FiscalReportRemind", "Last saved day: " + JSONParser.formatISODate(lastSavedDay.getTime()));
            Calendar currentDay = PBLDateUtils.getDateAsDay(PBLDateUtils.getDate());
            Log.i("FiscalReportRemind", "Current day: " + JSONParser.formatISODate(currentDay.getTime()));
            if(currentDay.after(lastSavedDay)) {
                long difference = currentDay.getTimeInMillis() - lastSavedDay.getTimeInMillis();
                shouldRemind = TimeUnit.MILLISECONDS.toDays(difference) > 1;
            }
        }
        return shouldRemind;
    }

    /**
     * Scheduled daily by scheduleTasks. With reminders enabled it broadcasts when the report is
     * overdue and a fiscal printer is present, then stores the current date even if nothing was
     * sent, so each run resets the baseline. With reminders disabled it clears the stored date,
     * which makes both overdue checks return false.
     */
    public final Runnable fiscalReminderTask = new Runnable() {
        @Override
        public void run() {
            if(PBLPreferencesUtils.getRemindCloseFiscalDailyReports()) {
                if(SyncThread.this.isFiscalReportOverdue()){
                    if(PBLPrinterUtils.isFiscalPrinterPresent(SyncThread.this.app)) {
                        SyncThread.this.app.sendBroadcast(new Intent("close_fiscal_daily_report"));
                        Log.i("FiscalReportRemind", "Send action close_fiscal_daily_report");
                    }
                }
                PBLPreferencesUtils.putRemindCloseFiscalDailyReportsLastDate(PBLDateUtils.getDate());
            } else {
                PBLPreferencesUtils.putRemindCloseFiscalDailyReportsLastDate(null);
                Log.i("FiscalReportRemind", "Clear date: ");
            }
        }
    };

    /**
     * Loads active items, item sets and discounts and persists each bean whose computed
     * availability differs from its isAvailable flag. Only changes to items or item sets trigger
     * the reload broadcast; discount changes are persisted without one.
     */
    public final void refreshAvailability(){
        boolean changes = false;

        List<Item> items = ItemTableWelroRia.get("active=1", null);
        for (Item i: items) {
            boolean availableNow = AvailabilityUtils.isAvailableNow(i);
            if(availableNow != i.isAvailable()){
                i.persist();
                changes = true;
            }
        }

        List<ItemSet> itemSets = ItemSetTableWelroRia.get("active=1", null);
        for (ItemSet i: itemSets) {
            boolean availableNow = AvailabilityUtils.isAvailableNow(i);
            if(availableNow != i.isAvailable()){
                i.persist();
                changes = true;
            }
        }

        List<Discount> discounts = DiscountTableWelroRia.get("active=1", null);
        for (Discount i: discounts) {
            boolean availableNow = AvailabilityUtils.isAvailableNow(i);
            if(availableNow != i.isAvailable()){
                i.persist();
            }
        }

        if(changes){
            Intent intent = new Intent();
            intent.setAction("action_reload_categories_and_items");
            app.sendBroadcast(intent);
        }

    }

    /**
     * Throttled by 900000 ms, which is 15 minutes, counted from the start of the hour of the last
     * run because the stored time has minutes and seconds set to zero. Trace: a run at 10:50
     * stores 10:00, and a call at 10:50:03 is already past 10:15, so it runs again. Calls are
     * skipped only while the current time is within 15 minutes of the stored hour start.
     */
    public final void refreshAvailabilityPeriodically(){
        Date now = PBLDateUtils.getDate();
        if(lastRoomRefresh == null || now.getTime() > lastRoomRefresh.getTime() + 900000){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(PBLDateUtils.getDate());
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            lastRoomRefresh = calendar.getTime();
            refreshAvailability();
        }
    }

    /**
     * Works only in kiosk or table mode. The first call just records the time. Later, once more
     * than 900000 ms have passed, the elapsed millis are reported as an int duration for the
     * active module and the timestamp moves to now. Example: 16 minutes report 960000.
     */
    public final void trackModuleUsage(){
        if(!app.isPOSkiosk() && !app.isPOStable()) return;
        if(lastModuleUsageCheck == null){
            lastModuleUsageCheck = PBLDateUtils.getDate();
            return;
        }
        Date now = PBLDateUtils.getDate();
        if(now.getTime() > lastModuleUsageCheck.getTime() + 900000){
            long duration = now.getTime() - lastModuleUsageCheck.getTime();
            lastModuleUsageCheck = now;
            if(app.isPOSkiosk()){
                ModuleChanges.changeModuleDuration(com.galmelor.poslib.enums.Module.poskiosk, app, (int)duration);
            } else if(app.isPOStable()){
                ModuleChanges.changeModuleDuration(com.galmelor.poslib.enums.Module.postable, app, (int)duration);
            }
        }
    }

    /**
     * Decides the fate of a bean from its parent order item's push status. If the parent is
     * pushed, the bean joins the batch. If no parent row is found, the bean becomes read-only and
     * is saved, so the is_read_only = 0 filter in pushNestedTables skips it from then on. If the
     * parent exists but is unpushed, only updatedAt is bumped and saved; the bean stays unsynced
     * and is fetched again in a later cycle at its old created_at position.
     */
    public final void handleOrderItemDependentBean(WelroRiaInterface rawBean, List<PushableAbstractBean> pushBeans) {
        AbstractBean rawOrderItem = ((CheckBeanOrderItemDependencyInterface) rawBean)
                .getOrderItem();

        if (rawOrderItem != null) {
            List<OrderItem> pushedOrderItem = OrderItemTableWelroRia.getOrderItemPushStatus("id='"+rawOrderItem.getId()+"'", null, 1, 0);

            if (!pushedOrderItem.isEmpty() && pushedOrderItem.get(0).isPushed()) {
                pushBeans
                        .add((PushableAbstractBean) rawBean);
            } else if (pushedOrderItem.isEmpty()) {
                ((PushableAbstractBean) rawBean).setReadOnly(true);
                rawBean.persist();
            } else {
                ((PushableAbstractBean) rawBean).setUpdatedAt(PBLDateUtils
                        .getDate());
                rawBean.persist();
            }
        }
    }

    /**
     * Same three outcomes as handleOrderItemDependentBean, but judged by the push status of the
     * parent order. A missing order row makes the bean read-only; an unpushed order only bumps
     * updatedAt so the bean is retried later.
     */
    public final void handleOrderDependentBean(WelroRiaInterface rawBean, List<PushableAbstractBean> pushBeans) {
        AbstractBean rawOrder = ((CheckBeanOrderDependencyInterface) rawBean)
                .getOrder();
        if (rawOrder != null) {
            List<Order> pushedOrder = OrderTableWelroRia.getOrderPushStatus("id='"+rawOrder.getId()+"'", null, 1, 0);

            if (!pushedOrder.isEmpty() && pushedOrder.get(0).isPushed()) {
                pushBeans.add((PushableAbstractBean) rawBean);
            } else if (pushedOrder.isEmpty()) {
                ((PushableAbstractBean) rawBean).setReadOnly(true);
                rawBean.persist();
            } else {
                ((PushableAbstractBean) rawBean).setUpdatedAt(PBLDateUtils
                        .getDate());
                rawBean.persist();
            }
        }
    }

    /**
     * Sends the current syncOrder to the server. Only a SyncHelpObject reply updates syncOrder and
     * adds its UUIDs to pendingUuids. Any other reply leaves both as they are, so an empty set
     * makes the following pullOrders end the pending pull.
     */
    public final void compareSyncOrder() throws Exception {
        Object object = Synchronizer.compareSyncOrder(syncOrder, app);
        if (object instanceof SyncHelpObject) {
            SyncHelpObject helpObject = (SyncHelpObject) object;
            syncOrder = helpObject.getSyncOrder();
            //noinspection unchecked
            pendingUuids.addAll((List<UUID>) helpObject.getObject());
        }
    }

    /**
     * Null-safe UUID comparison: a null first argument never matches, even when the second one is
     * also null.
     */
    public final boolean isSameUuid(final UUID savingOrderId, final UUID id) {
        if (savingOrderId != null) {
            return savingOrderId.equals(id);
        }
        return false;
    }

    /**
     * The monitor on this object is held for a whole iteration, network work included. lock.wait
     * releases it until the timeout expires or a notify on this object wakes the thread early.
     */
    @Override
    public void run() {
        while (service.isRunning() && app.isLoggedIn()) {
            synchronized (lock) {
                try {
                    syncing = true;
                    long toWait = 3000L;
                    // Keeps cycles at least 3000 ms apart. A sync that finished 1200 ms ago leads
                    // to a wait of 1800 ms. Math.abs turns a backwards clock jump into a positive
                    // offset: a 1000 ms jump back gives a wait of 2000 ms.
                    if (lastSyncTime > 0) {
                        long waitOffset = Math.abs(PBLDateUtils.getDate().getTime() - lastSyncTime);
                        if(waitOffset < toWait) {
                            lock.wait(toWait - waitOffset);
                        }
                    }
                    runSyncCycle();
                    app.refreshConnectionState();

                    // Cleared before the housekeeping steps, which run after every cycle whether
                    // or not the sync succeeded.
                    syncing = false;
                    refreshAvailabilityPeriodically();
                    trackModuleUsage();
                    checkPrinterConnections();
                    SyncCartThread.checkCart();

                    // A periodic service waits 3 seconds while work remains and
                    // POSlibApp.LONG_SYNC_INTERVAL when idle with nothing pending. A job-driven
                    // run keeps the 3-second pace until it goes idle, then reports the job
                    // finished and leaves the loop.
                    if(service.isPeriodic()) {
                        toWait = 3000L;
                        if (idle && !payloadPending) {
                            toWait = POSlibApp.LONG_SYNC_INTERVAL;
                        }
                        lock.wait(toWait);
                    } else if(!idle || payloadPending) {
                        lock.wait(toWait);
                    } else {
                        service.onJobFinished(jobParams);
                        break;
                    }
                } catch (InterruptedException e) {
                    // Catching InterruptedException clears the thread's interrupt status. The loop
                    // carries on and only its running and logged-in conditions can end it.
                    Log.e(SyncService.LOG_TAG, "sync thread interrupted during sleep", e);
                    syncing = false;
                }
            }
        }

        // Runs once the loop ends. An inactive pusher is left in place. Shutting the scheduler
        // down stops its periodic tasks by default, while a one-shot delayed task that is still
        // waiting runs by default.
        if (pusher != null && pusher.isPusherActive()) {
            pusher.disconnect();
            pusher = null;
        }
        if (scheduler != null) {
            scheduler.shutdown();
        }
        Log.i(SyncService.LOG_TAG, "users checking is Shutdown ");
    }

    /**
     * Prepares bean and persists it into a local database.
     *
     * @param beans bean objects to be parsed
     * @param tableName table name from which bean has been pulled
     * @throws Exception if any problem has occurred
     */
    public final void persistPulledBeans(JSONArray beans, String tableName) throws Exception {

        // Flags, counters and sets collect what changed across the whole array, so each broadcast
        // after the loop goes out at most once per call instead of once per bean.
        Set<UUID> kitchenAlerts = new HashSet<>();
        Set<UUID> userNotifications = new HashSet<>();
        boolean syncRoom = false;
        boolean syncUsers = false;
        boolean syncDisabledModules = false;
        boolean syncRecipients = false;
        boolean syncItems = false;
        boolean menuChanged = false;
        boolean avatarChanged = false;
        boolean refreshBooking = false;
        boolean syncSellers = false;

        boolean showUserNotification = false;
        int showUserKitchenNotification = 0;
        boolean reloadWorkingScreen = false;

        // Once a bean of a locally saving order is skipped, this id keeps later beans of the same
        // order skipped in this call, even if the save finishes partway through the array.
        UUID savingOrderId = null;

        for (int i = 0; i < beans.length(); i++) {
            // A null result matches none of the type checks and is dropped by the null check in
            // the final persist branch.
            WelroRiaInterface bean = TableUtils.parseBean(tableName, beans.getJSONObject(i), AbstractBean.getDateFormat());

            // Pulled rows are stored as synced and writable. The is_synced = 0 AND is_read_only =
            // 0 query in pushNestedTables then does not send them back, and a row made read-only
            // earlier becomes writable again.
            if (bean instanceof PushableAbstractBean) {
                ((PushableAbstractBean) bean).setSynced(true);
                ((PushableAbstractBean) bean).setReadOnly(false);
            }

            // This chain only sets UI flags and applies the current location; which branch
            // persists the bean is decided further down. Only the first matching branch applies.
            if (bean instanceof WorkTime
                    || bean instanceof UserRoles
                    || bean instanceof User) {
                syncUsers = true;
            } else if (bean instanceof Location) {
                // Only a pulled copy of the current location is applied. It takes the disabled
                // modules from the local table, refreshes its business, carries over the local
                // blocking flags and then replaces the current location. Any change in the
                // show-avatar flag or in the big avatar path marks the avatar as changed; for
                // example, a null local path with a non-null pulled path counts as a change.
                if (bean.equals(this.app.getCurrentLocation())) {
                    Location location = (Location) bean;
                    location.setDisabledModules(DisabledModuleTableWelroRia.getAll(null, 0, 0));
                    location.getBusiness().refresh();

                    if ((location.isShowAvatar() && !this.app.getCurrentLocation().isShowAvatar())
                            || (!location.isShowAvatar() && this.app.getCurrentLocation().isShowAvatar())
                            || (location.getAvatarBigPath() != null && this.app.getCurrentLocation().getAvatarBigPath() == null)
                            || (location.getAvatarBigPath() != null && !location.getAvatarBigPath().equals(this.app.getCurrentLocation().getAvatarBigPath()))
                            || (location.getAvatarBigPath() == null && this.app.getCurrentLocation().getAvatarBigPath() != null))   {
                        avatarChanged = true;
                    }

                    // Copied from the current location so that replacing it does not change the
                    // terminal's blocked, unlocked or subscription-blocked state.
                    location.setTerminalBlocked(this.app.getCurrentLocation().isTerminalBlocked());
                    location.setAlreadyUnlocked(this.app.getCurrentLocation().isAlreadyUnlocked());
                    location.setTerminalBlockedThroughSubscription(this.app.getCurrentLocation().isTerminalBlockedThroughSubscription());

                    this.app.setCurrentLocation(location);
                    PBLEmenuUtils.setMeanPrice(location.isAveragePizzaPrice());
                }
            } else if (bean instanceof Item
                    || bean instanceof ItemSet
                    || bean instanceof Category
                    || bean instanceof MealSize) {
                syncItems = true;
            } else if (bean instanceof Room) {
                syncRoom = true;
            } else if (bean instanceof Menu) {
                menuChanged = true;
            } else if (bean instanceof OrderClient
                    && ((OrderClient) bean).getType().equals(OrderClient.OrderClientType.recipient)) {
                syncRecipients = true;
            } else if (bean instanceof DisabledModule) {
                syncDisabledModules = true;
            } else if (bean instanceof Reservation) {
                // With the booking module enabled, each pulled reservation sends its two
                // broadcasts right away inside the loop, not batched after it.
                if (PBLUtils.isModuleEnabled(DisabledModule.ModuleType.booking,
                        app.getCurrentLocation())) {
                    Intent reservationIntent = new Intent();
                    reservationIntent.setAction("action_update_reservation");

                    app.prepareBeanToPass(reservationIntent, (Reservation) bean,
                            "bundle_reservation_id",
                            PBLCommunicationUtils
                                    .getPassReservationFromSync((UUID) bean.getId()));
                    app.sendBroadcast(reservationIntent);

                    Intent intent = new Intent();
                    intent.setAction("action_update_booking_button");
                    app.sendBroadcast(intent);

                }
            } else if (bean instanceof DriverSchedule
                    || bean instanceof DriverTask) {
                syncSellers = true;
            } else if (bean instanceof KitchenAlert) {
                KitchenAlert alert = (KitchenAlert) bean;
                // Only kitchen-type alerts addressed to the current cashier count. Active ones
                // raise the notification count, and any of them, active or not, triggers the
                // open-orders reload.
                if (alert.getType() == KitchenAlert.KitchenAlertType.kitchen_alert) {
                    AbstractBean cashier = app.getCurrentCashier();
                    if (cashier != null && cashier.equals(((KitchenAlert) bean).getUser())) {
                        if (alert.isActive()) {
                            ++showUserKitchenNotification;
                        }
                        reloadWorkingScreen = true;
                    }
                }
            }

            // skip beans belonging to an order that is being saved locally
            boolean ignoreOrderPulledFromServer = false;
            // app.isSaving covers the order currently being saved. isSameUuid extends the skip to
            // the rest of this batch once the order has been seen.
            if (bean instanceof OnSendingOrderListener) {
                UUID orderId = ((OnSendingOrderListener) bean).getOrderId();
                ignoreOrderPulledFromServer =
                        app.isSaving(orderId) || isSameUuid(savingOrderId, orderId);

                if (ignoreOrderPulledFromServer) {
                    savingOrderId = ((OnSendingOrderListener) bean).getOrderId();
                }
            }

            if (ignoreOrderPulledFromServer) {
                Log.e(threadName, "ORDER SAVING, IGNORE PERSIST");
            } else {
                if (bean instanceof Order) {
                    // Orders go through SyncServiceUtils.verifyOrder instead of TableUtils.persist
                    // here. A true result marks delivery recipients for a refresh.
                    if (SyncServiceUtils.verifyOrder((Order) bean, app, false)) {
                        syncRecipients = true;
                    }

                    if (app.isRefreshingOrder()) {
                        Intent intent = new Intent();
                        intent.setAction("action_refresh_order_id");
                        intent.putExtra("bundle_order_id",
                                bean.getId().toString());
                        app.sendBroadcast(intent);
                    }
                    // Any pulled order sets bundle_new_order in the final broadcast and reloads
                    // the open-orders screen.
                    showUserNotification = true;
                    reloadWorkingScreen = true;
                } else if (bean instanceof CheckBeanInterface) {
                    // requires refresh after successful persist
                    UUID orderViewId = SyncServiceUtils
                            .verifyBean((CheckBeanInterface) bean);
                    if (orderViewId != null) {
                        kitchenAlerts.add(orderViewId);
                    }
                } else if (bean instanceof Printer) {
                    // A printer of another terminal is simply persisted. For this terminal, an
                    // active printer goes to addOrReplacePrinter and an inactive one is removed
                    // and then persisted. Exceptions are logged and the finally block always ends
                    // the transaction begun here.
                    try {
                        PBLDbUtils.beginTransaction();
                        if (!app.getTerminalShortId().equals(((Printer) bean).getTerminalShortId())) {
                            bean.persist();
                        } else {
                            if (((Printer) bean).isActive()) {
                                this.app.addOrReplacePrinter((Printer) bean);
                            } else {
                                this.app.removePrinter((Printer) bean);
                                bean.persist();
                            }
                        }
                    } catch (Exception e) {
                        Log.e(SyncThread.class.getSimpleName(), e.toString(), e);
                    } finally {
                        PBLDbUtils.endTransaction();
                    }

                } else if (bean instanceof UserNotification) {
                    // A reservation-type notification without a receiver announces a new
                    // reservation when that preference is on. A public-API reservation
                    // notification marks the booking list for reload. The stored copy decides what
                    // happens next: its displayed flag is kept, a pulled copy that is not newer is
                    // never rewritten, and a newer one is saved.
                    UserNotification userNotificationBean = (UserNotification) bean;
                    if (((UserNotification) bean).getType() == UserNotification.UserAlertType.public_api &&
                            ((UserNotification) bean).getPublicApiTarget() == Target.reservation) {
                        refreshBooking = true;
                    }
                    if(((UserNotification) bean).getType() == UserNotification.UserAlertType.reservation &&
                            ((UserNotification) bean).getReceiverUserId() == null && PBLPreferencesUtils.isShowReservation()){
                        this.app.sendBroadcast(new Intent("action_new_reservation"));
                    }
                    List<UserNotification> fromSQltNotification = UserNotificationTableWelroRia.get("id=\"" + bean.getId() + "\"", null, 1, 0);
                    UserNotification usNotification = null;
                    if (!fromSQltNotification.isEmpty()) {
                        usNotification = fromSQltNotification.get(0);
                    }
                    if (usNotification != null && usNotification.isDisplayed()) {
                        ((UserNotification) bean).setDisplayed(true);
                    }

                    // With local updatedAt T, a pulled copy at T takes the equal branch, one at
                    // T-1 is dropped, and one at T+1 is persisted.
                    boolean ignoreUpdate = usNotification != null
                            && usNotification.getUpdatedAt().compareTo(((UserNotification) bean).getUpdatedAt()) >= 0;

                    if (ignoreUpdate) {
                        // Equal timestamps only make the stored row writable, raise its sync order
                        // if the pulled one is higher, and re-announce kitchen notifications.
                        // Because the update matches on the stored updated_at, a row that changed
                        // in the meantime is left alone.
                        if (usNotification.getUpdatedAt().compareTo(((UserNotification) bean).getUpdatedAt()) == 0) {
                            WelroRiaUpdateBuilder updateBuilder = new WelroRiaUpdateBuilder();
                            updateBuilder.put("is_read_only", false);
                            if (usNotification.getSyncOrder() < ((AbstractBean) bean).getSyncOrder()) {
                                updateBuilder.put("sync_order_column", ((AbstractBean) bean).getSyncOrder());
                            }

                            if (((UserNotification) bean).getType() == UserNotification.UserAlertType.kitchen) {
                                userNotifications.add((UUID) bean.getId());
                                app.setNotificationState(PBLUtils.checkNotificationState(app, userNotificationBean));
                            }

                            UserNotificationTableWelroRia.update(updateBuilder, "id='" + usNotification.getId() +
                                    "' AND updated_at=" + usNotification.getUpdatedAt().getTime());
                        }
                    } else {
                        // Newer notifications are announced after the loop, except authorization
                        // ones, and are persisted only while the database is open.
                        if(((UserNotification) bean).getType() != UserNotification.UserAlertType.authorization) {
                            userNotifications.add((UUID) bean.getId());
                        }
                        userNotificationBean.rewriteFromPayload();
                        if(BistroDatabaseHelper.getDatabase() != null) {
                            TableUtils.persist(bean);
                            app.setNotificationState(PBLUtils.checkNotificationState(app, userNotificationBean));
                        }
                    }
                } else {
                    // With no open database the bean is dropped for this pull.
                    if (BistroDatabaseHelper.getDatabase() != null) {
                        if (bean != null) {
                            TableUtils.persist(bean);
                        }
                    }
                }
            }
        }

        // Rooms are reloaded only when the tables module is enabled for the current location.
        if (syncRoom && PBLUtils.isModuleEnabled(DisabledModule.ModuleType.tables,
                app.getCurrentLocation())) {
            app.initLocationRooms(false);
            Intent intent = new Intent();
            intent.setAction("action_sync_new_room");
            app.sendBroadcast(intent);
        }

        if (syncDisabledModules) {
            Intent intent = new Intent();
            intent.setAction("action_disabled_module");
            app.sendBroadcast(intent);
        }

        // Recipient changes, from recipient clients or verified orders, are broadcast only when
        // the delivery settlement module is enabled.
        if (syncRecipients && PBLUtils.isModuleEnabled(
                DisabledModule.ModuleType.delivery_settlement,
                app.getCurrentLocation())) {
            Intent intent = new Intent();
            intent.setAction("action_activity_delivery_settlement");
            app.sendBroadcast(intent);
        }

        if (syncUsers) {
            Intent intent = new Intent();
            intent.setAction("action_sync_service_users");
            app.sendBroadcast(intent);
        }

        if (syncItems) {
            Intent intent = new Intent();
            intent.setAction("action_reload_categories_and_items");
            app.sendBroadcast(intent);
        }

        // The menu-changed flag is reset before the menu is rebuilt.
        if (menuChanged) {
            app.setMenuChanged(false);
            app.initMenu();
        }

        if (refreshBooking) {
            Intent intent = new Intent();
            intent.setAction("action_reload_reservation");
            app.sendBroadcast(intent);
        }

        if (avatarChanged) {
            Intent intent = new Intent();
            intent.setAction("action_reload_avatar");
            app.sendBroadcast(intent);
        }

        if (syncSellers) {
            Intent intent = new Intent("action_refresh_van_seller");
            app.sendBroadcast(intent);
        }

        // The kitchen count goes out only when the kitchen info preference is on. The open-orders
        // reload below does not depend on that preference.
        if (showUserKitchenNotification > 0 && PBLPreferencesUtils.isKitchenInfo()) {
            Intent intent = new Intent("action_new_kitchen_notification");
            intent.putExtra("count", showUserKitchenNotification);
            app.sendBroadcast(intent);
        }

        // New notification ids are sent as a JSON array string and only with the communicator
        // module enabled. The app's listener, if set, then receives the current notification state
        // with false as its second argument.
        if (!userNotifications.isEmpty() && PBLUtils.isModuleEnabled(
                DisabledModule.ModuleType.communicator,
                app.getCurrentLocation())) {
            JSONArray notifications = new JSONArray();
            for (UUID id : userNotifications) {
                notifications.put(id.toString());
            }
            Intent intent = new Intent();
            intent.putExtra("bundle_user_notifications", notifications.toString());
            intent.setAction("action_sync_new_user_alerts");
            app.sendBroadcast(intent);
            if (app.getOnNotificationChangeState() != null) {
                app.getOnNotificationChangeState().onNotificationState(app.getNotificationState(), false);
            }
        }

        if (reloadWorkingScreen || showUserKitchenNotification > 0) {
            Intent intent = new Intent();
            intent.setAction("action_reload_open_orders");
            app.sendBroadcast(intent);
        }

        // The set holds each order view id once, so the kitchen receiver is told once per view,
        // after every bean in the array has been handled.
        for (UUID id : kitchenAlerts) {
            app.getKitchenBroadcastReceiver().orderChanged(id, null);
        }

        // Sent on every call. bundle_new_order tells receivers whether an order was pulled.
        Intent intent = new Intent();
        intent.setAction("action_sync_service_last_update");
        intent.putExtra("bundle_new_order", showUserNotification);
        app.sendBroadcast(intent);
    }

    /**
     * Probes only when a last sync exists, the screen is on, the last sync is older than
     * ConnectionState's error period, and the last probe is older than its reconnect period. The
     * probe is a GET to a fixed public address with 5 to 10 second timeouts. A failure or
     * non-success response switches Wi-Fi off and on with 5-second pauses, which blocks this
     * thread for about ten seconds while it holds the sync lock. Errors are only logged.
     */
    public final void checkInternetConnection() {
        try {
            if (app.getLastSync() != null) {
                long syncDate = System.currentTimeMillis();
                PowerManager powerManager = (PowerManager) app.getSystemService(Context.POWER_SERVICE);

                boolean isScreenOn = powerManager.isScreenOn();
                boolean checkConnectionNeeded = syncDate > app.getLastSync().getTime() + ConnectionState.getErrorPeriod();
                boolean reconnectNeeded = isScreenOn && checkConnectionNeeded && syncDate > lastConnectivityCheck + ConnectionState.getReconnectPeriod();

                if (reconnectNeeded) {
                    // Recorded before the probe, so a failed or slow probe still counts toward the
                    // reconnect period.
                    lastConnectivityCheck = System.currentTimeMillis();

                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(5, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(5, TimeUnit.SECONDS)
                            .build();

                    Request request = new Request.Builder().url("https://www.google.com/").build();
                    Call call = client.newCall(request);
                    Response response = null;

                    try {
                        response = call.execute();
                        if (response != null && response.body() != null) {
                            // Don't forget to close the response
                            response.body().close();
                        }
                    } catch (IOException e) {
                        Log.e(threadName, e.toString(), e);
                    }
                    // isSuccessful reads only the status code, so it still works after the body
                    // has been closed. A null response means the call threw.
                    if (response == null || !response.isSuccessful()) {
                        try {
                            WifiManager wfManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
                            wfManager.setWifiEnabled(false);
                            Thread.sleep(5000);
                            wfManager.setWifiEnabled(true);
                            Thread.sleep(5000);
                        } catch (Exception e) {
                            Log.e(threadName, e.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(threadName, e.toString(), e);
        }
    }

    /**
     * Reuses a live scheduler and builds a new one only when none exists or the old one is shut
     * down. Every call adds its tasks again. The user refresh first runs after 60 minus the
     * current minute, then hourly; from 10:25 that is 35 minutes, so about 11:00 plus the current
     * seconds. The fiscal reminder first runs five minutes before the next midnight, then every 24
     * hours.
     */
    public void scheduleTasks() {
        if (this.scheduler == null) {
            this.scheduler = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(1);
        } else if (this.scheduler.isTerminated() || this.scheduler.isTerminating() || this.scheduler.isShutdown()) {
            this.scheduler = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(1);
        }

        Calendar synchDate = Calendar.getInstance();
        synchDate.setTime(PBLDateUtils.getDate());
        int minute = synchDate.get(Calendar.MINUTE);


        this.scheduler.scheduleAtFixedRate(userRefreshTask,
                60 - minute, 60, TimeUnit.MINUTES);

        Calendar midnightDate = PBLDateUtils.getDateAsDay(PBLDateUtils.getDate());
        midnightDate.add(Calendar.DATE, 1);

        // Millis until five minutes before the next midnight. At 23:57 this is 3 minutes minus 5
        // minutes, which is negative, so the delay below is raised to the 5-second minimum.
        long delay = midnightDate.getTime().getTime() - synchDate.getTime().getTime() - 5* 60 * 1000;

        Log.i("FiscalReportRemind", "Setting executor: " + delay + "ms");
        long oneDay = 24 * 60 * 60 * 1000L;
        scheduler.scheduleAtFixedRate(fiscalReminderTask, delay >= 5000L ? delay : 5000L, oneDay, TimeUnit.MILLISECONDS);

        // When more than one whole day has passed since the last reminder and the daily task is
        // still over five minutes away, a one-off reminder goes out after 5 seconds.
        if (shouldRemindFiscalReport() && delay > 5* 60 * 1000) {
            Log.i("FiscalReportRemind", "Check now");
            scheduler.schedule(this::sendFiscalReportReminder, 5L, TimeUnit.SECONDS);
        }
    }

/**
 * True whenever today is any later calendar day than the stored reminder day, so a single day
 * suffices, unlike shouldRemindFiscalReport. No stored date means false.
 */
public final boolean isFiscalReportOverdue() {
    Date lastSavedDate = PBLPreferencesUtils.getRemindCloseFiscalDailyReportsLastDate();
    if(lastSavedDate != null) {
        Log.i("FiscalReportRemind", "Last saved date: " + JSONParser.formatISODate(lastSavedDate));
        Calendar lastSavedDay = PBLDateUtils.getDateAsDay(lastSavedDate);
        Log.i("FiscalReportRemind", "Last saved day: " + JSONParser.formatISODate(lastSavedDay.getTime()));
        Calendar currentDay = PBLDateUtils.getDateAsDay(PBLDateUtils.getDate());
        Log.i("FiscalReportRemind", "Current day: " + JSONParser.formatISODate(currentDay.getTime()));
        return currentDay.after(lastSavedDay);
    }
    return false;
}

    /**
     * Scheduled hourly on the single-thread scheduler. It checks work times, handles banned users,
     * passes the current cashier and the banned list to the service, broadcasts a users refresh
     * and asks the app to check reports to close. refreshCount goes up after the cleanup check, so
     * the very first run also starts RemoveRedundantBeansTask; in the shown code only this task
     * touches the counter.
     */
    public final Runnable userRefreshTask = () -> {
        final LoadUsersTask workTimesLoader = new LoadUsersTask(SyncThread.this.service, SyncThread.this.app.getTerminalShortId());
        List<User> banned = workTimesLoader.checkWorkTimes();
        workTimesLoader.handleResults(banned);
        SyncThread.this.service.onLoadUsersListener(workTimesLoader.getCurrentCashier(), banned);

        Intent intent = new Intent();
        intent.setAction("action_sync_service_users");

        SyncThread.this.app.sendBroadcast(intent);
        SyncThread.this.app.checkReportToClose();

        if (refreshCount % 6 == 0) {
            new RemoveRedundantBeansTask(SyncThread.this.app, SyncThread.this.app.getCurrentLocation()).execute();
            Log.i(threadName, "checking beans");
        }
        refreshCount++;

    };

    /**
     * Replaces a missing or inactive pusher with a new one and keeps an active one. The inactive
     * pusher being replaced is not disconnected here.
     */
    public void ensurePusher() {
        if (pusher == null) {
            pusher = new SyncServicePusher(app);
        } else if (!pusher.isPusherActive()) {
            pusher = new SyncServicePusher(app);
        }
    }

    /**
     * The lock is this thread object itself, so run()'s synchronized block and its waits share one
     * monitor. The field is set during construction, before start() can call run().
     */
    public final SyncThread lock = this;
}
