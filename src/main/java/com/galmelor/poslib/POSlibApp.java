/*
 * Holds process-wide state behind lazy getters. The location, terminal short id, rooms and
 * printers are read from Preferences or the generated tables on first use and cached in fields
 * until removeUserData resets them. onCreate sets up the preferences helper, the config storage,
 * the number receiver and both executors. Alerts never open a dialog here: showAlert broadcasts a
 * request, and per-kind visible flags, cleared only through their setters, keep a kind from being
 * requested twice. Passable objects are a one-shot hand-off: the sender stores an object under a
 * key, and getPassableBean removes it when taken.
 */
package com.galmelor.poslib;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.brirara.apiservice.aidl.UDeviceService;
import com.ftdi.j2xx.D2xxManager;
import com.galmelor.poslib.activity.BaseLibActivity;
import com.galmelor.poslib.db.BistroDatabaseHelper;
import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Business;
import com.galmelor.poslib.db.beans.Cart;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.Location;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.Menu;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Preferences;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.Room;
import com.galmelor.poslib.db.beans.TerminalPermission;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.device.SmartSchankDevice;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.AppBuildType;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.sync.SyncDeviceInputContainer;
import com.galmelor.poslib.sync.SyncDevicesInputThread;
import com.galmelor.poslib.enums.NotificationState;
import com.galmelor.poslib.interfaces.BaseOrderActivityInterface;
import com.galmelor.poslib.interfaces.EServiceDialogInterface;
import com.galmelor.poslib.interfaces.KitchenBroadcastReceiverInterface;
import com.galmelor.poslib.interfaces.OnAddInvoiceLoyaltyCard;
import com.galmelor.poslib.interfaces.OnNotificationChangeState;
import com.galmelor.poslib.interfaces.OnPusherChangeState;
import com.galmelor.poslib.kitchen.KitchenType;
import com.galmelor.poslib.printer.PrinterService;
import com.galmelor.poslib.sync.SyncService;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.BistroSoundManager;
import com.galmelor.poslib.utils.PBLCipherUtils;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.PBLStorageUtils;
import com.galmelor.poslib.tasks.ScanBarcodeContainer;
import com.galmelor.poslib.utils.PassableObjectContainer;
import com.galmelor.poslib.utils.viva.VivaPrinterService;
import com.pusher.client.connection.ConnectionState;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import org.json.JSONObject;
import org.welroria.generated.CashReportTableWelroRia;
import org.welroria.generated.PrinterTableWelroRia;
import org.welroria.generated.RoomTableWelroRia;
import org.welroria.generated.TerminalPermissionTableWelroRia;

import java.security.Key;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.spec.SecretKeySpec;

/**
 * Application base of every POS app built on the library. It keeps the state the whole process
 * shares: the logged-in location and cashier, the terminal's short id, the printers and devices
 * known to this terminal, objects handed between screens and services (passable objects), the
 * thread pools, the RSA cipher of the device-to-device link, the visible-alert flags and the
 * Pusher / notification states. The app (eMenuApp) supplies what depends on the product: the
 * start activity, toasts, build information and order handling.
 */
public abstract class POSlibApp extends Application implements POSlibBuildInfo {

    public static final String LOG_TAG = "POSlibApp";

    /**
     * Milliseconds between two sync cycles of an idle terminal, and the Pusher activity timeout.
     * The server may change it (pull_interval), so it is not final.
     */
    public static int LONG_SYNC_INTERVAL = 60000;

    /** Build type of the library, from its BuildConfig ("dev" or anything else for production). */
    public static AppBuildType buildType = "dev".equals(BuildConfig.BUILD_TYPE) ? AppBuildType.dev : AppBuildType.production;

    /** Number of started activities; above zero while the app has a screen in the foreground. */
    private static int visibleActivities = 0;

    /** The earliest time the server accepts for this terminal (Preferences.min_time). */
    private static long minTime = 0;

    /**
     * Private preferences file, and the entry inside it, where getSnapshotsKey keeps the Base64
     * form of the snapshot key.
     */
    private static final String PREFERENCES_KEYS = "poslib_keys";
    private static final String KEY_SNAPSHOTS = "snapshots_key";
    /** Passable objects older than this are dropped (see PassableObjectContainer.isOld). */
    private static final int MAX_PASSABLE_OBJECTS = 200;

    /** Main-looper handler, created in onCreate; subclasses post UI work through it. */
    protected Handler handler;

    private KitchenType kitchenType;

