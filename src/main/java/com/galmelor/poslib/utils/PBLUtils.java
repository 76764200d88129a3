/*
 * Gathers static helpers that the order, payment and notification flows share. Amounts go through
 * the BigDecimal-based round family before they are compared or stored. onPaymentTypeSelected
 * records a payment through the activity and, for a paid order, prints it and asks the activity to
 * send it, with the kitchen notices handed over as pre-runnables. sendOrderThread runs such
 * pre-runnables, saves the order if asked, and gives one SendOrderThread per connected terminal to
 * the app's thread pool. The notification helpers build and persist UserNotification rows and keep
 * the app's bell state in step through checkNotificationState.
 */
package com.galmelor.poslib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.BistroDatabaseHelper;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.DisabledModule;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.Preferences;
import com.galmelor.poslib.db.beans.User;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Cart;
import com.galmelor.poslib.db.beans.Discount;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.DirectReservation;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.enums.NotificationState;
import com.galmelor.poslib.enums.SendOrderType;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.interfaces.BaseOrderActivityInterface;
import com.galmelor.poslib.interfaces.OnNotMainThreadSaveInterface;
import com.galmelor.poslib.sync.OrderJSONHelper;
import com.galmelor.poslib.sync.SendOrderThread;
import com.galmelor.poslib.sync.SyncDeviceInputContainer;
import com.galmelor.poslib.tasks.RunnableHolder;
import com.galmelor.poslib.tasks.ScreenshotTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.welroria.generated.UserNotificationTableWelroRia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import io.sentry.Sentry;

/**
 * General helpers of the library: money and quantity rounding, date formatting, thread helpers,
 * permissions, module switches of the location, Sentry set-up.
 */
public class PBLUtils {

    private static final String TAG = "PBLUtils";

    // ---------------------------------------------------------------- rounding

    /** Money rounding: 2 decimal places, half up (0.005 -> 0.01). */
    public static double round(double value) {
        // Example: 2.675 gives 2.68.
        return round(value, 2);
    }

    public static double round(double value, int places) {
        // NaN and infinities are passed through unchanged, because BigDecimal cannot parse them
        // and would throw NumberFormatException.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // Going through Double.toString uses the shortest decimal form of the double, so 1.005
        // becomes 1.01. new BigDecimal(1.005) would see 1.00499999… and give 1.00.
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static double roundDown(double value, int places) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // DOWN cuts toward zero: 1.239 gives 1.23 and -1.239 gives -1.23.
        return new BigDecimal(Double.toString(value)).setScale(places, RoundingMode.DOWN).doubleValue();
    }

    /** Rounds money up to the next cent. */
    public static double roundUp(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // UP rounds away from zero: 1.231 gives 1.24 and -1.231 gives -1.24.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.UP).doubleValue();
    }

    /** Weights are kept to the gram (3 places). */
    public static double roundWeight(double value) {
        return round(value, 3);
    }

    // ---------------------------------------------------------------- dates

