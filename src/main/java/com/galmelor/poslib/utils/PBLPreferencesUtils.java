/*
 * Keeps the terminal's device settings and sync bookkeeping as key-value pairs in one
 * SharedPreferences file, reached through static getters and setters. init must run before any
 * other method, because every accessor goes through prefs(), which throws until the file is bound.
 * Each getter supplies its own default when a key is absent, so a fresh install reads usable
 * values without any write. Most writes go through put and remove, which apply in the background;
 * the few that must be on disk before the caller continues use commit. getPreferences hands out
 * the same file, and other helpers keep keys of their own in it, such as the secondary order
 * counter.
 */
package com.galmelor.poslib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galmelor.poslib.enums.EmenuColor;
import com.galmelor.poslib.enums.SecondaryOrderNumberPrintType;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Settings of this terminal that live outside the database, in the app's default
 * SharedPreferences: the back-office URL, the file name of the current account's database, and
 * the device settings the settings screens write. POSlibApp.onCreate calls init first.
 */
public class PBLPreferencesUtils {

    /**
     * Stored data is found by these key strings, so renaming one makes existing installs fall back
     * to that setting's default.
     */
    private static final String KEY_URL_SERVER = "url_server";
    private static final String KEY_CURRENT_DB_NAME = "current_db_name";
    private static final String KEY_EMENU_COLOR = "emenu_color";
    private static final String KEY_EMENU_LANGUAGE = "emenu_language";
    private static final String KEY_EMENU_PRESENTATION_TIME = "emenu_presentation_time";
    private static final String KEY_REMIND_CLOSE_FISCAL_DAILY_REPORTS = "remind_close_fiscal_daily_reports";
    private static final String KEY_REMIND_CLOSE_FISCAL_DAILY_REPORTS_LAST_DATE = "remind_close_fiscal_daily_reports_last_date";
    private static final String KEY_LAST_CART_UPDATED_AT = "last_cart_updated_at";
    private static final String KEY_LAST_UPMENU_UPDATED_AT = "last_upmenu_updated_at";
    private static final String KEY_RESPONSE_PAYLOAD = "response_payload";
    private static final String KEY_SHOW_CART_INFO = "show_cart_info";
    private static final String KEY_SHOW_CART_INFO_EMENU = "show_cart_info_emenu";
    private static final String KEY_MUTE = "mute";
    private static final String KEY_SHOW_RESERVATION = "show_reservation";
    private static final String KEY_SHOW_RESERVATION_ONLINE = "show_reservation_online";
    private static final String KEY_AUTO_ACCEPT_CARTS = "auto_accept_carts";
    private static final String KEY_AUTO_ACCEPT_EMENU_CARTS = "auto_accept_emenu_carts";
    private static final String KEY_SECONDARY_ORDER_PRINT_TYPE = "secondary_order_print_type";
    private static final String KEY_SECONDARY_ORDER_NO_MOD = "secondary_order_no_mod";
    private static final String KEY_SECONDARY_ORDER_NO_PREFIX = "secondary_order_no_prefix";
    private static final String KEY_HOLD_ORDER_TARGET = "hold_order_target";
    private static final String KEY_DEFAULT_CASH_REPORT_TYPE = "default_cash_report_type";
    private static final String KEY_COMPENSATE_ORDER_ITEMS = "compensate_order_items";
    private static final String KEY_KITCHEN_INFO = "kitchen_info";
    private static final String KEY_PRINT_DELIVERY_AFTER_PAY = "print_delivery_after_pay";
    private static final String KEY_UPMENU = "upmenu";
    private static final String KEY_SHOW_CALL_WAITER = "show_call_waiter";
    /**
     * Prefix key: the tax rate's string form is appended, so each rate has its own entry.
     */
    private static final String KEY_INVOICE_SERVICE_NAME = "invoice_service_name_";
    private static final String KEY_DELIVERY_SKIP_CARD_PAYMENT = "delivery_skip_card_payment";
    private static final String KEY_PRINT_CLIENT_NOTE = "print_client_note";
    private static final String KEY_DEFAULT_ROOM = "default_room";
    private static final String KEY_DEFAULT_TEXT = "default_text";
    /**
     * Prefix key: the printer protocol name is appended, giving one string set per protocol.
     */
    private static final String KEY_NETWORK_PRINTERS = "network_printers_";

