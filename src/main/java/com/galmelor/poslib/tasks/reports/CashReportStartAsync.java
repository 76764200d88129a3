/*
 * Opens cashier, shift and tablet cash reports on the terminal and keeps them aligned with the
 * server and with recorded payments. The static entry points first check for a usable open report.
 * Depending on that, they start this thread, launch LockPatternActivity (whose result is handed to
 * handleOpenReportShift), or persist a tablet report directly. run() moves the start time back to
 * the earliest uncovered payment, asks the server to start a shift report when shiftType is set
 * and then a cashier report, and stores local reports under the ids and start times the server
 * returns. Every outcome other than a newly started cashier report ends by reopening the start
 * dialog with the possibly moved startTime.
 */
package com.galmelor.poslib.tasks.reports;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.haibison.android.lockpattern.LockPatternActivity;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.interfaces.ActivityForResultInterface;
import com.galmelor.poslib.interfaces.reports.OnCashReportStartedListener;
import com.galmelor.poslib.sync.JSONParser;
import com.galmelor.poslib.sync.requests.reports.CashReportStartRequest;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDbUtils;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.welroria.generated.CashReportTableWelroRia;
import org.welroria.generated.PaymentTableWelroRia;

public class CashReportStartAsync extends Thread {

    /**
     * Receives UI callbacks from run(): warning posts through its handler, closing the start
     * dialog on success, and reopening it otherwise.
     */
    public final ActivityForResultInterface activity;
    public final POSlibApp app;
    /**
     * Report type sent in the cashier request; both start paths pass
     * CashReport.CashReportType.cashier.
     */
    public final CashReport.CashReportType cashierType;
    /**
     * Null means the shift request in run() is skipped and only a cashier report is started.
     */
    public final CashReport.CashReportType shiftType;

    public final User user;
    /**
     * Not final because run() overwrites it with an earlier payment time, and that value is what
     * the start dialog is reopened with.
     */
    public long startTime;
    /**
     * May be null; run() then calls the startCashierReportOnly overload that notifies nobody.
     */
    public final OnCashReportStartedListener listener;

    public CashReportStartAsync(ActivityForResultInterface activityForResultInterface, long startTime, User user, CashReport.CashReportType cashierType,
                                CashReport.CashReportType shiftType, POSlibApp app) {
        // Delegates with a null listener.
        this(activityForResultInterface, startTime, user, null, cashierType, shiftType, app);
    }


    public CashReportStartAsync(ActivityForResultInterface activityForResultInterface, long startTime, User user, OnCashReportStartedListener listener,
                                CashReport.CashReportType cashierType, CashReport.CashReportType shiftType, POSlibApp app) {
        this.user = user;
        this.startTime = startTime;
        this.cashierType = cashierType;
        this.shiftType = shiftType;
        this.activity = activityForResultInterface;
        this.app = app;
        this.listener = listener;
    }