    public static String formatDate(Date date) {
        // A fresh formatter is made per call because SimpleDateFormat cannot be shared between
        // threads. Null gives an empty string, not an exception.
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    public static String formatDateTime(Date date) {
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }

    public static String formatCurrentDateTime() {
        return formatDateTime(PBLDateUtils.getDate());
    }

    // ---------------------------------------------------------------- threads and streams

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so code further up can see the thread was asked to
            // stop; the sleep simply ends early.
            Thread.currentThread().interrupt();
        }
    }

    /** Waits on the object's monitor until it is notified. */
    public static void wait(Object lock) {
        // Takes the monitor itself, as wait requires. It returns after the first wake-up, so any
        // condition the caller waits for must be checked by the caller.
        synchronized (lock) {
            try {
                lock.wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void joinThread(Thread thread) {
        // Joining the current thread would block forever, so that case returns at once, as null
        // does.
        if (thread == null || thread == Thread.currentThread()) {
            return;
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Names the thread after its class, so logs and thread dumps tell the workers apart. */
    public static void setThreadName(Thread thread) {
        // Uses the runtime class, so each Thread subclass is named after itself, followed by a
        // dash and the thread id.
        thread.setName(thread.getClass().getSimpleName() + "-" + thread.getId());
    }

    /**
     * The buyer as printed on slips: the client's name (or e-mail) and phone, or null when the
     * order has no client data.
     */
    public static String getClientInfo(com.galmelor.poslib.db.beans.OrderClient client, android.content.Context context) {
        if (client == null) {
            return null;
        }
        StringBuilder info = new StringBuilder();
        // The e-mail stands in for the name only when the name is missing or blank; the phone is
        // then appended after a comma.
        String name = client.getName() != null && !client.getName().trim().isEmpty() ? client.getName().trim() : client.getEmail();
        if (name != null && !name.trim().isEmpty()) {
            info.append(name.trim());
        }
        if (client.getPhone() != null && !client.getPhone().trim().isEmpty()) {
            if (info.length() > 0) {
                info.append(", ");
            }
            info.append(client.getPhone().trim());
        }
        // When there is nothing usable, the result is null rather than an empty string.
        return info.length() == 0 ? null : info.toString();
    }

    /** Toasts about terminals joining or leaving the sync network are shown in debug builds only. */
    public static boolean isModuleForSyncToast() {
        return com.galmelor.poslib.BuildConfig.DEBUG;
    }

    /** Names the current thread after the task it runs (a Runnable handed to a pool). */
    public static void setThreadName(Runnable task) {
        Thread current = Thread.currentThread();
        // Renames the pool thread, not the task. The name stays until the next task run on that
        // thread sets its own.
        current.setName(task.getClass().getSimpleName() + "-" + current.getId());
    }

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                // Only IOException is caught and logged; other exceptions from close still
                // propagate.
                closeable.close();
            } catch (IOException e) {
                Log.w(TAG, "close: " + e.getMessage());
            }
        }
    }

    // ---------------------------------------------------------------- collections and enums

    public static <T> T getObjectFromCollection(Collection<T> collection, int index) {
        // A null collection or an index outside it gives null. A null element at the index also
        // gives null, so the two cases cannot be told apart.
        if (collection == null || index < 0 || index >= collection.size()) {
            return null;
        }
        // Walks the iterator, so the cost grows with the index. For a HashSet the position follows
        // its iteration order, not the insertion order.
        Iterator<T> it = collection.iterator();
        for (int i = 0; i < index; i++) {
            it.next();
        }
        return it.next();
    }

    public static <T> T getObjectFromSet(Set<T> set, int index) {
        return getObjectFromCollection(set, index);
    }

    public static String[] getEnumNames(Class<? extends Enum<?>> enumClass) {
        // Names come in declaration order, the order values() gives.
        Enum<?>[] constants = enumClass.getEnumConstants();
        String[] names = new String[constants.length];
        for (int i = 0; i < constants.length; i++) {
            names[i] = constants[i].name();
        }
        return names;
    }

    // ---------------------------------------------------------------- users, location, device

    /** "Name Surname", or the part there is, or the e-mail. */
    public static String getUserFullName(User user) {
        if (user == null) {
            return "";
        }
        String name = user.getNameOrEmail();
        return name == null ? "" : name;
    }

    /** A module is on unless the location lists it among its disabled modules. */
    public static boolean isModuleEnabled(DisabledModule.ModuleType moduleType, Location location) {
        // No location, or no list, means nothing is disabled, so every module counts as on.
        if (location == null || location.getDisabledModules() == null) {
            return true;
        }
        for (DisabledModule module : location.getDisabledModules()) {
            // Enum constants are compared by identity, which is exact for enums.
            if (module.getName() == moduleType) {
                return false;
            }
        }
        return true;
    }

    public static BistroDatabaseHelper getDbHelper(POSlibApp app) {
        return BistroDatabaseHelper.getInstance(app);
    }

    /** Language code of the device's locale (e.g. "pl", "en"). */
    public static String getLocaleString(Context context) {
        // The first locale of the configuration's list is the preferred one. Only its language
        // part is returned, without the country.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getLanguage();
    }

    /** Novitus "Next" terminals have the fiscal printer built in and speak its newer protocol. */
    public static boolean isNovitusNext() {
        // Locale.ROOT keeps lower-casing independent of the device language, so the match works on
        // every device. "novitus" must appear in the manufacturer and "next" in the model.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase(Locale.ROOT).contains("novitus")
                && Build.MODEL != null && Build.MODEL.toLowerCase(Locale.ROOT).contains("next");
    }

    /** Demo mode: no back-office server is set, so pictures and data are local. */
    public static boolean isDemo() {
        // A missing Preferences row counts as demo, as does an empty URL.
        Preferences preferences = Preferences.getPreferences();
        String url = preferences != null ? preferences.getServerUrl() : null;
        return url == null || url.isEmpty();
    }

    /**
     * Round-trip time to the host in milliseconds, from one echo request of the system ping
     * ("12.3"); empty when the host did not answer.
     */
    public static String ping(String host) throws IOException {
        // Sends one echo request (-c 1) and waits at most 3 seconds for the reply (-W 3). Error
        // output is merged so one reader drains everything the process writes.
        Process process = new ProcessBuilder("ping", "-c", "1", "-W", "3", host).redirectErrorStream(true).start();
        String time = "";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            String line;
            // The whole output is read even after a time is found, so the process never blocks on
            // a full pipe before waitFor.
            while ((line = reader.readLine()) != null) {
                int at = line.indexOf("time=");
                if (at >= 0 && time.isEmpty()) {
                    // Only the first "time=" counts, and the digits and dots after it are kept, so
                    // "time=12.3 ms" gives "12.3".
                    String rest = line.substring(at + 5).trim();
                    int end = 0;
                    while (end < rest.length() && (Character.isDigit(rest.charAt(end)) || rest.charAt(end) == '.')) {
                        end++;
                    }
                    time = rest.substring(0, end);
                }
            }
        }
        try {
            // The exit code is not read; an unanswered request shows up only as the empty string.
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return time;
    }

    // ---------------------------------------------------------------- permissions and platform

    public static boolean isApi19Above() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isApi31Above() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isApi33Above() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /** Whether every permission the terminal needs on this platform level is granted. */
    public static boolean isPermitted(Activity activity) {
        // Picks the newest list the platform level qualifies for: level 33 and up, then 31 and up,
        // then the base list.
        String[] permissions = isApi33Above() ? Constants.REQUIRED_PERMISSIONS_API33
                : isApi31Above() ? Constants.REQUIRED_PERMISSIONS_API31
                : Constants.REQUIRED_PERMISSIONS;
        for (String permission : permissions) {
            // Stops at the first permission that is not granted.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- Sentry

    /** Tags the Sentry scope with the build and the terminal. */
    public static void prepareSentry(POSlibApp app) {
        Sentry.setTag("application_id", app.getApplicationId());
        Sentry.setTag("version", app.getAppVersionNumber());
        Sentry.setTag("build_type", String.valueOf(POSlibApp.getBuildType()));
        String terminal = app.getTerminalShortId();
        // The terminal tag is set only once the terminal has a short id.
        if (terminal != null) {
            Sentry.setTag("terminal", terminal);
        }
    }

    /** Reports errors as the account logged in on this terminal, when there is one. */
    public static void prepareSentryUser(POSlibApp app) {
        Preferences preferences = Preferences.getPreferences();
        // With nobody logged in, the Sentry user is left as it was.
        if (preferences == null || preferences.getLoggedUser() == null) {
            return;
        }
        io.sentry.protocol.User user = new io.sentry.protocol.User();
        user.setEmail(preferences.getLoggedUser());
        user.setId(app.getTerminalShortId());
        Sentry.setUser(user);
    }

    // ---------------------------------------------------------------- saving off the main thread

    /**
     * Runs saver.save(params) off the main thread. Called on the main thread it saves on a worker
     * and waits for it, so the caller still sees the row written when this returns.
     */
    public static void executeSave(final OnNotMainThreadSaveInterface saver, final Object... params) {
        // Already off the main thread, the save runs right here on the caller's thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            saver.save(params);
            return;
        }
        // On the main thread the save runs on a new thread, and the main thread blocks in
        // joinThread until it finishes. An exception thrown by save ends only the worker and does
        // not reach the caller.
        Thread worker = new Thread(() -> saver.save(params), "executeSave-" + saver.getClass().getSimpleName());
        worker.start();
        joinThread(worker);
    }

    // ---------------------------------------------------------------- orders and payments

    /** Warns when the order's gross total went over the maximum price set for it. */
    public static void checkMaxPriceAndShowToast(Order order, POSlibApp app) {
        // A null maximum means no limit, so no toast is shown.
        if (order != null && order.getMaxPrice() != null && order.getGrossPriceTotal() > order.getMaxPrice()) {
            app.showToast(R.string.start_error_max_price, 2);
        }
    }

    /**
     * Progress status of an order the kiosk hands to the kitchen: enqueued when the location's
     * kitchen screens follow orders (kitchen info), otherwise taken at once.
     */
    public static void setProgressStatus(Order order) {
        order.setProgressStatus(PBLPreferencesUtils.isKitchenInfo()
                ? com.galmelor.poslib.enums.ProgressStatus.enqueued
                : com.galmelor.poslib.enums.ProgressStatus.taken);
    }

    /**
     * Records the payment on the order (and the order whose refundable deposits it settles), marks
     * a fully paid order paid (with its paid time) and saves both.
     */
    public static void persistPayment(PaymentSettings settings, Order order, Order refundableDepositsOrder,
                                      BaseOrderActivityInterface activity) {
        POSlibApp app = activity.getApp();
        // Reuses the payment id from the settings when there is one; otherwise a new random UUID
        // is used.
        Payment payment = new Payment(settings.getPaymentId() != null ? settings.getPaymentId() : UUID.randomUUID());
        payment.setOrder(order);
        payment.setMethod(settings.paymentMethod);
        // Without an amount the payment covers what is left to pay, read here before this payment
        // joins the order's list below.
        payment.setAmount(settings.amount != null ? settings.amount.doubleValue() : order.getLeftToPayValue());
        payment.setChange(settings.change != null ? settings.change.doubleValue() : 0);
        payment.setTipAmount(settings.tip != null ? settings.tip.doubleValue() : 0);
        payment.setCashier(order.getCashier());
        payment.setCurrency(order.getCurrency());
        payment.setTerminalShortId(app.getTerminalShortId());
        payment.setStatus(Status.paid);
        payment.setDeposit(settings.deposit);
        payment.setLoyaltyCard(settings.loyaltyCard);
        if (settings.paymentTerminalInfo != null) {
            payment.setPaymaxInfo(settings.paymentTerminalInfo);
        }
        // The list is created on the first payment so the add below never meets null.
        if (order.getPayments() == null) {
            order.setPayments(new ArrayList<>());
        }
        order.getPayments().add(payment);
        Date now = PBLDateUtils.getDate();
        // The order is marked paid when the settings say full payment, or when what is left,
        // rounded to cents, is zero or less. A leftover of 0.004 rounds to 0.00 and counts as
        // paid, and so does an overpayment.
        if (settings.fullPayment || round(order.getLeftToPayValue()) <= 0) {
            order.setStatus(Status.paid);
            order.propagatePaidAt(now);
        }
        // -1 marks an order without a secondary number, so a number is taken only the first time.
        if (order.getSecondaryOrderNo() == -1) {
            order.setSecondaryOrderNo(app); // the guest's number is stored with the paid order
        }
        // Both orders are saved with the same timestamp. The deposits order is saved only when it
        // is a different object, so one order is never saved twice.
        PBLDbUtils.persistOrder(order, now);
        if (refundableDepositsOrder != null && refundableDepositsOrder != order) {
            PBLDbUtils.persistOrder(refundableDepositsOrder, now);
        }
    }

    /**
     * The customer chose how to pay: the payment is recorded, and a paid order is printed,
     * announced to the kitchen and sent to the other terminals of the location.
     */
    public static void onPaymentTypeSelected(Order order, User cashier, PaymentSettings settings,
                                             BaseOrderActivityInterface activity) {
        POSlibApp app = activity.getApp();
        // The cashier is filled in only when the order has none, so an earlier cashier is kept.
        if (order.getCashier() == null && cashier != null) {
            order.setCashier(cashier);
        }
        // The order itself is passed as the order whose deposits the payment settles.
        activity.persistPayment(settings, order, order);
        // A partial payment leaves the order unpaid, and then nothing is printed or sent.
        if (order.getStatus() == Status.paid) {
            // Trial payments skip printing, but the order is still sent.
            if (!settings.isTrial()) {
                PBLPrinterUtils.sendPrintOrderIntents(app, order);
            }
            // The kitchen notice is handed over as a pre-runnable. The delivery notice is
            // requested only for delivery orders, and the short-number slip only when
            // printShortNoAfterHold allows it.
            activity.sendOrderThread(order, SendOrderType.PAYMENT, PBLDateUtils.getDate(),
                    new RunnableHolder().addPreRunnables(getNotifyKitchenRunnable(order, false,
                            order.getTarget() == Target.delivery, PBLPrinterUtils.printShortNoAfterHold(order), app)),
                    false);
        }
    }

    /**
     * Sends the order to the other terminals of the location (one SendOrderThread per connected
     * device), after the pre-runnables (kitchen notes...) and, when asked, after saving it.
     */
    public static void sendOrderThread(Order order, SendOrderType type, Date updateDate, RunnableHolder runnableHolder,
                                       boolean persistOrder, BaseOrderActivityInterface activity, POSlibApp app) {
        if (runnableHolder != null) {
            // Pre-runnables run first, on the calling thread, before any saving or sending.
            runnableHolder.executePreRunnables();
        }
        // Saved with updateDate, or with PBLDateUtils.getDate when none is given.
        if (persistOrder) {
            PBLDbUtils.persistOrder(order, updateDate != null ? updateDate : PBLDateUtils.getDate());
        }
        // One helper is prepared once and shared by every SendOrderThread, so all terminals
        // receive the same data.
        OrderJSONHelper helper = new OrderJSONHelper(order);
        try {
            helper.prepare(app); // the sections SendOrderThread writes
        } catch (Exception e) {
            // If preparation fails, the error is logged and no terminal receives the order.
            Log.e(TAG, "sendOrderThread: " + e, e);
            return;
        }
        // The device list is copied, so devices joining or leaving during the loop cannot disturb
        // it.
        for (BistroDevice device : new ArrayList<>(app.getConnectedToNetworkDevices())) {
            try {
                // If one device's SendOrderThread cannot be created, the error is logged and the
                // loop goes on with the next device.
                app.getThreadPoolExecutor().execute(new SendOrderThread(helper, type, device, app));
            } catch (IOException e) {
                Log.e(TAG, "sendOrderThread: " + e, e);
            }
        }
    }

    /** What tells the kitchen about an order: its note (or summary), delivery note and short number slip. */
    public static Runnable getNotifyKitchenRunnable(final Order order, final boolean summary, final boolean notifyDelivery,
                                                    final boolean printShortNo, final POSlibApp app) {
        // Nothing happens until the runnable runs, and the order is read at that point, so changes
        // made in between are seen.
        return () -> {
            if (summary) {
                PBLPrinterUtils.sendNotifySummaryKitchenIntents(app, order);
            } else {
                PBLPrinterUtils.sendNotifyKitchenIntents(app, order);
            }
            // The delivery notice needs both the flag and a delivery target when the runnable
            // runs.
            if (notifyDelivery && order.getTarget() == Target.delivery) {
                PBLPrinterUtils.sendNotifyDeliveryIntents(app, order);
            }
            if (printShortNo) {
                PBLPrinterUtils.sendPrintOrderShortNo(app, order);
            }
        };
    }

    /**
     * Next secondary (short) order number: a counter kept in the preferences, wrapping at the
     * modulus set in the settings (0 = no wrap) and offset by the prefix (hundreds).
     */
    public static synchronized int getSecondaryOrderNo(Context context) {
        // synchronized on the class, so two calls in this process cannot hand out the same number.
        // The counter lives under its own key in the shared preferences file.
        android.content.SharedPreferences prefs = PBLPreferencesUtils.getPreferences();
        int next = prefs.getInt("secondary_order_no_counter", 0) + 1;
        int mod = PBLPreferencesUtils.getSecondaryOrderNoMod(0);
        // Wraps to 1 once past the modulus: with mod 99, a counter at 99 goes to 1, not 100. With
        // mod 0 it keeps counting up.
        if (mod > 0 && next > mod) {
            next = 1;
        }
        // apply updates the in-memory value at once, so the next call reads the new counter even
        // before the disk write.
        prefs.edit().putInt("secondary_order_no_counter", next).apply();
        // The prefix counts hundreds: prefix 3 and counter 7 give 307.
        return PBLPreferencesUtils.getSecondaryOrderNoPrefix(0) * 100 + next;
    }

    /** "Normal" size names of single-size items are not printed. */
    public static boolean isNormalMealSize(String sizeName) {
        // A missing size name is treated as normal.
        if (sizeName == null) {
            return true;
        }
        // Compared trimmed and lower-cased with Locale.ROOT, so "Normal " and "STANDARD" match
        // too.
        String name = sizeName.trim().toLowerCase(Locale.ROOT);
        return name.isEmpty() || name.equals("normal") || name.equals("normalny") || name.equals("standard");
    }

    /** The first of the automatic discounts that needs a loyalty card, or null. */
    public static Discount getAutomaticDiscountWithLoyaltyCard(List<Discount> discounts) {
        if (discounts == null) {
            return null;
        }
        for (Discount discount : discounts) {
            // The first match in list order wins.
            if (discount.isLoyaltyCardRequired()) {
                return discount;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- user notifications

    /** Bell state after a notification arrived: red for the cashier's own, yellow for others. */
    public static NotificationState checkNotificationState(POSlibApp app, UserNotification notification) {
        User cashier = app.getCurrentCashier();
        // An already displayed notification, or none, leaves the bell as it is, or without_new
        // when the app has no state yet.
        if (notification == null || notification.isDisplayed()) {
            return app.getNotificationState() != null ? app.getNotificationState() : NotificationState.without_new;
        }
        // A notification addressed to the current cashier always makes the state yours.
        if (cashier != null && cashier.getId() != null && cashier.getId().equals(notification.getReceiverUserId())) {
            return NotificationState.yours;
        }
        // A notification for anyone else keeps an existing yours state, so a personal alert is not
        // hidden by a general one; otherwise the state becomes all.
        return app.getNotificationState() == NotificationState.yours ? NotificationState.yours : NotificationState.all;
    }

    /** Works the bell state out again from the notifications not displayed yet, and tells the listener. */
    public static void checkNotificationStateForUser(POSlibApp app, User user, boolean subscribe) {
        NotificationState state = NotificationState.without_new;
        // Reads every notification not yet displayed. The first one addressed to the user sets
        // yours and stops the loop, any other sets all, and none leaves without_new.
        for (UserNotification notification : UserNotificationTableWelroRia.get("displayed = 0", null)) {
            if (user != null && user.getId() != null && user.getId().equals(notification.getReceiverUserId())) {
                state = NotificationState.yours;
                break;
            }
            state = NotificationState.all;
        }
        app.setNotificationState(state);
        // The listener is optional; the app state is set either way.
        if (app.getOnNotificationChangeState() != null) {
            app.getOnNotificationChangeState().onNotificationState(state, subscribe);
        }
    }

    private static UserNotification newNotification(POSlibApp app, User receiver, User sender,
                                                    UserNotification.UserAlertType type, UUID contentId) {
        // Every notification gets a new random id and starts as not displayed. Its channel is this
        // terminal's short id, and the receiver id may be null.
        UserNotification notification = new UserNotification(UUID.randomUUID());
        notification.setType(type);
        notification.setChannel(app.getTerminalShortId());
        notification.setSenderUser(sender);
        notification.setReceiverUserId(receiver != null ? receiver.getId() : null);
        notification.setContentId(contentId);
        notification.setDisplayed(false);
        return notification;
    }

    /**
     * Records who authorised an action that needs a permission (action on subject), for the
     * back office's log; the payload carries action, subject and the cashier's name.
     */
    public static void generateAuthorizationUserNotification(POSlibApp app, User requester, User authorizer,
                                                             String action, String subject, String additionalInfo) {
        // The requester is the receiver and the authoriser is the sender.
        UserNotification notification = newNotification(app, requester, authorizer,
                UserNotification.UserAlertType.authorization, null);
        try {
            JSONObject payload = new JSONObject();
            payload.put("action", action);
            payload.put("subject", subject);
            payload.put("cashier_name", getUserFullName(requester));
            if (additionalInfo != null) {
                payload.put("additional_info", additionalInfo);
            }
            notification.setPayload(payload.toString());
        } catch (JSONException e) {
            // A JSON failure is logged and the notification is still saved, without a payload.
            Log.e(TAG, e.toString(), e);
        }
        // Marked displayed at once, so it is kept as a record but never counts towards the bell
        // state, which reads only rows not displayed.
        notification.setDisplayed(true);
        notification.persist();
    }

    /** A table reservation came from the online booking (UpMenu / direct): the user is told about it. */
    public static void generateReservationUpMenuNotification(POSlibApp app, User receiver, User sender, DirectReservation reservation) {
        UserNotification notification = newNotification(app, receiver, sender,
                UserNotification.UserAlertType.reservation, reservation.getId());
        try {
            JSONObject payload = new JSONObject();
            // JSONObject.NULL keeps the key present with a JSON null, where a plain null would
            // leave the key out.
            payload.put("client_name", sender != null ? getUserFullName(sender) : JSONObject.NULL);
            payload.put("starts_at", reservation.getRequestedAt() != null ? formatDateTime(reservation.getRequestedAt()) : JSONObject.NULL);
            // ends_at is always written as null.
            payload.put("ends_at", JSONObject.NULL);
            payload.put("guests_count", reservation.getGuestsCount() != null ? reservation.getGuestsCount() : 0);
            payload.put("comment", reservation.getNote() != null ? reservation.getNote() : JSONObject.NULL);
            payload.put("status", reservation.getStatus() != null ? reservation.getStatus().name() : JSONObject.NULL);
            payload.put("source", "upmenu");
            notification.setPayload(payload.toString());
        } catch (JSONException e) {
            Log.e(TAG, e.toString(), e);
        }
        // Saved first; the bell state is then worked out from this notification.
        notification.persist();
        app.setNotificationState(checkNotificationState(app, notification));
    }

    /** An order (cart) came from UpMenu: the user is told about it. */
    public static void generateCartUpMenuNotification(POSlibApp app, User receiver, User sender, Cart cart) {
        UserNotification notification = newNotification(app, receiver, sender,
                UserNotification.UserAlertType.public_api, cart.getId());
        try {
            JSONObject payload = new JSONObject();
            payload.put("source", "upmenu");
            // The total is rounded to cents, half up.
            payload.put("gross_price_total", round(cart.getGrossPriceTotal()));
            notification.setPayload(payload.toString());
        } catch (JSONException e) {
            Log.e(TAG, e.toString(), e);
        }
        notification.setMessage(app.getString(R.string.start_notification_upmenu_cart));
        notification.persist();
        app.setNotificationState(checkNotificationState(app, notification));
    }

    // ---------------------------------------------------------------- screen and scanner

    /** Saves what the activity shows as a PNG in the app's "screenshots" folder, uploads it; returns the file. */
    public static File takeScreenshot(Activity activity, POSlibApp app) {
        View root = activity.getWindow().getDecorView().getRootView();
        // At least 1 by 1, because createBitmap rejects zero sizes, which a view that is not laid
        // out yet reports.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The task receives the same bitmap and starts before the file is written here.
        new ScreenshotTask(app, bitmap).start();
        File dir = app.getExternalFilesDir("screenshots");
        // When external storage is unavailable, the app's internal files folder is used instead.
        if (dir == null) {
            dir = new File(app.getFilesDir(), "screenshots");
        }
        dir.mkdirs();
        // Named after the current time in milliseconds.
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "takeScreenshot: " + e, e);
            // If writing fails the result is null, though the task above has already been started.
            return null;
        }
        return file;
    }

    /**
     * The code a Sunmi built-in scanner broadcast ("data" extra), as the input container the
     * barcode handling takes; null when the broadcast has no code.
     */
    public static SyncDeviceInputContainer handleSunmiScanner(Intent intent) {
        String code = intent.getStringExtra("data");
        // Blank codes count as no code, and the code is trimmed before use.
        if (code == null || code.trim().isEmpty()) {
            return null;
        }
        return new SyncDeviceInputContainer(code.trim(), DeviceType.barcode);
    }
}