    /**
     * The list fields copy on every write, so loops over them iterate a snapshot. Even the
     * removals inside the loops below never throw ConcurrentModificationException; reads are cheap
     * and each write copies the whole list.
     */
    private final List<Printer> printers = new CopyOnWriteArrayList<>();
    private final List<Room> rooms = new CopyOnWriteArrayList<>();
    /**
     * Keyed by the pass key; a concurrent map lets screens and services put and take entries from
     * different threads.
     */
    private final Map<String, PassableObjectContainer> passableObjects = new ConcurrentHashMap<>();
    private final List<BistroDevice> connectedToNetworkDevices = new CopyOnWriteArrayList<>();
    private final List<UsbDevice> usbDevices = new CopyOnWriteArrayList<>();
    /**
     * Keyed by ip and port joined with a colon, so each dispenser address maps to one shared
     * instance.
     */
    private final Map<String, SmartSchankDevice> smartSchankDevices = new ConcurrentHashMap<>();
    /**
     * Concurrent set of order ids; isSaving answers from it and returns false for a null id.
     */
    private final Set<UUID> savingOrders = ConcurrentHashMap.newKeySet();

    /**
     * Caches filled by getCurrentLocation and getTerminalShortId; while a field is null, the next
     * getter call reads Preferences again.
     */
    private Location currentLocation;
    private User currentCashier;
    private String terminalShortId;
    private Date lastSync;
    private int cashReportCounter;
    /**
     * Failed back-office calls in a row; runApiAlert counts them and only setApiCounter resets
     * them.
     */
    private int apiCounter;
    private boolean menuChanged;
    private Menu menu;

    private NotificationState notificationState;
    private OnNotificationChangeState onNotificationChangeState;
    /**
     * Starts DISCONNECTED, so isPusherConnected is false until setPusherState reports CONNECTED.
     */
    private ConnectionState pusherState = ConnectionState.DISCONNECTED;
    private OnPusherChangeState pusherChangeStateListener;
    /**
     * The back-office state worked out from lastSync, separate from the Pusher state above. It is
     * null until the first refreshConnectionState, so the first computed state always counts as a
     * change.
     */
    private com.galmelor.poslib.enums.ConnectionState connectionState;

    /**
     * Created in onCreate; their getters build new ones if they were shut down.
     */
    private ThreadPoolExecutor threadPoolExecutor;
    private ScheduledExecutorService scheduleTaskExecutor;
    private PBLCipherUtils cipher;
    private Key snapshotsKey;
    private BistroSoundManager soundManager;

    private UDeviceService itCardService;
    private SunmiPrinterService sunmiPrinter;
    private VivaPrinterService vivaPrinterService;
    private boolean paymaxPrinterOn;

    // Alert flags: an alert of a kind is not shown again while its dialog is visible.
    private boolean visibleNetworkAlert;
    private boolean visibleInternetConnectionAlert;
    private boolean visibleApiAlert;
    private boolean visibleVersionAlert;
    private boolean visibleTimeAlert;
    /**
     * Set together with visibleTimeAlert by runWrongTimeAlert and
     * setRunningTimeAndVisibleTimeAlert.
     */
    private boolean runningTimeAlert;
    private boolean visibleReportsToCloseAlert;
    private boolean visibleMemoryAlert;
    private boolean visibleLocationPaidAlertNotification;
    private boolean visibleLocationPaidAlertBlockedPayment;
    private boolean visibleItemSaleBlockedAlert;
    private boolean visibleUserWorkTimeAlert;

    // ---------------------------------------------------------------- static state

    public static AppBuildType getBuildType() {
        return buildType;
    }

    public static void activityResumed() {
        synchronized (POSlibApp.class) {
            // Synchronized on the class so concurrent resumes and pauses never lose an update to
            // the shared count.
            visibleActivities++;
        }
    }

    public static void activityPaused() {
        synchronized (POSlibApp.class) {
            // The count never drops below zero, so an extra pause can't hide a later resume: one
            // resume after it makes the app foreground again.
            if (visibleActivities > 0) {
                visibleActivities--;
            }
        }
    }

    public static boolean isActivityInForeground() {
        synchronized (POSlibApp.class) {
            return visibleActivities > 0;
        }
    }

    public static void setMinTime(long time) {
        minTime = time;
    }

    // ---------------------------------------------------------------- life cycle