    /**
     * Returns false when the user has a payment that predates this open report but falls after
     * every finished report that could already contain it. The bound is the later end of the
     * user's last finished cashier report and the last finished shift (or this terminal's tablet)
     * report. The earliest matching payment must also be newer than CashReport.getMinCreatedAt().
     * Example: bound 1000, first later payment at 1200; a report starting at 1500 gives false, one
     * starting at 1100 gives true.
     */
    public static boolean checkOrders(User user, CashReport report, String terminalShortId) {

        CashReport lastCashierReport = CashReportTableWelroRia.getFirst("active=1 AND type='" + CashReport.CashReportType.cashier.toString() + "' AND finished=1 AND ends_at IS NOT NULL AND cashier_id='" + user.getId() + "'", "ends_at DESC");
        CashReport lastShiftReport = CashReportTableWelroRia.getFirst("active=1 AND type='" + CashReport.CashReportType.shift.toString() + "' AND finished=1 AND ends_at IS NOT NULL", "ends_at DESC");
        CashReport lastTabletReport = CashReportTableWelroRia.getFirst("active=1 AND type='" + CashReport.CashReportType.tablet.toString() + "' AND finished=1 AND ends_at IS NOT NULL AND terminal_short_id='" + terminalShortId + "'", "ends_at DESC");

        // A tablet report replaces the shift report only if both exist and the tablet one ended
        // later; with no finished shift report, a tablet report is not considered at all.
        if (lastTabletReport != null && lastShiftReport != null && lastTabletReport.getEndsAt().after(lastShiftReport.getEndsAt())) {
            lastShiftReport = lastTabletReport;
        }

        // Stays null when neither report exists, and then only the getMinCreatedAt() bound filters
        // payments.
        Date lastEndsAt = null;
        if (lastShiftReport != null && lastCashierReport != null) {
            Date endsAt = lastShiftReport.getEndsAt();
            if (endsAt.getTime() < lastCashierReport.getEndsAt().getTime()) {
                endsAt = lastCashierReport.getEndsAt();
            }
            lastEndsAt = endsAt;
        } else if (lastShiftReport != null) {
            lastEndsAt = lastShiftReport.getEndsAt();
        } else if (lastCashierReport != null) {
            lastEndsAt = lastCashierReport.getEndsAt();
        }

        if (lastEndsAt != null) {
            List<Payment> shiftPayments = PaymentTableWelroRia.get("active=1 AND cashier_id='" + user.getId() + "' AND created_at > " + lastEndsAt.getTime() + " AND created_at > " + CashReport.getMinCreatedAt().getTime(), "created_at ASC", 1, 0);
            // Only the first payment in created_at order matters: if even it is not older than the
            // report start, no later one can be.
            if (!shiftPayments.isEmpty()) {
                if (shiftPayments.get(0).getCreatedAt().getTime() < report.getStartsAt().getTime()) {
                    return false;
                }
            }
        } else {
            List<Payment> shiftPayments = PaymentTableWelroRia.get("active=1 AND cashier_id='" + user.getId() + "' AND created_at > " + CashReport.getMinCreatedAt().getTime(), "created_at ASC", 1, 0);
            if (!shiftPayments.isEmpty()) {
                if (shiftPayments.get(0).getCreatedAt().getTime() < report.getStartsAt().getTime()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Same test as checkOrders but over payments by every cashier and bounded only by the last
     * finished shift or tablet report. When no finished shift report exists, the report is always
     * accepted.
     */
    public static boolean checkShiftOrders(CashReport report, String terminalShortId) {
        CashReport lastShiftReport = CashReportTableWelroRia.getFirst("active=1 AND type='" + CashReport.CashReportType.shift.toString() + "' AND finished=1 AND ends_at IS NOT NULL", "ends_at DESC");
        CashReport lastTabletReport = CashReportTableWelroRia.getFirst("active=1 AND type='" + CashReport.CashReportType.tablet.toString() + "' AND finished=1 AND ends_at IS NOT NULL AND terminal_short_id='" + terminalShortId + "'", "ends_at DESC");

        if (lastTabletReport != null && lastShiftReport != null && lastTabletReport.getEndsAt().after(lastShiftReport.getEndsAt())) {
            lastShiftReport = lastTabletReport;
        }

        if (lastShiftReport != null) {
            List<Payment> shiftPayments = PaymentTableWelroRia.get("active=1 AND created_at > " + lastShiftReport.getEndsAt().getTime() + " AND created_at > " + CashReport.getMinCreatedAt().getTime(), "created_at ASC", 1, 0);
            if (!shiftPayments.isEmpty()) {
                if (shiftPayments.get(0).getCreatedAt().getTime() < report.getStartsAt().getTime()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Runs on the activity handler, because run() posts it there instead of calling it from its
     * own thread.
     */
    private void showWarning() {
        app.showToast(R.string.cash_report_warning, 2);
    }

    /**
     * Forwards the lock pattern result so the activity can open the report and notify listener.
     */
    public static void handleShiftPatternResult(final ActivityForResultInterface afri, final OnCashReportStartedListener listener, Intent data) {
        afri.handleOpenReportShift(data, listener);
    }

    /**
     * Same as handleShiftPatternResult but with no listener to notify.
     */
    public static void handleShiftPatternResultDefault(final ActivityForResultInterface afri, Intent data) {
        afri.handleOpenReportShift(data, null);
    }

    /**
     * Returns the user's open cashier report only when checkOrders accepts it. A null user, no
     * open report or an uncovered older payment all give null, and callers read null as "no
     * cashier report yet", so an open report that misses payments leads to a new one being
     * requested.
     */
    public static CashReport getCashierReportStarted(User user, POSlibApp app) {
        if (user == null) return null;
        final CashReport report = PBLDbUtils.getOpenReport(CashReport.CashReportType.cashier, user, app);
        if (report != null) {
            final boolean closeReportAllowed = checkOrders(user, report, app.getTerminalShortId());
            return closeReportAllowed ? report : null;
        }
        return null;
    }


    /**
     * Open shift report, kept only if checkShiftOrders finds no payment from any cashier left
     * uncovered before its start.
     */
    public static CashReport getShiftReportStarted(POSlibApp app) {
        final CashReport report = PBLDbUtils.getOpenReport(CashReport.CashReportType.shift, null, app);
        if (report != null) {
            final boolean closeReportAllowed = checkShiftOrders(report, app.getTerminalShortId());
            return closeReportAllowed ? report : null;
        }
        return null;
    }

    /**
     * Tablet reports get no payment check; any open one counts as started.
     */
    public static CashReport getTabletReportStarted(POSlibApp app) {
        final CashReport report = PBLDbUtils.getOpenReport(CashReport.CashReportType.tablet, null, app);
        if (report != null) {
            return report;
        }
        return null;
    }

    /**
     * Note the argument order swap when delegating: startTime comes before the cashier.
     */
    public static boolean startCashierReport(POSlibApp app, final ActivityForResultInterface afri, final OnCashReportStartedListener listener, User cashier, long startTime) {
        return startShiftAndCashierReport(app, afri, listener, startTime, cashier);
    }


    public static boolean startCashierReport(POSlibApp app, final ActivityForResultInterface afri, User cashier, long startTime) {
        return startShiftAndCashierReport(app, afri, startTime, cashier);
    }

    /**
     * With no usable shift report, opens shift and cashier reports together. The thread starts
     * directly if no permission is needed; otherwise LockPatternActivity is launched, carrying the
     * cashier and startTime as extras, and its result goes to handleShiftPatternResultDefault.
     * Both branches return true before any report exists. With a shift report already open, only a
     * cashier thread (shiftType null) is started. false means the cashier already has an accepted
     * open report and nothing was started.
     */
    public static boolean startShiftAndCashierReport(POSlibApp app, final ActivityForResultInterface afri, long startTime, User cashier) {
        if (getShiftReportStarted(app) == null) {
            if (!app.shouldAskForPermission("open_shift_report", "CashReport")) {
                app.setCashReportCounter(0);
                new CashReportStartAsync(afri, startTime, cashier, CashReport.CashReportType.cashier, CashReport.CashReportType.shift, app).start();
            } else {
                Intent intent = LockPatternActivity.getOpeningIntent(afri, app.getString(R.string.pattern_operation_open_shift_reports), null, "open_shift_report", "CashReport", app.getString(R.string.pattern_operation_open_shift_reports));
                intent.putExtra("bundle_user_open_report", cashier);
                intent.putExtra("bundle_start_time", startTime);
                afri.openActivityForResult(
                        intent,
                        LockPatternActivity.class,
                        data -> handleShiftPatternResultDefault(afri, data)
                );
            }
            return true;
        } else {
            if (getCashierReportStarted(cashier, app) == null) {
                app.setCashReportCounter(0);
                new CashReportStartAsync(afri, startTime, cashier, CashReport.CashReportType.cashier, null, app).start();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same flow as the overload without a listener; the listener is passed to the thread, or
     * carried into the lock pattern result callback.
     */
    public static boolean startShiftAndCashierReport(POSlibApp app, final ActivityForResultInterface afri, final OnCashReportStartedListener listener, long startTime, final User user) {
        if (getShiftReportStarted(app) == null) {
            if (!app.shouldAskForPermission("open_shift_report", "CashReport")) {
                app.setCashReportCounter(0);
                new CashReportStartAsync(afri, startTime, user, listener, CashReport.CashReportType.cashier, CashReport.CashReportType.shift, app).start();
            } else {
                Intent intent = LockPatternActivity.getOpeningIntent(
                        afri,
                        app.getString(R.string.pattern_operation_open_shift_reports),
                        null,
                        "open_shift_report",
                        "CashReport"
                );
                intent.putExtra("bundle_user_open_report", user);
                intent.putExtra("bundle_start_time", startTime);
                afri.openActivityForResult(
                        intent,
                        LockPatternActivity.class,
                        data -> handleShiftPatternResult(afri, listener, data)
                );
            }
            return true;
        } else {
            if (getCashierReportStarted(user, app) == null) {
                app.setCashReportCounter(0);
                new CashReportStartAsync(afri, startTime, user, listener, CashReport.CashReportType.cashier, null, app).start();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Tries to open new tablet report
     */
    public static boolean startTabletReport(long startTime, User user, POSlibApp app) {
        // Unlike cashier and shift reports, a tablet report is built and persisted synchronously
        // on the calling thread, with no server request and no payment check. Returns false if one
        // is already open.
        if (getTabletReportStarted(app) == null) {
            app.setCashReportCounter(0);

            final CashReport tabletReport = new CashReport();
            tabletReport.setActive(true);
            tabletReport.setFinished(false);
            tabletReport.setCreatedAt(new Date(startTime));
            tabletReport.setStartsAt(new Date(startTime));
            tabletReport.setCashierName(PBLUtils.getUserFullName(user));
            tabletReport.setInitialValue(0.0);
            tabletReport.setCashier(user);
            tabletReport.setTerminalId(app.getTerminalShortId());
            tabletReport.setFinalValue(0.0);
            tabletReport.setIncome(0.0);
            tabletReport.setOrdersCount(0);
            tabletReport.setType(CashReport.CashReportType.tablet);
            tabletReport.setCounted(0.0);
            tabletReport.setComment("");
            tabletReport.setEntries(new LinkedList<>());
            tabletReport.persistWithTime(new Date(startTime));
            Log.i(CashReportStartAsync.class.getSimpleName(), "new tablet report started");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the report already stored under the server id when one exists, so repeated starts
     * with the same id create nothing. Otherwise it returns any open cashier report for the
     * cashier, which keeps its own id rather than id. Only when neither exists does it persist a
     * new report under id, beginning at startTime with zeroed totals and synced false, and show a
     * toast. A null cashier returns null.
     */
    public final CashReport getOrCreateCashierReport(User cashier, long startTime, UUID id) {
        if (cashier != null) {
            final CashReport possibleReport = CashReportTableWelroRia.getCashReport(id);
            if (possibleReport != null) {
                return possibleReport;
            }
            CashReport newCashierReport = PBLDbUtils.getOpenReport(CashReport.CashReportType.cashier, cashier, app);
            if (newCashierReport == null) {
                newCashierReport = new CashReport(id);
                newCashierReport.setActive(true);
                newCashierReport.setFinished(false);
                newCashierReport.setCreatedAt(new Date(startTime));
                newCashierReport.setStartsAt(new Date(startTime));
                newCashierReport.setCashierName(PBLUtils.getUserFullName(cashier));
                newCashierReport.setInitialValue(0.0);
                newCashierReport.setCashier(cashier);
                newCashierReport.setUpdatedAt(PBLDateUtils.getDate());
                newCashierReport.setFinalValue(0.0);
                newCashierReport.setIncome(0.0);
                newCashierReport.setCounted(0.0);
                newCashierReport.setOrdersCount(0);
                newCashierReport.setType(CashReport.CashReportType.cashier);
                newCashierReport.setComment("");
                newCashierReport.setEntries(new LinkedList<>());
                newCashierReport.setSynced(false);
                newCashierReport.persistWithTime(new Date(startTime));
                Log.i("cashier report", cashier.getFullNameOrEmail() + " " + cashier.getId().toString() + " " + newCashierReport.getCreatedAt().toString());
                app.showToast(R.string.users_no_change_cashier_report, Toast.LENGTH_SHORT);
            }
            return newCashierReport;
        }
        return null;
    }

    /**
     * The listener is notified even when the result is null (null cashier).
     */
    public void startCashierReportOnly(final OnCashReportStartedListener listener, User cashier, long startTime, UUID id) {
        listener.onCashierReportStartedListener(getOrCreateCashierReport(cashier, startTime, id));
    }

    public void startCashierReportOnly(User cashier, long startTime, UUID id) {
        getOrCreateCashierReport(cashier, startTime, id);
    }

    /**
     * Does nothing if a report with this id is already stored, so a repeated server id cannot
     * create a duplicate shift report. The new report has no cashier and an empty cashier name,
     * and belongs to this terminal.
     */
    public final void createShiftReport(long startTime, UUID id) {
        // open shift report
        if (CashReportTableWelroRia.getCashReport(id) == null) {
            app.setCashReportCounter(0);
            final CashReport newCashReport = new CashReport(id);
            newCashReport.setActive(true);
            newCashReport.setFinished(false);
            newCashReport.setStartsAt(new Date(startTime));
            newCashReport.setCreatedAt(new Date(startTime));
            newCashReport.setCashierName("");
            newCashReport.setInitialValue(0.0);
            newCashReport.setCashier(null);
            newCashReport.setTerminalId(app.getTerminalShortId());
            newCashReport.setFinalValue(0.0);
            newCashReport.setIncome(0.0);
            newCashReport.setOrdersCount(0);
            newCashReport.setType(CashReport.CashReportType.shift);
            newCashReport.setCounted(0.0);
            newCashReport.setComment("");
            newCashReport.setEntries(new LinkedList<>());
            newCashReport.persistWithTime(new Date(startTime));

            // The toast appears only when getDefaultCashReportType(0) returns something other than
            // 0.
            if (PBLPreferencesUtils.getDefaultCashReportType(0) != 0) {
                app.showToast(R.string.users_no_change_shift_report, Toast.LENGTH_SHORT);
            }
            Log.i(CashReportAsyncTask.class.getName(), "new shift report started");
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void run() {
        try {
            // These three lookups repeat the queries from checkOrders. Their results are reused
            // below both to move the start time and to tell whether the server returned the id of
            // an already finished report.
            CashReport cashCashierReport = CashReportTableWelroRia.getFirst("active=1 AND type='" + CashReport.CashReportType.cashier.toString() + "' AND finished=1 AND ends_at IS NOT NULL AND cashier_id='" + user.getId() + "'", "ends_at DESC");
            CashReport lastShiftReport = CashReportTableWelroRia.getFirst("active=1 AND type='" + CashReport.CashReportType.shift.toString() + "' AND finished=1 AND ends_at IS NOT NULL", "ends_at DESC");
            CashReport lastTabletReport = CashReportTableWelroRia.getFirst("active=1 AND type='" + CashReport.CashReportType.tablet.toString() + "' AND finished=1 AND ends_at IS NOT NULL AND terminal_short_id='" + app.getTerminalShortId() + "'", "ends_at DESC");

            if (lastTabletReport != null && lastShiftReport != null && lastTabletReport.getEndsAt().after(lastShiftReport.getEndsAt())) {
                lastShiftReport = lastTabletReport;
            }

            Date lastEndsAt = null;
            if (lastShiftReport != null && cashCashierReport != null) {
                Date endsAt = lastShiftReport.getEndsAt();
                if (endsAt.getTime() < cashCashierReport.getEndsAt().getTime()) {
                    endsAt = cashCashierReport.getEndsAt();
                }
                lastEndsAt = endsAt;
            } else if (lastShiftReport != null) {
                lastEndsAt = lastShiftReport.getEndsAt();
            } else if (cashCashierReport != null) {
                lastEndsAt = cashCashierReport.getEndsAt();
            }

            // Moves startTime back to the user's first payment after the last finished report.
            // Example: startTime 5000, bound 1000, first payment at 3000 gives startTime 3000, so
            // the new report covers that payment. A later payment leaves startTime unchanged.
            if (lastEndsAt != null) {
                List<Payment> shiftPayments = PaymentTableWelroRia.get("active=1 AND cashier_id='" + user.getId() + "' AND created_at > " + lastEndsAt.getTime() + " AND created_at > " + CashReport.getMinCreatedAt().getTime(), "created_at ASC", 1, 0);
                if (!shiftPayments.isEmpty()) {
                    if (shiftPayments.get(0).getCreatedAt().getTime() < startTime) {
                        startTime = shiftPayments.get(0).getCreatedAt().getTime();
                    }
                }
            } else {
                List<Payment> shiftPayments = PaymentTableWelroRia.get("active=1 AND cashier_id='" + user.getId() + "' AND created_at > " + CashReport.getMinCreatedAt().getTime(), "created_at ASC", 1, 0);
                if (!shiftPayments.isEmpty()) {
                    if (shiftPayments.get(0).getCreatedAt().getTime() < startTime) {
                        startTime = shiftPayments.get(0).getCreatedAt().getTime();
                    }
                }
            }

            // Wrapped as a Runnable so it can be posted to the activity's handler.
            final Runnable showWarning = (Runnable) () -> showWarning();

            if (shiftType != null) {
                // The shift start is computed separately from the cashier start: it starts from
                // the already moved startTime and goes back further only for payments by any
                // cashier after the last shift or tablet end. With no finished shift report it is
                // not moved again.
                long time = startTime;

                if (lastShiftReport != null) {
                    Date endsAt = lastShiftReport.getEndsAt();
                    List<Payment> payments = PaymentTableWelroRia.get("active=1 AND created_at > " + endsAt.getTime() + " AND created_at > " + CashReport.getMinCreatedAt().getTime(), "created_at ASC", 1, 0);
                    if (!payments.isEmpty()) {
                        if (payments.get(0).getCreatedAt().getTime() < time) {
                            time = payments.get(0).getCreatedAt().getTime();
                        }
                    }
                }

                CashReportStartRequest reportRequest = new CashReportStartRequest(app, shiftType, user, time);
                JSONObject response = reportRequest.getResponseObject();

                // A false status, or a returned id equal to the last finished shift or tablet
                // report, raises an exception. That exception skips the cashier request and
                // reaches the catch, and the start dialog is then reopened.
                if (response.getBoolean("status")) {
                    JSONObject data = response.getJSONObject("data");
                    UUID id = UUID.fromString(data.getString("id"));
                    Date startsAt = JSONParser.parseZuluDateTime(data.getString("starts_at"));

                    // lastShiftReport may hold the tablet report here, after the swap above.
                    if (lastShiftReport == null || !lastShiftReport.getId().equals(id)) {
                        // start shift report
                        createShiftReport(startsAt.getTime(), id);
                    } else {
                        // The warning is posted only while the activity and its handler are still
                        // usable; the exception is thrown either way.
                        if (this.activity != null && this.activity.getHandler() != null && !this.activity.isDestroyed()) {
                            this.activity.getHandler().post(showWarning);
                        }
                        throw new IllegalAccessException("Shift report not sent yet");
                    }
                } else {
                    throw new IllegalAccessException("Shift report not started");
                }
            }

            {
                // Runs after a successful shift start, or alone when shiftType is null. It uses
                // the cashier-adjusted startTime, not the shift time.
                final CashReportStartRequest reportRequest = new CashReportStartRequest(app, cashierType, user, startTime);
                final JSONObject response = reportRequest.getResponseObject();

                if (response.getBoolean("status")) {
                    final JSONObject data = response.getJSONObject("data");
                    final UUID id = UUID.fromString(data.getString("id"));
                    final Date startsAt = JSONParser.parseZuluDateTime(data.getString("starts_at"));

                    // The server id must differ from both the user's last finished cashier report
                    // and the terminal's last finished tablet report. The local report is then
                    // created with the server's starts_at rather than startTime.
                    if (cashCashierReport == null || !cashCashierReport.getId().equals(id)) {
                        if (lastTabletReport != null && lastTabletReport.getId().equals(id)) {
                            if (this.activity != null && this.activity.getHandler() != null && !this.activity.isDestroyed()) {
                                this.activity.getHandler().post(showWarning);
                            }
                            throw new IllegalAccessException("Terminal report not sent yet");
                        }
                        // start cashier report
                        if (listener != null) {
                            startCashierReportOnly(listener, user, startsAt.getTime(), id);
                        } else {
                            startCashierReportOnly(user, startsAt.getTime(), id);
                        }
                        // The only return that skips reopening the start dialog; activity is
                        // dereferenced here without the null check used for the warnings.
                        activity.closeCashReportStartDialog();
                        return;
                    } else {
                        if (this.activity != null && this.activity.getHandler() != null && !this.activity.isDestroyed()) {
                            this.activity.getHandler().post(showWarning);
                        }
                        throw new IllegalAccessException("Cashier report not sent yet");
                    }
                }
            }
        } catch (Exception e) {
            // Catches the deliberate exceptions above as well as request, JSON and UUID parsing
            // failures; all of them are only logged.
            Log.e(CashReportStartAsync.class.getName(), e.toString(), e);
        }
        // Reached after any exception, or when the cashier request reports a false status. Reopens
        // the dialog with the possibly moved startTime and the original shiftType so the user can
        // retry.
        activity.openCashReportStartDialog(startTime, user, listener, shiftType);
    }
}