    /**
     * Set by init and shared by every static method; null until init has run.
     */
    private static SharedPreferences preferences;

    /** Binds the helper to the app's default preferences file. */
    public static synchronized void init(Context context) {
        // The application context keeps the static field from holding an Activity. The name is the
        // package name plus "_preferences", which is the file Android uses for default
        // preferences, so values written by preference screens are read here too.
        preferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The preferences file itself, for the app's own settings (MyPreference). */
    public static SharedPreferences getPreferences() {
        return prefs();
    }

    /**
     * Single gate for every read and write, so a missing init fails at once with a clear message
     * rather than as a NullPointerException inside a getter.
     */
    private static SharedPreferences prefs() {
        if (preferences == null) {
            throw new IllegalStateException("PBLPreferencesUtils.init was not called (POSlibApp.onCreate)");
        }
        return preferences;
    }

    /**
     * apply updates the in-memory values at once and writes the file in the background. A
     * following get in this process already sees the value, but it can be lost if the process dies
     * before the write.
     */
    private static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    private static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    // ---------------------------------------------------------------- back office and database

    /** The back-office URL; defaultUrl when none was stored. */
    public static String getURLServer(String defaultUrl) {
        // Only a missing key yields defaultUrl; a stored empty string is returned as it is.
        return prefs().getString(KEY_URL_SERVER, defaultUrl);
    }

    public static void putURLServer(String url) {
        put(KEY_URL_SERVER, url);
    }

    public static void removeURLServer() {
        remove(KEY_URL_SERVER);
    }

    /** File name of the database of the account logged in, or null before the first login. */
    public static String getCurrentDBName() {
        return prefs().getString(KEY_CURRENT_DB_NAME, null);
    }

    public static void putCurrentDBName(String name) {
        // commit, not apply: the database is opened under this name right after.
        prefs().edit().putString(KEY_CURRENT_DB_NAME, name).commit();
    }

    public static void removeCurrentDBName() {
        // Synchronous like the put, so the removal is on disk before this returns.
        prefs().edit().remove(KEY_CURRENT_DB_NAME).commit();
    }

    // ---------------------------------------------------------------- eMenu

    public static EmenuColor getEmenuColor(EmenuColor defaultColor) {
        // The stored value is matched against the names of getAllColors; a name not in that list,
        // or no stored value, yields defaultColor.
        String name = prefs().getString(KEY_EMENU_COLOR, null);
        if (name != null) {
            for (EmenuColor color : EmenuColor.getAllColors()) {
                if (color.name().equals(name)) {
                    return color;
                }
            }
        }
        return defaultColor;
    }

    public static void putEmenuColor(EmenuColor color) {
        // Stored by constant name, not ordinal, so reordering the enum keeps the saved choice.
        put(KEY_EMENU_COLOR, color.name());
    }

    public static String getEmenuLanguage(String defaultLanguage) {
        return prefs().getString(KEY_EMENU_LANGUAGE, defaultLanguage);
    }

    /** Seconds of idle time before the kiosk shows its presentation. */
    public static int getEMenuPresentationTime() {
        // Two minutes (120) until the settings store another value.
        return prefs().getInt(KEY_EMENU_PRESENTATION_TIME, 120);
    }

    public static void putEMenuPresentationTime(int seconds) {
        put(KEY_EMENU_PRESENTATION_TIME, seconds);
    }

    public static boolean isShowCartInfo() {
        // Defaults to true, like the eMenu variant and the reservation switches; most other
        // boolean switches here default to false.
        return prefs().getBoolean(KEY_SHOW_CART_INFO, true);
    }

    public static boolean isShowCartInfoEMenu() {
        return prefs().getBoolean(KEY_SHOW_CART_INFO_EMENU, true);
    }

    public static boolean isAutoAcceptCarts() {
        return prefs().getBoolean(KEY_AUTO_ACCEPT_CARTS, false);
    }

    public static boolean isAutoAcceptEmenuCarts() {
        return prefs().getBoolean(KEY_AUTO_ACCEPT_EMENU_CARTS, false);
    }

    public static boolean isShowCallWaiter() {
        return prefs().getBoolean(KEY_SHOW_CALL_WAITER, false);
    }

    public static boolean isDefaultText() {
        return prefs().getBoolean(KEY_DEFAULT_TEXT, true);
    }

    // ---------------------------------------------------------------- sync bookkeeping

    public static boolean getRemindCloseFiscalDailyReports() {
        return prefs().getBoolean(KEY_REMIND_CLOSE_FISCAL_DAILY_REPORTS, false);
    }

    /** When the reminder to close the fiscal daily report was last shown; null if never. */
    public static Date getRemindCloseFiscalDailyReportsLastDate() {
        // -1 is the sentinel for "never". A missing key, or any negative stored value, reads as
        // null; otherwise the value is epoch milliseconds, as the put below writes them.
        long time = prefs().getLong(KEY_REMIND_CLOSE_FISCAL_DAILY_REPORTS_LAST_DATE, -1);
        return time < 0 ? null : new Date(time);
    }

    public static void putRemindCloseFiscalDailyReportsLastDate(Date date) {
        // Stores Date.getTime(); a null date throws here.
        put(KEY_REMIND_CLOSE_FISCAL_DAILY_REPORTS_LAST_DATE, date.getTime());
    }

    public static long getLastCartUpdatedAt(long defaultValue) {
        return prefs().getLong(KEY_LAST_CART_UPDATED_AT, defaultValue);
    }

    public static void putLastCartUpdatedAt(long time) {
        put(KEY_LAST_CART_UPDATED_AT, time);
    }

    public static long getLastUpMenuUpdatedAt(long defaultValue) {
        return prefs().getLong(KEY_LAST_UPMENU_UPDATED_AT, defaultValue);
    }

    public static void putLastUpMenuUpdatedAt(long time) {
        put(KEY_LAST_UPMENU_UPDATED_AT, time);
    }

    /** The sync order number the server last answered with, kept until it is handled. */
    public static String getResponsePayload() {
        // The value comes back as the decimal string the put wrote, so 42 is read as "42"; callers
        // parse it themselves.
        return prefs().getString(KEY_RESPONSE_PAYLOAD, null);
    }

    public static void putResponsePayload(long syncOrder) {
        // commit puts the number on disk before the caller goes on, so a process death right after
        // cannot lose it.
        prefs().edit().putString(KEY_RESPONSE_PAYLOAD, String.valueOf(syncOrder)).commit();
    }

    public static void removeResponsePayload() {
        prefs().edit().remove(KEY_RESPONSE_PAYLOAD).commit();
    }

    // ---------------------------------------------------------------- terminal settings

    public static boolean isMute() {
        return prefs().getBoolean(KEY_MUTE, false);
    }

    public static boolean isShowReservation() {
        return prefs().getBoolean(KEY_SHOW_RESERVATION, true);
    }

    public static boolean isShowReservationOnline() {
        return prefs().getBoolean(KEY_SHOW_RESERVATION_ONLINE, true);
    }

    public static SecondaryOrderNumberPrintType getSecondaryOrderPrintType() {
        // The value is stored as an ordinal. An index outside the enum, for example 5 when there
        // are three constants, falls back to the first constant, which is also the result for a
        // missing key.
        int index = prefs().getInt(KEY_SECONDARY_ORDER_PRINT_TYPE, 0);
        SecondaryOrderNumberPrintType[] all = SecondaryOrderNumberPrintType.values();
        return index >= 0 && index < all.length ? all[index] : all[0];
    }

    /**
     * Takes the raw ordinal, so callers must pass a SecondaryOrderNumberPrintType ordinal;
     * reordering that enum changes what stored values mean.
     */
    public static void putSecondaryOrderPrintType(int ordinal) {
        put(KEY_SECONDARY_ORDER_PRINT_TYPE, ordinal);
    }

    public static int getSecondaryOrderNoMod(int defaultValue) {
        return prefs().getInt(KEY_SECONDARY_ORDER_NO_MOD, defaultValue);
    }

    public static void putSecondaryOrderNoMod(int value) {
        put(KEY_SECONDARY_ORDER_NO_MOD, value);
    }

    public static int getSecondaryOrderNoPrefix(int defaultValue) {
        return prefs().getInt(KEY_SECONDARY_ORDER_NO_PREFIX, defaultValue);
    }

    public static void putSecondaryOrderNoPrefix(int value) {
        put(KEY_SECONDARY_ORDER_NO_PREFIX, value);
    }

    public static int getHoldOrderTarget(int defaultValue) {
        return prefs().getInt(KEY_HOLD_ORDER_TARGET, defaultValue);
    }

    public static int getDefaultCashReportType(int defaultValue) {
        return prefs().getInt(KEY_DEFAULT_CASH_REPORT_TYPE, defaultValue);
    }

    public static boolean getCompensateOrderItems(boolean defaultValue) {
        return prefs().getBoolean(KEY_COMPENSATE_ORDER_ITEMS, defaultValue);
    }

    public static boolean isKitchenInfo() {
        return prefs().getBoolean(KEY_KITCHEN_INFO, false);
    }

    public static boolean isPrintDeliveryAfterPay() {
        return prefs().getBoolean(KEY_PRINT_DELIVERY_AFTER_PAY, false);
    }

    public static boolean isUpMenu() {
        return prefs().getBoolean(KEY_UPMENU, false);
    }

    public static boolean isDeliverySkipCardPayment() {
        return prefs().getBoolean(KEY_DELIVERY_SKIP_CARD_PAYMENT, false);
    }

    public static boolean getPrintClientNote(boolean defaultValue) {
        return prefs().getBoolean(KEY_PRINT_CLIENT_NOTE, defaultValue);
    }

    /** Name of the service-charge line on invoices for the tax rate; defaultName when unset. */
    public static String getInvoiceServiceName(Object taxRate, String defaultName) {
        // The key is the prefix plus String.valueOf(taxRate), so a rate must always be passed in
        // the same form. For example, 23 and 23.0 produce the different keys
        // invoice_service_name_23 and invoice_service_name_23.0.
        return prefs().getString(KEY_INVOICE_SERVICE_NAME + taxRate, defaultName);
    }

    /** Id (UUID string) of this terminal's default room, or null. */
    public static String getDefaultRoom() {
        return prefs().getString(KEY_DEFAULT_ROOM, null);
    }

    /** Network printers last found for the protocol, each as a JSON string. */
    public static Set<String> getSetOfNetworkPrinters(String protocol) {
        // The set that getStringSet returns belongs to the preferences and must not be changed, so
        // it is copied into a new HashSet that callers may change freely. With no entry the result
        // is an empty set.
        return new HashSet<>(prefs().getStringSet(KEY_NETWORK_PRINTERS + protocol, new HashSet<>()));
    }

    /** Written at once (commit); an IOException when the preferences file could not be written. */
    public static void putSetOfNetworkPrinters(String protocol, Set<String> devices) throws java.io.IOException {
        // commit returns false when writing to disk failed; that result becomes an exception, so
        // the caller learns the list was not kept.
        if (!prefs().edit().putStringSet(KEY_NETWORK_PRINTERS + protocol, devices).commit()) {
            throw new java.io.IOException("network printers of " + protocol + " not saved");
        }
    }
}