    @Override
    public void onCreate() {
        super.onCreate();
        // Work posted to this handler runs on the UI thread, whichever thread posts it.
        handler = new Handler(Looper.getMainLooper());
        PBLPreferencesUtils.init(this);
        // The config files (kiosk, KDS, devices, ...) every PBLStorageUtils helper reads.
        PBLStorageUtils.createPbStorage(this);
        // Keyboard-wedge barcode scanners: key events are gathered into codes from now on.
        ScanBarcodeContainer.initScanBarcodeTask(this);
        // Numbers read by scanners, card readers and callers ("process_number") go to the input
        // thread, which broadcasts what they stand for ("action_scanned_object").
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts without a number are dropped before the input thread is touched.
                String number = intent.getStringExtra("bundle_number");
                if (number == null) {
                    return;
                }
                String source = intent.getStringExtra("bundle_number_source");
                // The input thread starts lazily on the first number. The flag is set before
                // start, so the next broadcast finds it running even if the new thread hasn't
                // begun yet.
                if (!SyncDevicesInputThread.isRunning()) {
                    SyncDevicesInputThread.setRunning(true);
                    new SyncDevicesInputThread(POSlibApp.this).start();
                }
                // A missing source counts as a barcode. Any other source must be the exact name of
                // a DeviceType constant, because valueOf throws IllegalArgumentException
                // otherwise. The action extra is passed on as it is, null when absent.
                SyncDevicesInputThread.processNumber(new SyncDeviceInputContainer(number,
                        source == null ? DeviceType.barcode : DeviceType.valueOf(source),
                        intent.getStringExtra("bundle_number_action")));
            }
        }, new IntentFilter("process_number"), Context.RECEIVER_NOT_EXPORTED);
        // Core and maximum are both 4 and the queue is unbounded, so a fifth task waits in the
        // queue rather than adding a thread. allowCoreThreadTimeOut lets even these four threads
        // end after 30 seconds idle.
        threadPoolExecutor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // Two threads run all delayed and repeating tasks; a third task that falls due waits for
        // one of them.
        scheduleTaskExecutor = Executors.newScheduledThreadPool(2);
    }

    /**
     * Opens (creating if needed) the database of the current account, so beans and Preferences
     * can be read.
     */
    public void initBistroDataBaseHelper() {
        // The returned instance is not kept; only the opening of the database matters here.
        BistroDatabaseHelper.getInstance(this);
    }

    // ---------------------------------------------------------------- what the app supplies

    public abstract Class<?> getStartActivity();

    public abstract Class<?> getChatActivity();

    public abstract BaseOrderActivityInterface getBaseOrderActivity();

    public abstract void showToast(int textResId, int type, boolean isLong);

    public abstract void showToast(String text, int type);

    public void showToast(int textResId, int type) {
        showToast(textResId, type, false);
    }


    /** Broadcasts an order event (e.g. an order received from another terminal) with the order's id. */
    public void sendBroadcast(String action, Order order) {
        // A null order still sends the action, only without the bundle_order_id extra; the id
        // travels as the UUID's text.
        Intent intent = new Intent(action);
        if (order != null) {
            intent.putExtra("bundle_order_id", order.getId().toString());
        }
        sendBroadcast(intent);
    }

    /** Toast of a string resource with format arguments (e.g. the printer's name). */
    public void showToast(int textResId, int type, Object... args) {
        // With no format arguments the resource is shown as it is, as a short toast. Otherwise
        // getString formats it, and the string form of showToast decides the length.
        if (args == null || args.length == 0) {
            showToast(textResId, type, false);
        } else {
            showToast(getString(textResId, args), type);
        }
    }

    public abstract boolean initSentry();

    public abstract boolean addLoyaltyCard(Order order, LoyaltyCard loyaltyCard, User user,
                                           OnAddInvoiceLoyaltyCard onAddInvoiceLoyaltyCard,
                                           boolean updateOrder, BaseLibActivity activity);

    public abstract void displayImage(String path, ImageView imageView);

    public abstract EServiceDialogInterface getEServiceDialogInterface();

    public abstract KitchenBroadcastReceiverInterface getKitchenBroadcastReceiver();

    public abstract Order handleCartSubmitResponse(JSONObject jsonObjectResponse, Cart cart,
                                                   BaseOrderActivityInterface activity, User cashier, int cartAction);

    /** Tells the kitchen screens that an order (or one of its items) changed. */
    public abstract void orderChanged(UUID orderId, UUID orderItemId);

    public boolean isPOSwalker() {
        // Decided by the suffix of the application id alone, so any id ending in poswalker counts;
        // isPOSfiscal works the same way.
        return getApplicationId().endsWith("poswalker");
    }

    public boolean isPOSfiscal() {
        return getApplicationId().endsWith("posfiscal");
    }

    public boolean isEMenu() {
        // Either a kiosk or a table build counts as an eMenu.
        return isPOSkiosk() || isPOStable();
    }

    public String getAppVersionNumber() {
        // The version name, a space, then the version code in parentheses.
        return getBuildVersionName() + " (" + getBuildVersionCode() + ")";
    }

    public Class<?> getPrinterService() {
        // Overridable, like getSyncService; logout and sendPrinterIntents go through these
        // getters, so a subclass's service class is the one started and stopped.
        return PrinterService.class;
    }

    public Class<?> getSyncService() {
        return SyncService.class;
    }

    // ---------------------------------------------------------------- account and location

    /**
     * Whether this device is on a local network (Wi-Fi / Ethernet), where the other terminals are
     * found: the hello broadcast and the full scan run only then, not over mobile data.
     */
    public boolean isDeviceConnected() {
        return PBLNetworkUtils.isLocalNetworkConnected(this);
    }

    public boolean isLoggedIn() {
        Preferences preferences = Preferences.getPreferences();
        return preferences != null && preferences.isLogged();
    }

    /** The location this terminal is logged into; read from Preferences on first use. */
    public Location getCurrentLocation() {
        // Only a row found in the database is cached. While the row isn't there, the Preferences
        // copy is returned uncached, so later calls look again once the sync has saved it.
        if (currentLocation == null) {
            Preferences preferences = Preferences.getPreferences();
            if (preferences != null) {
                // Preferences keep only the location's id: the row the sync pulled (with its
                // business) is the current location once it is there.
                Location stored = org.welroria.generated.LocationTableWelroRia.getLocation(preferences.getLocation().getId());
                if (stored == null) {
                    return preferences.getLocation();
                }
                if (stored.getBusiness() != null) {
                    // The business bean is reloaded before the location is cached, so getBusiness
                    // returns the refreshed bean.
                    stored.getBusiness().refresh();
                }
                currentLocation = stored;
            }
        }
        return currentLocation;
    }

    public void setCurrentLocation(Location location) {
        this.currentLocation = location;
    }

    /** Id of the location (as text), e.g. for the hash of messages between terminals. */
    public String getLocationId() {
        Location location = getCurrentLocation();
        // Returns null instead of throwing when there is no location or the location has no id
        // yet.
        return location != null && location.getId() != null ? location.getId().toString() : null;
    }

    public String getLocationCurrency() {
        Location location = getCurrentLocation();
        // Never null: a missing location or currency gives an empty string, which can be appended
        // to a price without a check.
        return location != null && location.getCurrency() != null ? location.getCurrency() : "";
    }

    public Business getBusiness() {
        Location location = getCurrentLocation();
        return location != null ? location.getBusiness() : null;
    }

    /**
     * Id of this terminal as payments record it (the device that charged an order): its short id.
     */
    public String getId() {
        return getTerminalShortId();
    }

    public String getTerminalShortId() {
        // Cached only once it is non-null; without Preferences this returns null and tries again
        // on the next call.
        if (terminalShortId == null) {
            Preferences preferences = Preferences.getPreferences();
            if (preferences != null) {
                terminalShortId = preferences.getTerminalShortId();
            }
        }
        return terminalShortId;
    }

    public User getCurrentCashier() {
        return currentCashier;
    }

    public void setCurrentCashier(User cashier) {
        this.currentCashier = cashier;
    }

    /**
     * Whether the action on the subject needs the confirmation of a user with the right
     * (pattern / PIN), as the location's terminal permissions say.
     */
    public boolean shouldAskForPermission(String action, String subject) {
        // Reads every terminal permission row on each call; the first row with alwaysConfirm whose
        // action and subject match decides. For example, a row with action "delete" and subject
        // null matches a call with ("delete", null) but not ("delete", "order").
        for (TerminalPermission permission : TerminalPermissionTableWelroRia.getAll(null, 0, 0)) {
            if (permission.isAlwaysConfirm()
                    && equalsOrNull(permission.getAction(), action)
                    && equalsOrNull(permission.getSubject(), subject)) {
                return true;
            }
        }
        return false;
    }

    private static boolean equalsOrNull(String a, String b) {
        // Null matches only null, so a null field on a permission is not a wildcard.
        return a == null ? b == null : a.equals(b);
    }

    /** Forgets everything kept for the logged-in account. */
    public void removeUserData() {
        // Clears in-memory state only: the database and Preferences are untouched, and the getters
        // reload from them on next use. Alert flags, counters, the kitchen type, the USB devices,
        // the users list and the executors are kept.
        currentCashier = null;
        currentLocation = null;
        terminalShortId = null;
        menu = null;
        lastSync = null;
        printers.clear();
        rooms.clear();
        passableObjects.clear();
        smartSchankDevices.clear();
        clearConnectedDevices();
    }

    /** Stops the services that work for the logged-in account. */
    public void logout() {
        // Stops both services through the overridable getters, then removes Preferences. The
        // cached fields stay as they are; clearing them is removeUserData's job.
        stopService(new Intent(this, getSyncService()));
        stopService(new Intent(this, getPrinterService()));
        Preferences.removePreferences();
    }

    public int getCashReportCounter() {
        return cashReportCounter;
    }

    public void setCashReportCounter(int cashReportCounter) {
        this.cashReportCounter = cashReportCounter;
    }

    /** Shows the close-reports alert when a cash report has stayed open for more than a day. */
    public void checkReportToClose() {
        // Active, unfinished reports, earliest start first. The first one created more than 24
        // hours (86,400,000 ms) ago ends the check. For example, a report created 25 hours ago
        // triggers the alert, one created 23 hours ago does not, and a report with no creation
        // date is skipped.
        for (CashReport report : CashReportTableWelroRia.get("active =1 AND finished=0", "starts_at ASC")) {
            Date createdAt = report.getCreatedAt();
            if (createdAt != null && System.currentTimeMillis() - createdAt.getTime() > 24L * 60 * 60 * 1000) {
                if (!visibleReportsToCloseAlert) {
                    visibleReportsToCloseAlert = true;
                    showAlert(AlertType.closeReportsAlert, getString(R.string.start_alert_reports_title),
                            getString(R.string.start_alert_reports_message));
                }
                // Returns after the first stale report even when its alert is already up, so one
                // check requests at most one alert.
                return;
            }
        }
    }

    // ---------------------------------------------------------------- rooms and menu

    public List<Room> getRooms() {
        // Loads lazily and without the no-room entry; if the table has no rooms, the list stays
        // empty and every call queries again.
        if (rooms.isEmpty()) {
            initLocationRooms(false);
        }
        return rooms;
    }

    /** Reloads the rooms of the location; with withNoRoom a "no room" entry is put first. */
    public void initLocationRooms(boolean withNoRoom) {
        // Built in a separate list first; if the query fails, the error is logged and the rooms
        // end up holding only the optional no-room entry.
        List<Room> loaded = new ArrayList<>();
        if (withNoRoom) {
            loaded.add(Room.noRoomInstance(this));
        }
        try {
            loaded.addAll(RoomTableWelroRia.getAll("name", 0, 0));
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString(), e);
        }
        rooms.clear();
        rooms.addAll(loaded);
    }

    /** The room set as this terminal's default room, else the first room, else "no room". */
    public Room getDefaultRoom() {
        // The stored id is compared as text with each room's UUID; a null stored id matches no
        // room.
        String roomId = PBLPreferencesUtils.getDefaultRoom();
        for (Room room : getRooms()) {
            if (room.getId() != null && room.getId().toString().equals(roomId)) {
                return room;
            }
        }
        // Second choice: the first real room in list order. The getRooms call above has already
        // loaded the list this loop reads.
        for (Room room : rooms) {
            if (!room.isNoRoom()) {
                return room;
            }
        }
        // A new no-room instance, reached when the list is empty or holds only the no-room entry.
        return Room.noRoomInstance(this);
    }

    public void setMenuChanged(boolean menuChanged) {
        this.menuChanged = menuChanged;
    }

    /** Takes the menu set in Preferences and tells the screens to reload categories and items. */
    public void initMenu() {
        Preferences preferences = Preferences.getPreferences();
        // Without a Preferences row the menu becomes null; the reload broadcast goes out either
        // way.
        menu = preferences != null ? preferences.getMenu() : null;
        sendBroadcast(new Intent("action_reload_categories_and_items"));
    }

    public KitchenType getKitchenType() {
        return kitchenType;
    }

    public void setKitchenType(KitchenType kitchenType) {
        this.kitchenType = kitchenType;
    }

    // ---------------------------------------------------------------- printers and devices

    /** Printers of this terminal; loaded from the database on first use. */
    public List<Printer> getPrinters() {
        // While the list is empty, every call queries the table again. A failing query is logged,
        // and the empty list is returned.
        if (printers.isEmpty()) {
            try {
                printers.addAll(PrinterTableWelroRia.getAll(null, 0, 0));
            } catch (Exception e) {
                Log.e(LOG_TAG, e.toString(), e);
            }
        }
        return printers;
    }

    public Printer getPrinter(UUID id) {
        // A null id returns null at once; otherwise the search is linear over getPrinters, which
        // may load the list first.
        if (id == null) {
            return null;
        }
        for (Printer printer : getPrinters()) {
            if (id.equals(printer.getId())) {
                return printer;
            }
        }
        return null;
    }

    public void addPrinter(Printer printer) {
        printers.add(printer);
    }

    public void addPrinter(int index, Printer printer) {
        // The index is clamped into 0 to size: with 4 printers, -3 inserts at the front and 10
        // appends as the fifth.
        printers.add(Math.min(Math.max(index, 0), printers.size()), printer);
    }

    public void removePrinter(Printer printer) {
        for (Printer added : printers) {
            // Matches the same object, or an entry whose non-null id equals the given printer's
            // id. Every match is removed, not only the first, which the snapshot iterator allows
            // inside the loop.
            if (added == printer || (added.getId() != null && added.getId().equals(printer.getId()))) {
                printers.remove(added);
            }
        }
    }

    /** Removes the printers that are the same physical device as the given one. */
    public void removePrinterByDeviceAddress(Printer printer) {
        for (Printer added : printers) {
            // Printer.isSameDevice decides which entries count as the same device; every matching
            // entry is removed.
            if (printer.isSameDevice(added)) {
                printers.remove(added);
            }
        }
    }

    /** Replaces the printer with the same id, keeping its place, or adds it at the end. */
    public void addOrReplacePrinter(Printer printer) {
        // A printer without an id never replaces an entry, so adding it twice appends it twice.
        for (int i = 0; i < printers.size(); i++) {
            if (printers.get(i).getId() != null && printers.get(i).getId().equals(printer.getId())) {
                printers.set(i, printer);
                return;
            }
        }
        printers.add(printer);
    }

    /** Starts the printer service with the action (one of PrinterCommands) and its extras. */
    public void sendPrinterIntents(String action, Bundle extras) {
        // startService delivers the intent to the printer service's onStartCommand, starting the
        // service first if it isn't running.
        Intent intent = new Intent(this, getPrinterService());
        intent.setAction(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startService(intent);
    }

    public List<BistroDevice> getConnectedToNetworkDevices() {
        return connectedToNetworkDevices;
    }

    /** Adds a terminal found on the network, replacing an older entry with the same address. */
    public void addConnectedDevice(BistroDevice device) {
        // Any entry with the same IP is dropped first and the new device goes to the end, so a
        // terminal that reconnects replaces its old entry. Entries with a null IP are never
        // replaced.
        for (BistroDevice connected : connectedToNetworkDevices) {
            if (connected.getIP() != null && connected.getIP().equals(device.getIP())) {
                connectedToNetworkDevices.remove(connected);
            }
        }
        connectedToNetworkDevices.add(device);
    }

    public void removeInactiveDevice(BistroDevice device) {
        connectedToNetworkDevices.remove(device);
    }

    public void clearConnectedDevices() {
        connectedToNetworkDevices.clear();
    }

    public void addUsbDevice(UsbDevice usbDevice) {
        // Devices are told apart by device name; the first object seen for a name is kept, and
        // later ones are ignored, not swapped in.
        for (UsbDevice device : usbDevices) {
            if (device.getDeviceName().equals(usbDevice.getDeviceName())) {
                return;
            }
        }
        usbDevices.add(usbDevice);
    }

    /** FTDI driver manager for USB printers behind an FTDI chip, or null when it can't start. */
    public D2xxManager getUsbDeviceManager() {
        // Any failure of getInstance is logged and turned into null, so callers must check for
        // null.
        try {
            return D2xxManager.getInstance(this);
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString(), e);
            return null;
        }
    }

    /** The SmartSchank (beverage dispenser) of the location, when it has one. */
    public SmartSchankDevice getSmartSchankDevice() {
        Location location = getCurrentLocation();
        // Null when there is no location or the location isn't set up for a SmartSchank; otherwise
        // the device at the location's address and port.
        if (location == null || !location.isSmartSchank()) {
            return null;
        }
        return getSmartSchankDeviceForRoom(location.getSmartSchankIP(), location.getSmartSchankPort());
    }

    /** The SmartSchank device at the address set on a room; one instance per address. */
    public SmartSchankDevice getSmartSchankDeviceForRoom(String ip, int port) {
        // A null or empty IP means no device is configured.
        if (ip == null || ip.isEmpty()) {
            return null;
        }
        // The key includes the port, so the same IP with another port gets its own device
        // instance.
        String key = ip + ":" + port;
        SmartSchankDevice device = smartSchankDevices.get(key);
        if (device == null) {
            device = new SmartSchankDevice(this);
            device.setIP(ip);
            device.setPort(port);
            smartSchankDevices.put(key, device);
        }
        return device;
    }

    public UDeviceService getITCardService() {
        return itCardService;
    }

    public SunmiPrinterService getSunmiPrinter() {
        return sunmiPrinter;
    }

    public VivaPrinterService getVivaPrinterService() {
        return vivaPrinterService;
    }

    public boolean isPaymaxPrinterOn() {
        return paymaxPrinterOn;
    }

    // ---------------------------------------------------------------- passable objects

    /**
     * Keeps an object under a key so another screen or service can take it (intents carry only
     * the key). Old entries are dropped on the way.
     */
    public void addPassableObject(String key, Object object) {
        // Cleanup runs only when more than 200 entries are held, and it drops only entries that
        // isOld reports, so the map can stay above 200. The new entry replaces any entry with the
        // same key.
        if (passableObjects.size() > MAX_PASSABLE_OBJECTS) {
            Iterator<Map.Entry<String, PassableObjectContainer>> it = passableObjects.entrySet().iterator();
            while (it.hasNext()) {
                if (it.next().getValue().isOld()) {
                    it.remove();
                }
            }
        }
        passableObjects.put(key, new PassableObjectContainer(object));
    }

    /** Takes (and removes) the object passed under the key; null when there is none. */
    public Object getPassableBean(String key) {
        if (key == null) {
            return null;
        }
        // Removing instead of reading makes every object a one-time take: a second call with the
        // same key gets null.
        PassableObjectContainer container = passableObjects.remove(key);
        return container != null ? container.getObject() : null;
    }

    public Order getPassableOrder(String key) {
        Object object = getPassableBean(key);
        // Anything that isn't an Order yields null, and the entry is already removed by then.
        return object instanceof Order ? (Order) object : null;
    }

    /** Passes the bean under passKey and puts passKey into the intent under extraKey. */
    public void prepareBeanToPass(Intent intent, AbstractBean bean, String extraKey, String passKey) {
        // An earlier entry under the same passKey is overwritten, so each hand-off needs its own
        // key.
        addPassableObject(passKey, bean);
        intent.putExtra(extraKey, passKey);
    }

    // ---------------------------------------------------------------- sync state

    public Date getLastSync() {
        return lastSync;
    }

    public void setLastSync(Date lastSync) {
        this.lastSync = lastSync;
    }

    public boolean isSaving(UUID orderId) {
        return orderId != null && savingOrders.contains(orderId);
    }

    /**
     * Works out the back-office connection state from the time of the last sync; when it turns
     * to error the API alert is run.
     */
    public void refreshConnectionState() {
        // getConnectionState computes the state from the time of lastSync.
        com.galmelor.poslib.enums.ConnectionState state =
                com.galmelor.poslib.enums.ConnectionState.getConnectionState(lastSync);
        boolean changed = state != connectionState;
        connectionState = state;
        // Only a change into error after at least one sync counts toward the API alert. Staying in
        // error adds nothing, and a terminal that has never synced never counts.
        if (changed && state == com.galmelor.poslib.enums.ConnectionState.error && lastSync != null) {
            runApiAlert();
        }
    }

    public void setPusherState(ConnectionState pusherState) {
        this.pusherState = pusherState;
    }

    public boolean isPusherConnected() {
        return pusherState == ConnectionState.CONNECTED;
    }

    public void setPusherChangeStateListener(OnPusherChangeState listener) {
        this.pusherChangeStateListener = listener;
    }

    /** Tells the listener (the info screen) the current Pusher state. */
    public void refreshPusherState() {
        // Copied to a local, so the listener that passed the null check is the one called even if
        // the field is replaced meanwhile.
        OnPusherChangeState listener = pusherChangeStateListener;
        if (listener != null) {
            listener.onChangeState(pusherState);
        }
    }

    public NotificationState getNotificationState() {
        return notificationState;
    }

    public void setNotificationState(NotificationState notificationState) {
        this.notificationState = notificationState;
    }

    public OnNotificationChangeState getOnNotificationChangeState() {
        return onNotificationChangeState;
    }

    // ---------------------------------------------------------------- executors, cipher, sound

    public ThreadPoolExecutor getThreadPoolExecutor() {
        // Rebuilt with the same settings as in onCreate if it was shut down, so callers always get
        // a pool that accepts tasks.
        if (threadPoolExecutor == null || threadPoolExecutor.isShutdown()) {
            threadPoolExecutor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
            threadPoolExecutor.allowCoreThreadTimeOut(true);
        }
        return threadPoolExecutor;
    }

    public ScheduledExecutorService getScheduleTaskExecutor() {
        if (scheduleTaskExecutor == null || scheduleTaskExecutor.isShutdown()) {
            scheduleTaskExecutor = Executors.newScheduledThreadPool(2);
        }
        return scheduleTaskExecutor;
    }

    /** RSA key pair and AES helpers of this terminal's device-to-device link. */
    public synchronized PBLCipherUtils getCipher() {
        // Synchronized lazy creation: the process gets one instance even when two threads ask at
        // once.
        if (cipher == null) {
            cipher = new PBLCipherUtils();
        }
        return cipher;
    }

    /**
     * AES key the local snapshots are encrypted with; made once per installation and kept in the
     * app's private preferences.
     */
    public synchronized Key getSnapshotsKey() {
        // On the first call per installation, 16 bytes from SecureRandom make an AES-128 key,
        // stored Base64 without line breaks. Later calls and later runs decode the same bytes, so
        // snapshots written earlier stay readable. apply() saves in the background while the key
        // in memory is used at once.
        if (snapshotsKey == null) {
            SharedPreferences keys = getSharedPreferences(PREFERENCES_KEYS, Context.MODE_PRIVATE);
            String encoded = keys.getString(KEY_SNAPSHOTS, null);
            byte[] raw;
            if (encoded == null) {
                raw = new byte[16];
                new SecureRandom().nextBytes(raw);
                keys.edit().putString(KEY_SNAPSHOTS, Base64.encodeToString(raw, Base64.NO_WRAP)).apply();
            } else {
                raw = Base64.decode(encoded, Base64.NO_WRAP);
            }
            snapshotsKey = new SecretKeySpec(raw, "AES");
        }
        return snapshotsKey;
    }

    public synchronized BistroSoundManager getSoundManager() {
        if (soundManager == null) {
            soundManager = new BistroSoundManager(this);
        }
        return soundManager;
    }

    // ---------------------------------------------------------------- alerts

    /**
     * Asks the visible screen to show an alert dialog (BistroErrorDialog): a broadcast with the
     * action "action_show_alert_dialog", the title, the message and the alert type.
     */
    protected void showAlert(AlertType type, String title, String message) {
        // The alert type travels as a Serializable extra; the receiver of the broadcast builds the
        // dialog.
        Intent intent = new Intent("action_show_alert_dialog");
        Bundle b = new Bundle();
        b.putString("dialog_title", title);
        b.putString("dialog_message", message);
        b.putSerializable("dialog_alert", type);
        intent.putExtras(b);
        sendBroadcast(intent);
    }

    /** Counts failed back-office calls; the third one in a row shows the network alert. */
    public void runApiAlert() {
        // Every call counts, whether or not an alert is shown. For example, calls 1 and 2 only
        // count; call 3 requests the alert and sets both flags; later calls only count until both
        // flags are cleared. The counter itself goes back only through setApiCounter.
        apiCounter++;
        if (apiCounter >= 3 && !visibleApiAlert && !visibleNetworkAlert) {
            visibleApiAlert = true;
            visibleNetworkAlert = true;
            showAlert(AlertType.networkAlert, getString(R.string.start_alert_api_title),
                    getString(R.string.start_alert_api_message));
        }
    }

    /** Shows the wrong-clock alert, unless it is on screen already (force shows it anyway). */
    public void runWrongTimeAlert(boolean force) {
        // With force the request repeats even while the dialog is visible; both flags are set
        // either way.
        if (!visibleTimeAlert || force) {
            visibleTimeAlert = true;
            runningTimeAlert = true;
            showAlert(AlertType.timeAlert, getString(R.string.error_time_title), getString(R.string.error_time));
        }
    }

    public void runItemSaleBlockedAlert() {
        // Requested once, then not again until setVisibleItemSaleBlockedAlert(false).
        if (!visibleItemSaleBlockedAlert) {
            visibleItemSaleBlockedAlert = true;
            showAlert(AlertType.printerItemSaleBlocked, getString(R.string.start_alert_item_sale_blocked_title),
                    getString(R.string.start_alert_item_sale_blocked_message));
        }
    }

    /** A task for the scheduler that runs the check / alert of the given kind again. */
    public Runnable getAlertRunnable(final AlertType alertType) {
        // The runnable reads the flags when it runs, not when it is created, so changes in between
        // count.
        return () -> {
            switch (alertType) {
                case closeReportsAlert:
                    // Only this kind clears its own flag first, so a scheduled run can show the
                    // reports alert again; the other kinds still respect their visible flags.
                    visibleReportsToCloseAlert = false;
                    checkReportToClose();
                    break;
                case timeAlert:
                    runWrongTimeAlert(false);
                    break;
                case networkAlert:
                    runApiAlert();
                    break;
                case printerItemSaleBlocked:
                    runItemSaleBlockedAlert();
                    break;
                default:
                    // Any other kind gets the generic title, with the name of the enum constant as
                    // its message.
                    showAlert(alertType, getString(R.string.start_alert_generic_title), alertType.name());
                    break;
            }
        };
    }

    public void setApiCounter(int apiCounter) {
        this.apiCounter = apiCounter;
    }

    public boolean isVisibleNetworkAlert() {
        return visibleNetworkAlert;
    }

    public void setVisibleNetworkAlert(boolean visible) {
        this.visibleNetworkAlert = visible;
    }

    public void setVisibleInternetConnectionAlert(boolean visible) {
        this.visibleInternetConnectionAlert = visible;
    }

    public void setVisibleApiAlert(boolean visible) {
        this.visibleApiAlert = visible;
    }

    public void setVisibleVersionAlert(boolean visible) {
        this.visibleVersionAlert = visible;
    }

    public void setVisibleTimeAlert(boolean visible) {
        this.visibleTimeAlert = visible;
    }

    public void setRunningTimeAndVisibleTimeAlert(boolean value) {
        // Sets both flags at once; passing false lets the next runWrongTimeAlert show the alert
        // again.
        this.runningTimeAlert = value;
        this.visibleTimeAlert = value;
    }

    public void setVisibleReportsToCloseAlert(boolean visible) {
        this.visibleReportsToCloseAlert = visible;
    }

    public void setVisibleMemoryAlert(boolean visible) {
        this.visibleMemoryAlert = visible;
    }

    public void setVisibleLocationPaidAlertNotification(boolean visible) {
        this.visibleLocationPaidAlertNotification = visible;
    }

    public void setVisibleLocationPaidAlertBlockedPayment(boolean visible) {
        this.visibleLocationPaidAlertBlockedPayment = visible;
    }

    public void setVisibleItemSaleBlockedAlert(boolean visible) {
        this.visibleItemSaleBlockedAlert = visible;
    }

    public void setVisibleUserWorkTimeAlert(boolean visible) {
        this.visibleUserWorkTimeAlert = visible;
    }

    /** The location's users, as the last load (LoadUsersTask) gave them (kioskA). */
    private java.util.List<com.galmelor.poslib.db.beans.User> users = new java.util.ArrayList<>();

    public java.util.List<com.galmelor.poslib.db.beans.User> getUsers() {
        // Returns the field's list itself, and setUsers stores the caller's list as it is, so
        // changes on either side are shared.
        return users;
    }

    public void setUsers(java.util.List<com.galmelor.poslib.db.beans.User> users) {
        this.users = users;
    }
}
