/*
 * Runs a long-lived Android service that turns print and device intents into printer command
 * transactions and sends them to the printers one at a time. Intents from onStartCommand go to a
 * single-thread executor, and dispatchIntent routes each one to processPrintCommand, which builds
 * command lists through a protocol-specific AbstractCommandFactory and puts them on a priority
 * queue. One CommThread takes each queued container, opens a connection chosen by the printer's
 * connection type and executes it. On a failure it either reschedules the container through a
 * Timer or discards it once the retry limit is exceeded. The shared set of reachable printers
 * decides queue order, and a list of in-flight fiscal prints stops duplicate receipts. A broadcast
 * receiver tracks USB attach and detach, asks for USB permission and starts scanner, scale and
 * card-reader handling.
 */
package com.galmelor.poslib.printer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.PrinterCommands;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.BistroDatabaseHelper;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.FiscalReport;
import com.galmelor.poslib.db.beans.Invoice;
import com.galmelor.poslib.db.beans.InvoiceSettings;
import com.galmelor.poslib.db.beans.LoyaltyCardType;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.Tax;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.device.BluetoothBarcodeScannerConnection;
import com.galmelor.poslib.device.BluetoothBarcodeScannerDBSConnection;
import com.galmelor.poslib.device.BluetoothCardReaderConnection;
import com.galmelor.poslib.device.KeyboardScannerConnection;
import com.galmelor.poslib.device.scale.connection.ScaleAbstractConnection;
import com.galmelor.poslib.device.scale.connection.ScaleBTConnection;
import com.galmelor.poslib.device.scale.connection.ScaleUsbConnection;
import com.galmelor.poslib.device.scale.factories.ScaleAbstractCommandFactory;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.enums.KitchenStatus;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.ProgressStatus;
import com.galmelor.poslib.enums.ReceiptStatus;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.helpers.PrintEvent;
import com.galmelor.poslib.interfaces.OnUnableToReadResponse;
import com.galmelor.poslib.printer.connections.AppPrinterConnection;
import com.galmelor.poslib.printer.connections.BluetoothPrinterConnection;
import com.galmelor.poslib.printer.connections.BluetoothWizPrinterConnection;
import com.galmelor.poslib.printer.connections.DevConnectionUtils;
import com.galmelor.poslib.printer.connections.HttpServiceConnection;
import com.galmelor.poslib.printer.connections.ItCardPrinterConnection;
import com.galmelor.poslib.printer.connections.NetworkPrinterConnection;
import com.galmelor.poslib.printer.connections.POSfiscalServiceConnection;
import com.galmelor.poslib.printer.connections.PaxPrinterConnection;
import com.galmelor.poslib.printer.connections.SunmiPrinterConnection;
import com.galmelor.poslib.printer.connections.USBPrinterConnection;
import com.galmelor.poslib.printer.connections.VivaPrinterConnection;
import com.galmelor.poslib.printer.factories.ASPACommandFactory;
import com.galmelor.poslib.printer.factories.AbstractCommandFactory;
import com.galmelor.poslib.printer.factories.pegas.PegasSetShiftModeCommand;
import com.galmelor.poslib.sync.ACR1255CardReaderThread;
import com.galmelor.poslib.sync.BistroService;
import com.galmelor.poslib.sync.CardReaderThread;
import com.galmelor.poslib.sync.SyncDevicesInputThread;
import com.galmelor.poslib.tasks.DiscoverPrintersTask;
import com.galmelor.poslib.tasks.VerifyPrinterTask;
import com.galmelor.poslib.utils.PBLDateUtils;
import com.galmelor.poslib.utils.PBLDbUtils;
import com.galmelor.poslib.utils.PBLDeviceUtils;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLOrderPrintEventUtils;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class PrinterService extends BistroService implements Constants, PrinterCommands {
    public static final String LOG_TAG = "PrinterService";

    /**
     * Public and non-final, so any code holding the class can change this value at runtime.
     */
    public static int PRINTER_RETRY_COUNT = 5;

    /**
     * A single worker thread, so dispatchIntent calls run one at a time in arrival order and off
     * the main thread. They can still overlap with CommThread, the Timer thread and the broadcast
     * receiver, which is why the shared collections below are concurrent types.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Backs TimerContainerTask: failed containers wait here for their retry delay and are then put
     * back on transactionQueue from the Timer's own thread.
     */
    public final Timer timer = new Timer();

    /**
     * Created lazily by onStartCommand on the first real command and set to null in onDestroy.
     * dispatchIntent reads it once into a local variable so that the null and stop checks both see
     * the same object.
     */
    public CommThread commThread;
    /**
     * Producers are the dispatch executor and the Timer thread, and CommThread is the only
     * consumer. The comparator reads connectedPrinters when elements are compared, so elements
     * already queued keep their old position after connectivity changes until requeueTransactions
     * re-inserts them.
     */
    public final BlockingQueue<TransactionPriorityContainer> transactionQueue;
    /**
     * Holds fiscal-print containers (PRINT_ORDER and PRINT_ORDER_INVOICE, directly or through
     * APP_TRANSACTION and RETRY_TRANSACTION) that are queued or waiting for a result.
     * isNotDuplicateFiscalPrint and findDuplicateFiscalPrint scan it to refuse a second print of
     * the same receipt. Entries leave it on success, when a non-app transaction gets any answer or
     * runs out of retries, or once isOld reports true.
     */
    public final List<TransactionPriorityContainer> printedContainers = new CopyOnWriteArrayList<>();
    /**
     * Printers last seen answering. Entries are added on ADD_PRINTER, on a matching USB attach and
     * on any response status other than UNKNOWN. Entries are removed on REMOVE_PRINTER, on USB
     * detach and on an UNKNOWN result. compareContainers uses membership to put reachable
     * printers' jobs first.
     */
    public final Set<Printer> connectedPrinters = new CopyOnWriteArraySet<>();
    /**
     * Maps each printer to the daily FiscalReport row that still waits for its content. The row is
     * filled when REPORT_RETURN_REPORT_DATA arrives, and the entry is dropped on a null payload or
     * on CANCEL_PRINTER_INFO.
     */
    public final Map<Printer, FiscalReport> pendingFiscalReports = new ConcurrentHashMap<>();

    /**
     * Runs on the main thread. It reacts to USB attach and detach and to the two permission-result
     * actions that this code sends itself. The other actions registered in onCreate reach it but
     * match none of its branches.
     */
    public final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the attach branch uses this manager, to check and request device permission.
            UsbManager usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);

            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                final UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (usbDevice != null) {
                    // The app is told about the device before matching, and the identifier
                    // computed next is the key used to match configured printers and saved
                    // devices.
                    getApp().addUsbDevice(usbDevice);
                    String serialNumber = PBLPrinterUtils.getUsbIdentifier(usbDevice);
                    Log.i(LOG_TAG, "USB device attached: " + serialNumber);

                    boolean foundDevice = false;
                    // Every configured USB printer with the same identifier is matched, because
                    // the loop has no break. When the device's path differs from the stored one,
                    // the address and name are updated on the Printer object here but not
                    // persisted in this method.
                    for (Printer printer : getApp().getPrinters()) {
                        if (printer.getConnectionType() == DeviceConnectionType.usb &&
                            serialNumber.equals(printer.getDeviceSerialNumber())) {
                            connectedPrinters.add(printer);
                            foundDevice = true;
                            // The device name from UsbDevice is a bus path that can differ between
                            // attachments, which is why it is compared and copied into the
                            // printer.
                            if (printer.getDeviceName().equals(usbDevice.getDeviceName())) {
                                Log.i(LOG_TAG, "device reconnected on " + usbDevice.getDeviceName());
                            } else {
                                Log.i(LOG_TAG, "device reconnected on " + usbDevice.getDeviceName() +
                                        ", was on " + printer.getDeviceName());
                                printer.setDeviceAddress(usbDevice.getDeviceName());
                                printer.setDeviceName(usbDevice.getDeviceName());
                            }
                        }
                    }

                    // When no printer matched, a probe Device is built from vendor id, product id
                    // and serial so that PBLDeviceUtils can find the matching device among those
                    // saved for this terminal. A device that was never added is ignored.
                    if (!foundDevice) {
                        List<Device> addedDevices = PBLDeviceUtils.getAddedDevices(getApp().getTerminalShortId());
                        Device device = new Device();
                        device.setVendorId(usbDevice.getVendorId());
                        device.setProductId(usbDevice.getProductId());
                        device.setConnectionType(DeviceConnectionType.usb);
                        device.setDeviceSerialNumber(serialNumber);
                        device.setSelected(true);
                        device.setDeviceAddress(usbDevice.getDeviceName());
                        device.setTerminalShortId(getApp().getTerminalShortId());

                        if (PBLDeviceUtils.isDeviceAdded(device, getApp(), addedDevices)) {
                            Device savedDevice = PBLDeviceUtils.getDevice(device, getApp(), addedDevices);
                            if (savedDevice != null) {
                                // The saved row gets the new bus path and is persisted with a
                                // timestamp, so later connection attempts use the current path.
                                savedDevice.setDeviceAddress(usbDevice.getDeviceName());
                                savedDevice.persistWithTime(PBLDateUtils.getDate());

                                if (savedDevice.isSelected()) {
                                    // Without permission the thread is not started here. The
                                    // request carries the saved Device in the intent extras, and
                                    // the REQUEST_PERMISSION_DEVICE branch below starts the thread
                                    // once the user grants access.
                                    if (!usbManager.hasPermission(usbDevice)) {
                                        Intent i = new Intent();
                                        i.setAction("org.railwaymen.galmelor.printer.REQUEST_PERMISSION_DEVICE");
                                        // setPackage makes the permission broadcast explicit to
                                        // this app, which the receiver needs because it is
                                        // registered as not exported.
                                        i.setPackage(getPackageName());
                                        i.putExtra("bundle_device", savedDevice);
                                        PendingIntent permissionIntent = PendingIntent.getBroadcast(getApp(), 0, i,
                                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                                        usbManager.requestPermission(usbDevice, permissionIntent);
                                    } else {
                                        // Scales are skipped here because their connections are
                                        // opened through the ACTION_WEIGHT_THREAD_* branches of
                                        // dispatchIntent.
                                        if (savedDevice.getType() != DeviceType.scale) {
                                            PBLDeviceUtils.startDeviceThread(getApp(), savedDevice);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // For a known printer only the permission is requested. The
                        // REQUEST_PERMISSION_PRINTER branch just logs the result, and printing
                        // later opens the device through USBPrinterConnection.
                        if (!usbManager.hasPermission(usbDevice)) {
                            Log.i(LOG_TAG, "requesting permission for printer " + usbDevice);
                            PendingIntent permissionIntent = PendingIntent.getBroadcast(getApp(), 0,
                                new Intent("org.railwaymen.galmelor.printer.REQUEST_PERMISSION_PRINTER"),
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            usbManager.requestPermission(usbDevice, permissionIntent);
                        }
                    }
                } else {
                    Log.e(LOG_TAG, "unable to retrieve device from ATTACHED broadcast");
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                final UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (usbDevice != null) {
                    String serialNumber = PBLPrinterUtils.getUsbIdentifier(usbDevice);
                    Log.i(LOG_TAG, "USB device detached: " + serialNumber);

                    // Detaching a printer only removes it from connectedPrinters, so new
                    // comparisons in the queue rank its jobs after those of reachable printers.
                    boolean foundPrinter = false;
                    for (Printer printer : getApp().getPrinters()) {
                        if (printer.getConnectionType() == DeviceConnectionType.usb && serialNumber.equals(printer.getDeviceSerialNumber())) {
                            connectedPrinters.remove(printer);
                            foundPrinter = true;
                        }
                    }

                    // For a device that is not a printer, only saved, active scales that have a
                    // protocol are marked disconnected and their connection closed. refreshDevices
                    // still runs for any saved device that matched.
                    if (!foundPrinter) {
                        List<Device> addedDevices = PBLDeviceUtils.getAddedDevices(getApp().getTerminalShortId());
                        Device device = new Device();
                        device.setVendorId(usbDevice.getVendorId());
                        device.setProductId(usbDevice.getProductId());
                        device.setConnectionType(DeviceConnectionType.usb);
                        device.setDeviceSerialNumber(serialNumber);
                        device.setSelected(true);
                        device.setTerminalShortId(getApp().getTerminalShortId());

                        if (PBLDeviceUtils.isDeviceAdded(device, getApp(), addedDevices)) {
                            Device savedDevice = PBLDeviceUtils.getDevice(device, getApp(), addedDevices);
                            if (savedDevice != null && savedDevice.isActive() && savedDevice.getType() == DeviceType.scale &&
                                savedDevice.getProtocol() != null) {
                                savedDevice.setConnected(false);
                                savedDevice.persist();
                                // findScaleConnection returns the registered connection for the
                                // device address if one exists. Otherwise it builds a new,
                                // unopened one, and close is still called on that.
                                ScaleAbstractConnection scaleAbstractConnection = findScaleConnection(savedDevice);
                                if (scaleAbstractConnection != null) {
                                    try {
                                        scaleAbstractConnection.close();
                                    } catch (Exception e) {
                                        Log.e("GalmeLor", e.toString(), e);
                                    }
                                }
                            }
                            PBLDeviceUtils.refreshDevices(getApp());
                        }
                    }
                } else {
                    Log.e(LOG_TAG, "unable to retrieve device from DETACHED broadcast");
                }
            } else if ("org.railwaymen.galmelor.printer.REQUEST_PERMISSION_PRINTER".equals(action)) {
                // A grant for a printer is only logged; nothing is started here.
                boolean permissionGranted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                if (permissionGranted) {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    Log.i(LOG_TAG, "USB device permission obtained for " + usbDevice);
                } else {
                    Log.e(LOG_TAG, "USB device permission denied");
                }
            } else if ("org.railwaymen.galmelor.printer.REQUEST_PERMISSION_DEVICE".equals(action)) {
                boolean permissionGranted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                if (permissionGranted) {
                    // The Device placed in the extras by the attach branch comes back with the
                    // result, and its input thread is started only when access was granted.
                    Device device = (Device) intent.getSerializableExtra("bundle_device");
                    if (device != null) {
                        PBLDeviceUtils.startDeviceThread(getApp(), device);
                    }
                    Log.i(LOG_TAG, "USB device permission obtained for " + device);
                } else {
                    Log.e(LOG_TAG, "USB device permission denied");
                }
            }
        }
    };

    /**
     * The comparator is a lambda over compareContainers. It can rely on connectedPrinters because
     * field initializers run before this constructor body. PriorityBlockingQueue is unbounded and
     * 10 is only its initial capacity, so put never blocks on a full queue.
     */
    public PrinterService() {
        Comparator<TransactionPriorityContainer> transactionContainerComparator = (first, second) -> compareContainers(first, second);

        transactionQueue = new PriorityBlockingQueue<>(10, transactionContainerComparator);
    }

    // Containers for connected printers come first, then the containers' own ordering applies
    private int compareContainers(TransactionPriorityContainer a, TransactionPriorityContainer b) {
        boolean isBReachable = connectedPrinters.contains(b.getPrinter());
        boolean isAReachable = connectedPrinters.contains(a.getPrinter());

        // Arguments are swapped so that a reachable printer sorts first. Example: a reachable, b
        // not gives Boolean.compare(false, true) = -1, so a is taken before b.
        int connectivityComparison = Boolean.compare(isBReachable, isAReachable);

        if (connectivityComparison != 0) {
            return connectivityComparison;
        }

        // When both printers are reachable, or both are not, the container's own compareTo decides
        // the order.
        return a.compareTo(b);
    }

    /**
     * Registers the receiver and, on Android 8.0 and later, promotes the service to the foreground
     * with a persistent notification before any work arrives.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(LOG_TAG, "onCreate");
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(UsbManager.EXTRA_PERMISSION_GRANTED);
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_ACCESSORY_ATTACHED);
        filter.addAction("org.railwaymen.galmelor.printer.REQUEST_PERMISSION_PRINTER");
        filter.addAction("org.railwaymen.galmelor.printer.REQUEST_PERMISSION_DEVICE");
        filter.addAction("org.railwaymen.galmelor.printer.ACTION_BARCODE_THREAD_START");
        filter.addAction("org.railwaymen.galmelor.printer.ACTION_QR_CODE_THREAD_START");
        filter.addAction("org.railwaymen.galmelor.printer.ACTION_BARCODE_THREAD_STOP");
        filter.addAction("org.railwaymen.galmelor.printer.ACTION_WEIGHT_THREAD_START");
        filter.addAction("org.railwaymen.galmelor.printer.ACTION_WEIGHT_THREAD_CHECK");
        filter.addAction("org.railwaymen.galmelor.printer.ACTION_WEIGHT_THREAD_STOP");
        filter.addAction("org.railwaymen.galmelor.printer.ACTION_WEIGHT_THREAD_DISCONNECT");
        filter.addAction("org.railwaymen.galmelor.printer.ACTION_CARD_READER_THREAD_START");
        filter.addAction("org.railwaymen.galmelor.printer.ACTION_CARD_READER_THREAD_STOP");
        filter.addAction("org.railwaymen.galmelor.printer.ACTION_CARD_READER_BT_THREAD_START");
        filter.addAction("org.railwaymen.galmelor.printer.ACTION_CARD_READER_BT_THREAD_STOP");
        filter.addAction("org.railwaymen.galmelor.printer.ACTION_GET_DEVICES");
        filter.addAction("org.railwaymen.galmelor.printer.ACTION_DEVICES_CHECK_CONNECTION");
        filter.addAction("org.railwaymen.galmelor.printer.ACTION_CARD_ACR1255_BT_THREAD_START");
        filter.addAction("org.railwaymen.galmelor.printer.ACTION_CARD_ACR1255_BT_THREAD_STOP");

        // Priority only affects ordered broadcasts, where receivers with a higher value get the
        // intent earlier.
        filter.setPriority(500);

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. System broadcasts
        // such as USB attach and detach still arrive.
        ContextCompat.registerReceiver(this, commandReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // startForeground exists only on this path; on older versions the service runs as an
        // ordinary started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(1448, createForegroundNotification());
        }
    }

    /**
     * Stops the worker, unregisters the receiver, closes shared Bluetooth sockets and drops the
     * foreground notification before the superclass cleanup.
     */
    @Override
    public void onDestroy() {
        Log.i(LOG_TAG, "onDestroy");
        if (commThread != null) {
            // The stop request and queue clearing run on a short-lived thread, so onDestroy
            // returns without waiting on the queue.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    PBLUtils.setThreadName(this);
                    if (commThread != null) {
                        // requestStop only sets a flag that CommThread checks at the top of each
                        // loop. dispatchIntent also checks it and refuses new intents once it is
                        // set.
                        commThread.requestStop();
                    }

                    transactionQueue.clear();
                }
            };
            thread.start();
        }
        commThread = null;
        unregisterReceiver(commandReceiver);

        // Static call, so it closes the Bluetooth printer sockets shared by all
        // BluetoothPrinterConnection instances, not just those of this service.
        BluetoothPrinterConnection.closeAllSockets();
        stopForeground(true);

        super.onDestroy();
    }

    /**
     * Every path returns START_STICKY, so the system restarts the service after it is killed and
     * then calls this method with a null intent.
     */
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Log.i(LOG_TAG, "onStartCommand");

        // A null intent comes from a sticky restart and carries no command.
        if (intent == null) {
            return START_STICKY;
        }

        // START_SERVICE only brings the service up (onCreate already made it foreground) and
        // neither creates CommThread nor dispatches anything.
        if ("org.railwaymen.galmelor.printer.START_SERVICE".equals(intent.getAction())) {
            return START_STICKY;
        }

        // CommThread must exist before dispatch. dispatchIntent returns early when it finds no
        // thread or a stopped thread, so creating it here first is what lets the submitted intent
        // be processed.
        if (commThread == null) {
            commThread = new CommThread();
            commThread.start();
        }

        // Dispatch runs on the single executor thread, so onStartCommand returns at once and
        // intents are handled in order without blocking the main thread.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                PBLUtils.setThreadName(this);
                dispatchIntent(intent);
            }
        });

        return START_STICKY;
    }

    /**
     * Two independent if-chains run in sequence. The first handles printer management and print
     * actions. The second handles scanner, scale and card-reader actions. A device action also
     * falls into the final else of the first chain, which builds a PrintingBeanContainer and calls
     * processPrintCommand for each selected printer; no branch there matches such an action, so
     * nothing is queued.
     */
    public final void dispatchIntent(Intent intent) {
        String action = intent.getAction();
        Bundle b = intent.getExtras();

        CommThread thread = commThread;
        // Reading the field once avoids a change between the null check and the stop check.
        if (thread == null || thread.isStopRequested()) {
            Log.e(LOG_TAG, "service already terminated, will not process intent");
            return;
        }

        // ADD_PRINTER and REMOVE_PRINTER only edit connectedPrinters, which affects how the queue
        // ranks that printer's jobs from then on.
        if ("org.railwaymen.galmelor.printer.ADD_PRINTER".equals(action) && b != null) {
            Printer printer = getPrinterById(b.getString("bundle_selected_printer_id"));
            connectedPrinters.add(printer);
        } else if ("org.railwaymen.galmelor.printer.REMOVE_PRINTER".equals(action) && b != null) {
            Printer printer = getPrinterById(b.getString("bundle_selected_printer_id"));
            connectedPrinters.remove(printer);
        } else if ("org.railwaymen.galmelor.printer.QUERY_CONNECTED_PRINTERS".equals(action)) {
            // The response carries a snapshot list of connectedPrinters, so later changes to the
            // set do not affect what receivers already got.
            Intent response = new Intent("org.railwaymen.galmelor.printer.CONNECTED_PRINTERS_RESPONSE");
            response.putParcelableArrayListExtra("bundle_connected_printer_list",
                new ArrayList(connectedPrinters));

            sendBroadcast(response);
        } else if ("org.railwaymen.galmelor.printer.QUERY_VERIFY_PRINTERS".equals(action) && b != null) {
            // Verification uses a throwaway Printer with a random id, built only from the IP and
            // protocol in the extras. Printer.Protocol.valueOf needs the exact enum constant name.
            Printer printer = new Printer(UUID.randomUUID());
            printer.setConnectionType(DeviceConnectionType.net);
            printer.setDeviceAddress(b.getString("bundle_ip_printer"));
            printer.setProtocol(Printer.Protocol.valueOf(b.getString("bundle_protocol_printer")));

            if (printer.isSupportVerification()) {
                if (printer.getProtocol() == Printer.Protocol.STAR) {
                    // STAR printers are located by a discovery thread instead of a test command on
                    // the queue.
                    DiscoverPrintersTask.findStarPrintersThread(getApp(), b.getBoolean("bundle_verify_printer"));

                } else {
                    AbstractCommandFactory f = AbstractCommandFactory.getFactory(printer.getProtocol(), getApp());
                    // The test command is queued under the QUERY_VERIFY_PRINTERS action, so the
                    // connection that executes it knows the result belongs to a verification. The
                    // verify flag from the extras is passed to the factory unchanged.
                    enqueueCommand(printer, f.getTestCommand(printer, b.getBoolean("bundle_verify_printer")),
                        "org.railwaymen.galmelor.printer.QUERY_VERIFY_PRINTERS", b);
                }
            }
        } else if ("org.railwaymen.galmelor.printer.QUERY_FOUND_PRINTERS".equals(action) && b != null) {
            // Reply to a printer lookup. With verifyPrinter true, a configured network printer
            // whose stored serial matches gets its IP updated. With it false, a printer at that IP
            // gets its serial recorded. Only active network printers with the same protocol are
            // considered.
            String ipPrinter = b.getString("bundle_ip_printer");
            Printer.Protocol protocolPrinter = Printer.Protocol.valueOf(b.getString("bundle_protocol_printer"));
            boolean verifyPrinter = b.getBoolean("bundle_verify_printer");
            String fiscalIdPrinter = b.getString("bundle_fiscal_id_printer");

            if (ipPrinter != null && fiscalIdPrinter != null) {
                // Whitespace is stripped before comparing, so a reported serial "AB 12 34" becomes
                // "AB1234".
                final String sn = fiscalIdPrinter.replaceAll("\\s+", "");

                for (Printer p : getApp().getPrinters()) {
                    if (p.isActive() && p.getConnectionType() == DeviceConnectionType.net && p.getProtocol() == protocolPrinter) {
                        if (verifyPrinter) {
                            // Update only when the serial matches and the address differs, so a
                            // printer that kept its IP is not written again and the toast shows
                            // only for a real move.
                            if (p.getDeviceSerialNumber() != null &&
                                p.getDeviceSerialNumber().equals(sn) && !ipPrinter.equals(p.getDeviceAddress())) {
                                p.setDeviceAddress(ipPrinter);
                                p.persistWithTime(PBLDateUtils.getDate());

                                showToast(R.string.setting_printing_label_found, 0);

                                Log.d(PrinterService.class.getSimpleName(),
                                    "Verify printer " + p.getDeviceAddress() + " serial number: " + sn + " - " + protocolPrinter.name());
                            }
                        } else {
                            // In discovery mode the IP decides the match, and the serial is
                            // written only when it differs from the stored one.
                            if (ipPrinter.equals(p.getDeviceAddress())) {
                                if (!sn.equals(p.getDeviceSerialNumber())) {
                                    p.setDeviceSerialNumber(sn);
                                    p.persistWithTime(PBLDateUtils.getDate());

                                    Log.d(PrinterService.class.getSimpleName(),
                                        "Found printer " + p.getDeviceAddress() + " serial number: " + sn + " - " + protocolPrinter.name());
                                }
                            }
                        }
                    }
                }
            }
        } else if (b != null && b.containsKey("bundle_selected_printer_id")) {
            // A specific printer id sends the intent to that one printer only, with no
            // selected-printer loop.
            UUID printerId = UUID.fromString(b.getString("bundle_selected_printer_id"));
            PrintingBeanContainer c = new PrintingBeanContainer(getApp(), intent);
            processPrintCommand(intent, getApp().getPrinter(printerId), c);
        } else {
            PrintingBeanContainer c = new PrintingBeanContainer(getApp(), intent);
            if ("org.railwaymen.galmelor.printer.NOTIFY_KITCHEN".equals(action)) {
                // Collects items, including set members, that the kitchen was already told about.
                // isNew stays true only when none were. Example: three items with one sent earlier
                // gives a one-element list and isNew false. sendKitchenNotifications uses both to
                // decide what is new.
                List<OrderItem> orderItemsNotified = new ArrayList<OrderItem>();
                Order order = c.getOrder();
                boolean isNew = true;

                for (OrderItem parent : order.getOrderItems(false)) {
                    if (parent.isKitchenNotified(order, null)) {
                        orderItemsNotified.add(parent);
                        isNew = false;
                    }

                    for (OrderItem child : parent.getSetMembersToIterate()) {
                        if (child.isKitchenNotified(order, null)) {
                            orderItemsNotified.add(child);
                            isNew = false;
                        }
                    }
                }

                c.setKitchenNotifiedItems(orderItemsNotified);
                c.setNew(isNew);
            } else if ("org.railwaymen.galmelor.printer.PRINT_KITCHEN_COMPLETION".equals(action)) {
                // The order is reloaded from storage before a completion print, but only when a
                // kitchen-completed printer is configured.
                if (PBLPrinterUtils.isKitchenCompletedPrinterPresent(getApp())) {
                    c.getOrder().refresh();
                }
            }

            // OPEN_DRAWER is not sent to every selected printer; a drawer opens only when the
            // intent names a printer id through the branch above.
            if (!"org.railwaymen.galmelor.printer.OPEN_DRAWER".equals(action)) {
                for (Printer printer : getApp().getPrinters()) {
                    if (printer.isSelected()) {
                        processPrintCommand(intent, printer, c);
                    }
                }
            }
        }

        if ("org.railwaymen.galmelor.printer.ACTION_BARCODE_THREAD_START".equals(action)) {
            Device device = (Device) intent.getSerializableExtra("bundle_device");

            // Local-socket devices are keyboard scanners. On success the connected flag is
            // persisted only when it changes, and the device list is refreshed either way.
            if (device != null && device.getConnectionType() == DeviceConnectionType.local_socket) {
                KeyboardScannerConnection keyboardScanner = new KeyboardScannerConnection(device, getApp());

                if (keyboardScanner.initConnection()) {
                    if (!device.isConnected()) {
                        device.setConnected(true);
                        PBLDeviceUtils.persistDevice(getApp(), device);
                    }

                    PBLDeviceUtils.refreshDevices(getApp());
                }
            } else if (device != null) {
                BluetoothBarcodeScannerConnection scannerConnection;

                // The DBS protocol picks the specialised scanner connection; any other protocol
                // uses the base Bluetooth scanner connection.
                if (Device.ScannerProtocol.DBS.toString().equals(device.getProtocol())) {
                    scannerConnection = new BluetoothBarcodeScannerDBSConnection(device, getApp());
                } else {
                    scannerConnection = new BluetoothBarcodeScannerConnection(device, getApp());
                }

                // Both outcomes broadcast ACTION_GET_DEVICES. When the caller added the
                // ACTION_BARCODE_THREAD_CHECK key, the reply carries true or false for the
                // connection result, and only a success persists a new timestamp.
                if (scannerConnection.initConnection()) {
                    Intent i = new Intent("org.railwaymen.galmelor.printer.ACTION_GET_DEVICES");

                    if (intent.getExtras() != null &&
                        intent.getExtras().containsKey("org.railwaymen.galmelor.printer.ACTION_BARCODE_THREAD_CHECK")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("org.railwaymen.galmelor.printer.ACTION_BARCODE_THREAD_CHECK", true);
                        i.putExtras(bundle);
                        device.persistWithTime(PBLDateUtils.getDate());
                    }
                    getApp().sendBroadcast(i);
                } else {
                    Intent i = new Intent("org.railwaymen.galmelor.printer.ACTION_GET_DEVICES");

                    if (intent.getExtras() != null &&
                        intent.getExtras().containsKey("org.railwaymen.galmelor.printer.ACTION_BARCODE_THREAD_CHECK")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("org.railwaymen.galmelor.printer.ACTION_BARCODE_THREAD_CHECK", false);
                        i.putExtras(bundle);
                    }
                    getApp().sendBroadcast(i);
                }
            }
        } else if ("org.railwaymen.galmelor.printer.ACTION_QR_CODE_THREAD_START".equals(action)) {
            // No connection is opened for QR scanners. The reply carries true only when a device
            // and the check key are both present.
            Device device = (Device) intent.getSerializableExtra("bundle_device");
            Intent i = new Intent("org.railwaymen.galmelor.printer.ACTION_GET_DEVICES");

            if (device != null && intent.getExtras() != null &&
                intent.getExtras().containsKey("org.railwaymen.galmelor.printer.ACTION_BARCODE_THREAD_CHECK")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("org.railwaymen.galmelor.printer.ACTION_BARCODE_THREAD_CHECK", true);
                i.putExtras(bundle);
                device.persistWithTime(PBLDateUtils.getDate());
            }
            getApp().sendBroadcast(i);
        } else if ("org.railwaymen.galmelor.printer.ACTION_BARCODE_THREAD_STOP".equals(action)) {
            Device device = (Device) intent.getSerializableExtra("bundle_device");

            if (device != null && device.getConnectionType() == DeviceConnectionType.local_socket) {
                KeyboardScannerConnection keyboardScanner = new KeyboardScannerConnection(device, getApp());
                keyboardScanner.closeConnection(device);
                PBLDeviceUtils.refreshDevices(getApp());
            } else if (device != null) {
                BluetoothBarcodeScannerConnection scannerConnection;

                if (Device.ScannerProtocol.DBS.toString().equals(device.getProtocol())) {
                    scannerConnection = new BluetoothBarcodeScannerDBSConnection(device, getApp());
                } else {
                    scannerConnection = new BluetoothBarcodeScannerConnection(device, getApp());
                }
                scannerConnection.closeConnection(device);
                PBLDeviceUtils.refreshDevices(getApp());
            }
        } else if ("org.railwaymen.galmelor.printer.ACTION_WEIGHT_THREAD_CHECK".equals(action)) {
            // The device list is refreshed before connecting, so the connected flag set on success
            // is seen only at the next refresh. A failed connect does not clear the flag.
            Device device = (Device) intent.getSerializableExtra("bundle_device");
            if (device != null) {
                ScaleAbstractConnection scaleAbstractConnection = findScaleConnection(device);

                PBLDeviceUtils.refreshDevices(getApp());

                if (scaleAbstractConnection != null) {
                    try {
                        if (scaleAbstractConnection.connect()) {
                            if (!device.isConnected()) {
                                device.setConnected(true);
                                PBLDeviceUtils.persistDevice(getApp(), device);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(LOG_TAG, e.toString(), e);
                    }
                }
            }
        } else if ("org.railwaymen.galmelor.printer.ACTION_WEIGHT_THREAD_START".equals(action)) {
            // startRead starts weight reading on the found connection; the device is marked
            // connected only when it returns true and was not marked yet.
            Device device = (Device) intent.getSerializableExtra("bundle_device");

            if (device != null) {
                ScaleAbstractConnection scaleAbstractConnection = findScaleConnection(device);
                if (scaleAbstractConnection != null) {
                    if (scaleAbstractConnection.startRead()) {
                        if (!device.isConnected()) {
                            device.setConnected(true);
                            device.persistWithTime(PBLDateUtils.getDate());
                        }
                    }
                }
            }
        } else if ("org.railwaymen.galmelor.printer.ACTION_WEIGHT_THREAD_STOP".equals(action)) {
            // STOP only halts reading and keeps the connection, while DISCONNECT below closes it.
            Device device = (Device) intent.getSerializableExtra("bundle_device");

            if (device != null) {
                ScaleAbstractConnection scaleAbstractConnection = findScaleConnection(device);
                if (scaleAbstractConnection != null) {
                    scaleAbstractConnection.stop();
                }
            }
        } else if ("org.railwaymen.galmelor.printer.ACTION_WEIGHT_THREAD_DISCONNECT".equals(action)) {
            Device device = (Device) intent.getSerializableExtra("bundle_device");

            if (device != null) {
                ScaleAbstractConnection scaleAbstractConnection = findScaleConnection(device);
                if (scaleAbstractConnection != null) {
                    try {
                        scaleAbstractConnection.close();
                    } catch (Exception e) {
                        Log.e(LOG_TAG, e.toString(), e);
                    }
                }
            }
        } else if ("org.railwaymen.galmelor.printer.ACTION_CARD_READER_THREAD_START".equals(action)) {
            // SyncDevicesInputThread acts as a registry of running input threads, so a second
            // start for the same device does not spawn another thread. The device is still marked
            // connected when a thread was already running.
            Device device = (Device) intent.getSerializableExtra("bundle_device");

            if (!SyncDevicesInputThread.contains(device)) {
                new CardReaderThread(getApp(), device).start();
            }

            if (device != null && !device.isConnected()) {
                device.setConnected(true);
                PBLDeviceUtils.persistDevice(getApp(), device);
            }
        } else if ("org.railwaymen.galmelor.printer.ACTION_CARD_READER_THREAD_STOP".equals(action)) {
            // Stopping goes through the registry, which unregisters the thread kept for this
            // device.
            Device device = (Device) intent.getSerializableExtra("bundle_device");
            SyncDevicesInputThread.unregisterThread(device);
        } else if ("org.railwaymen.galmelor.printer.ACTION_CARD_READER_BT_THREAD_START".equals(action)) {
            Device device = (Device) intent.getSerializableExtra("bundle_device");
            // Unlike the plain card reader, the Bluetooth reader is opened directly through a
            // connection object, and the device is marked connected only after initConnection
            // succeeds.
            BluetoothCardReaderConnection connection = new BluetoothCardReaderConnection(device, getApp());

            if (device != null) {
                if (connection.initConnection()) {
                    if (!device.isConnected()) {
                        device.setConnected(true);
                        device.persistWithTime(PBLDateUtils.getDate());
                    }

                    // As with scanners, the ACTION_GET_DEVICES reply is sent only when the caller
                    // asked for a check, and here only on success.
                    if (intent.getExtras() != null &&
                        intent.getExtras().containsKey("org.railwaymen.galmelor.printer.ACTION_BARCODE_THREAD_CHECK")) {
                        Intent i = new Intent("org.railwaymen.galmelor.printer.ACTION_GET_DEVICES");
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("org.railwaymen.galmelor.printer.ACTION_BARCODE_THREAD_CHECK", true);
                        i.putExtras(bundle);
                        getApp().sendBroadcast(i);
                    }

                    PBLDeviceUtils.refreshDevices(getApp());
                }
            }
        } else if ("org.railwaymen.galmelor.printer.ACTION_CARD_READER_BT_THREAD_STOP".equals(action)) {
            Device device = (Device) intent.getSerializableExtra("bundle_device");
            BluetoothCardReaderConnection connection = new BluetoothCardReaderConnection(device, getApp());

            if (device != null) {
                connection.closeConnection(device);
                PBLDeviceUtils.refreshDevices(getApp());
            }
        } else if ("org.railwaymen.galmelor.printer.ACTION_DEVICES_CHECK_CONNECTION".equals(action)) {
            // Re-checks connections to all configured devices at once through PBLDeviceUtils.
            PBLDeviceUtils.connectWithDevices(getApp());
        } else if ("org.railwaymen.galmelor.printer.ACTION_CARD_ACR1255_BT_THREAD_START".equals(action)) {
            Device device = (Device) intent.getSerializableExtra("bundle_device");
            // Same registry guard as the plain card reader, but no connected flag is written for
            // this reader type.
            if (!SyncDevicesInputThread.contains(device)) {
                new ACR1255CardReaderThread(getApp(), device).start();
            }
        } else if ("org.railwaymen.galmelor.printer.ACTION_CARD_ACR1255_BT_THREAD_STOP".equals(action)) {
            Device device = (Device) intent.getSerializableExtra("bundle_device");
            SyncDevicesInputThread.unregisterThread(device);
        }
    }

    /**
     * Sends one intent to one printer: room and target filters first, then exactly one action
     * branch that builds commands with the printer's protocol factory and queues them. A null
     * printer or a filtered-out one queues nothing. Every exception is caught and logged, so one
     * failing printer does not stop the selected-printer loop in dispatchIntent.
     */
    public final void processPrintCommand(Intent intent, Printer printer, PrintingBeanContainer c) {
        if (printer == null) {
            return;
        }

        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        AbstractCommandFactory f = AbstractCommandFactory.getFactory(printer.getProtocol(), getApp());

        try {
            // An empty selected-rooms list means the printer serves every room. Non-refund jobs
            // with an order are filtered by the order's room and target. Jobs without an order are
            // filtered only for PRINT_REPORT. Refunds are filtered by the terminal's default room
            // instead.
            if (!"org.railwaymen.galmelor.printer.REFUND_ORDER".equals(action)) {
                if (c.getOrder() != null) {
                    if (isOrderRoomExcluded(c, printer)
                        || isOrderTargetUnsupported(c, printer)) {
                        return;
                    }
                } else if (c.getOrder() == null && isReportExcludedByRoom(action, printer)) {
                    return;
                }
            } else {
                String roomId = PBLPreferencesUtils.getDefaultRoom();
                if (!printer.getSelectedRooms().isEmpty() && !printer.getSelectedRooms().contains(roomId)) {
                    return;
                }
            }

            if ("org.railwaymen.galmelor.printer.PRINT_TEST".equals(action)) {
                enqueueCommands(printer, f.getPrinterTest(printer), "org.railwaymen.galmelor.printer.PRINT_TEST", bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_CASH_ENTRY".equals(action) && bundle != null && bundle.containsKey("bundle_cash_entry") && printer.supportsMode(Mode.PRINT_CASH_REPORT_ENTRY)) {
                enqueueCommands(printer,
                    f.getCashEntryNotification(printer, (CashReportEntries) bundle.getSerializable("bundle_cash_entry")),
                    action, bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_USER_NOTIFICATION".equals(action) && bundle != null && bundle.containsKey("bundle_user_notification")) {
                enqueueCommands(printer,
                    f.getUserNotification(printer, (UserNotification) bundle.getSerializable("bundle_user_notification")),
                    action, bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_ORDER_INVOICE".equals(action)) {
                // queueInvoice chooses among deposit, invoice and plain receipt printing, and
                // checks modes and totals itself.
                queueInvoice(f, intent, printer, c.getOrder(), c.getInvoice(), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_ORDER_DEPOSIT_CONFIRMATION".equals(action)) {
                boolean printInvoiceCopy = intent.getBooleanExtra("bundle_print_service_print_invoice_copy", false);
                queueDepositConfirmation(f, printer, c.getOrder(), c.getSettings(), printInvoiceCopy, action, bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_ORDER_SETTLE_DEPOSIT_CONFIRMATION".equals(action)) {
                boolean printInvoiceCopy = intent.getBooleanExtra("bundle_print_service_print_invoice_copy", false);
                queueSettleDepositConfirmation(f, printer, c.getOrder(), c.getSettings(), printInvoiceCopy, action, bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_REPORT".equals(action)) {
                queueCashReport(f, printer, c.getReport(), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_LINES".equals(action)) {
                queuePrintLines(f, printer, c.getLines(), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.RETRY_TRANSACTION".equals(action) && bundle != null) {
                String appAction = bundle.getString("bundle_app_action");
                Transaction transaction = c.getTransaction();

                if (transaction != null) {
                    transaction.resetCounter();

                    TransactionPriorityContainer container = new TransactionPriorityContainer(printer, transaction, appAction, bundle);

                    if (isNotDuplicateFiscalPrint(container, getApp())) {
                        if ("org.railwaymen.galmelor.printer.PRINT_ORDER_INVOICE".equals(appAction) ||
                            "org.railwaymen.galmelor.printer.PRINT_ORDER".equals(appAction)) {
                            printedContainers.add(container);
                        }
                        transactionQueue.put(container);
                    }
                }
            } else if ("org.railwaymen.galmelor.printer.APP_TRANSACTION".equals(action) && bundle != null) {
                // A duplicate fiscal print is normally dropped without a toast. If the earlier one
                // ended flagged unable-to-read, the new container is queued anyway with that
                // receipt count carried over, but it is not added to printedContainers.
                String appAction = bundle.getString("bundle_app_action");
                TransactionPriorityContainer container = new TransactionPriorityContainer(printer, c.getTransaction(), appAction, bundle);

                TransactionPriorityContainer duplicateFiscal = findDuplicateFiscalPrint(container);
                if (duplicateFiscal == null) {
                    if ("org.railwaymen.galmelor.printer.PRINT_ORDER_INVOICE".equals(appAction) ||
                        "org.railwaymen.galmelor.printer.PRINT_ORDER".equals(appAction)) {
                        printedContainers.add(container);
                    }
                    transactionQueue.put(container);
                } else if (duplicateFiscal.getTransaction().isUnableResponse()) {
                    container.getTransaction().setReceiptCount(duplicateFiscal.getTransaction().getReceiptCount());
                    transactionQueue.put(container);
                }
            } else if ("org.railwaymen.galmelor.printer.NOTIFY_KITCHEN".equals(action)) {
                sendKitchenNotifications(f, printer, c.getKitchenNotifiedItems(), c.isNew(), c.getOrder(), bundle);
            } else if ("org.railwaymen.galmelor.printer.NOTIFY_DELIVERY".equals(action) && printer.supportsMode(Mode.DELIVERY)) {
                // The delivery slip receives the client record that matches the order's target;
                // getOrderClient returns null for other targets.
                OrderClient orderClient = getOrderClient(c);
                transactionQueue.put(new TransactionPriorityContainer(printer,
                    f.getDeliveryNotification(c.getOrder(), orderClient, printer), action, bundle));
            } else if ("org.railwaymen.galmelor.printer.NOTIFY_AUTO_DELIVERY".equals(action) && printer.supportsMode(Mode.AUTO_DELIVERY)) {
                transactionQueue.put(new TransactionPriorityContainer(printer,
                    f.getAutoDeliveryNotification(c.getCart(), printer), action, bundle));
            } else if ("org.railwaymen.galmelor.printer.PRINT_CHARGE_POINTS".equals(action) && printer.supportsMode(Mode.PRINT_POINTS)) {
                // Points charged are summed over the items paid with points. Example: items
                // charging 10 and 5.5 points give 15.5 for the printout.
                final List<OrderItem> paidWithPoints = c.getPaidWithPoints();
                double pointsCharged = 0;
                for(OrderItem i : paidWithPoints) {
                    pointsCharged += i.getPointsCharged();
                }

                transactionQueue.put(new TransactionPriorityContainer(printer,
                    f.getChargePoints(c.getOrder(), c.getCard(), paidWithPoints, pointsCharged, printer), action, bundle));
            } else if ("org.railwaymen.galmelor.printer.PRINT_ADD_POINTS".equals(action) && printer.supportsMode(Mode.PRINT_POINTS)) {
                // Without a card type no slip is printed. Active items add points under the card
                // type's rules, while inactive items add back their charged-and-removed points and
                // set removed.
                LoyaltyCardType cardType = c.getCard().getCardType();

                if (cardType != null) {
                    final List<OrderItem> paidWithPoints = c.getPaidWithPoints();
                    double pointsToAdd = 0;
                    boolean removed = false;

                    for (OrderItem item : paidWithPoints) {
                        if (item.isActive()) {
                            pointsToAdd += item.getPointsAdded(cardType);
                        } else {
                            pointsToAdd += item.getPointsChargedRemoved();
                            removed = true;
                        }
                    }

                    // The card balance changes only when no item was removed. With full-points
                    // cards the sum is floored. Example: 2.4 + 1.3 = 3.7 adds 3 to the card and
                    // prints 3. With a removed item the balance stays and the unfloored sum is
                    // printed.
                    if (!removed) {
                        c.getCard().setPoints(c.getCard().getPoints() + (cardType.isFullPoints() ? Math.floor(pointsToAdd) : pointsToAdd));
                    }
                    pointsToAdd = cardType.isFullPoints() && !removed ? Math.floor(pointsToAdd) : pointsToAdd;

                    transactionQueue.put(new TransactionPriorityContainer(printer,
                        f.getAddPoints(c.getOrder(), c.getCard(), paidWithPoints, PBLUtils.round(pointsToAdd), printer), action, bundle));
                }
            } else if ("org.railwaymen.galmelor.printer.PRINT_ORDER_TRIAL".equals(action) && printer.supportsMode(Mode.TRIAL)) {
                // A trial print of an unsaved order first gets an order number, timestamps, a
                // barcode and a secondary number when still unset (-1 or null). These are changes
                // to the in-memory Order only and are not persisted here.
                User cashier = c.getCashier();
                Order order = c.getOrder();
                order.setCashier(cashier);

                if (order.getOrderNo() == -1) {
                    Date date = PBLDateUtils.getDate();
                    order.setOrderNo(PBLDbUtils.getOrderNo());
                    order.setCreatedAt(date);
                    order.setUpdatedAt(date);
                }

                if (order.getBarcode() == null) {
                    order.generateOrderBarcode(getApp());
                }

                if (order.getSecondaryOrderNo() == -1) {
                    order.setSecondaryOrderNo(getApp());
                }

                enqueueCommands(printer, f.getTransactionTrial(order, printer),
                    "org.railwaymen.galmelor.printer.PRINT_ORDER_TRIAL", bundle);
            } else if ("org.railwaymen.galmelor.printer.REFUND_ORDER".equals(action) && printer.supportsMode(Mode.REFUND)) {
                // The refund transaction is built from the order, who cancelled it and what was
                // refunded before, and queued without duplicate tracking.
                Transaction transaction = f.getItemReturnCommand(c.getOrder(), c.getCancelledBy(), c.getAlreadyRefunded(), printer);

                transactionQueue.put(new TransactionPriorityContainer(printer, transaction, action, bundle));
            } else if ("org.railwaymen.galmelor.printer.PRINT_ORDER".equals(action) &&
                (printer.supportsMode(Mode.FISCAL) || printer.supportsMode(Mode.RECEIPT))) {
                Order order = c.getOrder();

                // A total of zero or less queues nothing and shows a toast instead. Example: an
                // order of 0.00 after discounts prints no receipt.
                if (order.getGrossPriceTotal() > 0) {
                    List<AbstractCommand> transactionCommands = f.getTransaction(order, printer);

                    if (transactionCommands != null && !transactionCommands.isEmpty()) {
                        try {
                            TransactionPriorityContainer container = new TransactionPriorityContainer(printer, new Transaction(transactionCommands), action, bundle);
                            // The container is tracked in printedContainers only when no equal
                            // fiscal print is pending, so a double tap on print leads to a single
                            // receipt.
                            if (isNotDuplicateFiscalPrint(container, getApp())) {
                                printedContainers.add(container);
                                transactionQueue.put(container);
                            }
                        } catch (InterruptedException e) {
                            Log.e(LOG_TAG, e.toString(), e);
                        }
                    }
                } else {
                    showToast(R.string.settings_printer_zero_order_total, 0);
                }
            } else if ("org.railwaymen.galmelor.printer.OPEN_DRAWER".equals(action) && printer.supportsMode(Mode.DRAWER)) {
                enqueueCommand(printer, f.getOpenDrawer(printer), "org.railwaymen.galmelor.printer.OPEN_DRAWER", bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CONFIRMATION".equals(action) && printer.supportsMode(Mode.PAYMAX)) {
                enqueueCommands(printer,
                    f.getCreditCardTransactionConfirmation(getApp(), getApp().getCurrentLocation(), c.getOrder(), printer, c.getInfo(), false),
                    "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CONFIRMATION", bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_SHORT_NO".equals(action) && printer.supportsMode(Mode.SHORT_RECEIPT_NO)) {
                // The short-number slip also depends on PBLPrinterUtils.supportPlaceShortNo for
                // the order's place, beyond the printer mode.
                if (PBLPrinterUtils.supportPlaceShortNo(c.getOrder(), printer)) {
                    enqueueCommands(printer,
                        f.getOrderShortReceiptNo(printer, c.getOrder()), "org.railwaymen.galmelor.printer.PRINT_SHORT_NO", bundle);
                }
            } else if ("org.railwaymen.galmelor.printer.PRINT_BARCODE".equals(action) && printer.supportsMode(Mode.BARCODE)) {
                enqueueCommands(printer,
                    f.getOrderBarcode(printer, c.getOrder()), "org.railwaymen.galmelor.printer.PRINT_BARCODE", bundle);
            } else if ("org.railwaymen.galmelor.printer.REFUNDABLE_DEPOSIT".equals(action) && printer.supportsMode(Mode.FISCAL)) {
                enqueueCommands(printer,
                    f.getRefundableDepositPrint(printer, c.getOrder()), "org.railwaymen.galmelor.printer.REFUNDABLE_DEPOSIT", bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_CART_NO".equals(action) && printer.supportsMode(Mode.SHORT_RECEIPT_NO)) {
                enqueueCommands(printer,
                    f.getCartNo(printer, c.getCart()), "org.railwaymen.galmelor.printer.PRINT_CART_NO", bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CONFIRMATION_COPY".equals(action) && printer.supportsMode(Mode.PAYMAX)) {
                enqueueCommands(printer,
                    f.getCreditCardTransactionConfirmation(getApp(), getApp().getCurrentLocation(), c.getOrder(), printer, c.getInfo(), true),
                    "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CONFIRMATION_COPY", bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CANCELLATION".equals(action) &&
                printer.supportsMode(Mode.PAYMAX) && bundle != null) {
                // The cancelled amount comes from the extras and defaults to 0 when missing.
                double amount = bundle.getDouble("bundle_amount", 0);
                enqueueCommands(printer,
                    f.getCreditCardTransactionCanceled(getApp(), getApp().getCurrentLocation(), c.getOrder(), printer, c.getInfo(), amount, false),
                    "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CANCELLATION", bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CANCELLATION_COPY".equals(action) &&
                printer.supportsMode(Mode.PAYMAX) && bundle != null) {
                double amount = bundle.getDouble("bundle_amount", 0);
                enqueueCommands(printer,
                    f.getCreditCardTransactionCanceled(getApp(), getApp().getCurrentLocation(), c.getOrder(), printer, c.getInfo(), amount, true),
                    "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CANCELLATION_COPY", bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_REFUND".equals(action) && printer.supportsMode(Mode.PAYMAX)) {
                enqueueCommands(printer,
                    f.getCreditCardTransactionRefund(getApp(), getApp().getCurrentLocation(), c.getOrder(), printer, c.getInfo(), false),
                    "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_REFUND", bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_REFUND_COPY".equals(action) && printer.supportsMode(Mode.PAYMAX)) {
                enqueueCommands(printer,
                    f.getCreditCardTransactionRefund(getApp(), getApp().getCurrentLocation(), c.getOrder(), printer, c.getInfo(), true),
                    "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_REFUND_COPY", bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_VOID".equals(action) && printer.supportsMode(Mode.PAYMAX)) {
                enqueueCommands(printer,
                    f.getCreditCardTransactionVoid(getApp(), getApp().getCurrentLocation(), c.getOrder(), printer, c.getInfo(), false),
                    "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_VOID", bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_VOID_COPY".equals(action) && printer.supportsMode(Mode.PAYMAX)) {
                enqueueCommands(printer,
                    f.getCreditCardTransactionVoid(getApp(), getApp().getCurrentLocation(), c.getOrder(), printer, c.getInfo(), true),
                    "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_VOID_COPY", bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_KITCHEN_COMPLETION".equals(action) && printer.supportsMode(Mode.COMPLETED)) {
                transactionQueue.put(new TransactionPriorityContainer(printer,
                    f.getCompletedNotification(c.getOrder(), printer), action, bundle));
            } else if ("org.railwaymen.galmelor.printer.ACTION_ALLOW_DOUBLE_SELLING_DAY".equals(action) && printer.getProtocol() == Printer.Protocol.PEGAS) {
                // This command is built directly instead of through the factory and is sent only
                // to PEGAS printers.
                enqueueCommand(printer, new PegasSetShiftModeCommand(printer), "org.railwaymen.galmelor.printer.ACTION_ALLOW_DOUBLE_SELLING_DAY", bundle);
            } else if ("org.railwaymen.galmelor.printer.CANCEL_TRANSACTION".equals(action) && printer.getProtocol().isFiscal()) {
                // The cancel command is built with 0 as its first argument for any fiscal
                // protocol.
                enqueueCommand(printer, f.getCancelTransactionCommand(0, printer), "org.railwaymen.galmelor.printer.CANCEL_TRANSACTION", bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_SET_HEADER".equals(action) && printer.getProtocol().isFiscal()) {
                enqueueCommand(printer, f.getSetHeaderCommand(getApp().getCurrentLocation(), printer),
                    "org.railwaymen.galmelor.printer.PRINT_SET_HEADER", bundle);
            } else if ("org.railwaymen.galmelor.printer.SET_VAT".equals(action) && printer.getProtocol().isFiscal()) {
                Map<String, Tax> taxes = new HashMap<>();
                // When codes repeat, later rows replace earlier ones in the map. Because the order
                // is "updated_at ASC", the newest row for each code ends up stored.
                for (Tax t : Tax.getTaxes("active=1", "code,updated_at ASC", 0, 0)) {
                    taxes.put(t.getCode(), t);
                }

                // The map holds one tax per code, so the factory receives a single rate per code.
                enqueueCommands(printer, f.getSetVatCommand(taxes, printer), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.STATUS_GENERAL".equals(action) && printer.getProtocol().isFiscal()) {
                enqueueCommand(printer, f.getStatusGeneral(true, printer), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.STATUS_TRANSACTION".equals(action) && printer.getProtocol().isFiscal()) {
                enqueueCommand(printer, f.getStatusTransaction(printer), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.STATUS_MEMORY".equals(action) && printer.getProtocol().isFiscal()) {
                enqueueCommand(printer, f.getStatusMemory(printer), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.STATUS_TOTALIZERS".equals(action) && printer.getProtocol().isFiscal()) {
                enqueueCommand(printer, f.getStatusTotalizers(printer), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.STATUS_COUNTERS".equals(action) && printer.getProtocol().isFiscal()) {
                enqueueCommand(printer, f.getStatusCounters(printer), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.STATUS_DEVICE".equals(action) && printer.getProtocol().isFiscal()) {
                enqueueCommand(printer, f.getStatusDevice(printer), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.STATUS_SOFTWARE".equals(action) && printer.getProtocol().isFiscal()) {
                enqueueCommand(printer, f.getStatusSoftware(printer), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.REPORT_DAILY".equals(action) && printer.getProtocol().isFiscal()) {
                // The report row is created and persisted before the command is queued, and it is
                // kept as pending only for selected printers that support GET_PRINTER_DATA. The
                // remove before put drops any older pending row for the printer. POSFISCAL
                // printers get no row because createFiscalReport returns null.
                FiscalReport fiscalReport = createFiscalReport("daily", printer);
                enqueueCommand(printer, f.getDailyReport(printer), action, bundle);
                if (fiscalReport != null && printer.isSelected() && printer.supportsMode(Mode.GET_PRINTER_DATA)) {
                    pendingFiscalReports.remove(printer);
                    pendingFiscalReports.put(printer, fiscalReport);
                }
            } else if ("org.railwaymen.galmelor.printer.REPORT_X_DAILY".equals(action) && printer.getProtocol().isFiscal() &&
                (f instanceof ASPACommandFactory)) {
                // The X daily report exists only on ASPACommandFactory, so the instanceof check
                // both selects and casts the factory.
                enqueueCommand(printer, ((ASPACommandFactory) f).getXDailyReport(printer), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.REPORT_DAILY_DATA".equals(action) && bundle != null) {
                // Mode and type are passed as ints from the extras; getInt returns 0 when a key is
                // missing.
                enqueueCommand(printer,
                    f.getDailyReportData(bundle.getInt("bundle_print_command_mode"), bundle.getInt("bundle_print_command_type"),
                        bundle.getString("bundle_print_last_daily_report_number"), printer), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.RECEIPT_COPY".equals(action) && printer.supportsMode(Mode.FISCAL) && bundle != null) {
                enqueueCommand(printer, f.getReceiptCopy(printer, (Date) bundle.get("bundle_print_service_date")), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.LOGIN_CASHIER".equals(action)) {
                enqueueCommand(printer, f.getLoginCashier(printer, c.getCashier()), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.LOGOUT_CASHIER".equals(action)) {
                enqueueCommand(printer, f.getLogOutCashier(printer, c.getCashier()), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.ACTION_GET_PRINTER_DATA".equals(action) && bundle != null) {
                enqueueCommand(printer, f.getPrinterInfo(bundle.getInt("bundle_print_command_mode"), bundle.getInt("bundle_print_command_type"), printer), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.REPORT_RETURN_REPORT_DATA".equals(action) && bundle != null) {
                // Report content arrives later as a separate intent. It is stored into the pending
                // row for this printer and persisted. A null payload just drops the pending entry.
                String returnedReportData = bundle.getString("bundle_print_returned_report_data");
                if (returnedReportData != null) {
                    FiscalReport fiscalReport = pendingFiscalReports.get(printer);
                    if (fiscalReport != null) {
                        fiscalReport.setContent(returnedReportData);
                        fiscalReport.persistWithTime(PBLDateUtils.getDate());
                        pendingFiscalReports.remove(printer);
                        getApp().showToast(getString(R.string.printing_get_printer_info_finish), 0);
                    }
                } else {
                    pendingFiscalReports.remove(printer);
                }
            } else if ("org.railwaymen.galmelor.printer.REPORT_MONTHLY".equals(action)) {
                // Monthly and custom reports create a row after queuing the command, but the row
                // is not tracked in pendingFiscalReports, so returned data never fills it.
                enqueueCommand(printer, f.getMonthlyReport(printer), action, bundle);
                createFiscalReport("monthly", printer);
            } else if ("org.railwaymen.galmelor.printer.REPORT_CUSTOM".equals(action) && bundle != null) {
                enqueueCommand(printer,
                    f.getCustomReport((Date) bundle.get("bundle_print_service_date_start"), (Date) bundle.get("bundle_print_service_date_end"), printer),
                    action, bundle);
                createFiscalReport("periodic", printer);
            } else if ("org.railwaymen.galmelor.printer.CANCEL_PRINTER_INFO".equals(action)) {
                // CANCEL_PRINTER_INFO names its printer through bundle_printer_id, separate from
                // the printer this call targets, and only clears the pending report.
                String printerId = intent.getStringExtra("bundle_printer_id");
                if (printerId != null) {
                    pendingFiscalReports.remove(getApp().getPrinter(UUID.fromString(printerId)));
                }
            } else if ("org.railwaymen.galmelor.printer.PRINT_KEKEMEKE".equals(action)
                && printer.supportsMode(Mode.KEKEMEKE)
                && getApp().getCurrentLocation() != null && getApp().getCurrentLocation().hasKekemeke()) {
                enqueueCommands(printer, f.getKekemekePrint(printer, c.getOrder()), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_DIRECTBISTRO".equals(action) && printer.supportsMode(Mode.DIRECTBISTRO)
                && getApp().getCurrentLocation() != null && getApp().getCurrentLocation().hasDirectBistro()) {
                enqueueCommands(printer, f.getDirectBistroPrint(printer, c.getOrder()), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_QR_PROMO".equals(action)
                && printer.supportsMode(Mode.QR_PROMO)
                && getApp().getCurrentLocation() != null && getApp().getCurrentLocation().hasQrPromo()) {
                enqueueCommands(printer, f.getQrPromoPrint(printer), action, bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_TERMINAL_SETTLEMENT".equals(action) && printer.supportsMode(Mode.PAYMAX)) {
                enqueueCommands(printer,
                    f.getTerminalSettlementReport(c.getTerminalSettlementReport(), c.getInfo(), printer),
                    "org.railwaymen.galmelor.printer.PRINT_TERMINAL_SETTLEMENT", bundle);
            } else if ("org.railwaymen.galmelor.printer.PRINT_COMMANDS".equals(action)) {
                // Raw commands from the container are wrapped by the factory and sent as one
                // transaction.
                enqueueCommands(printer, f.getPrintCommands(c.getCommands()), action, bundle);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString(), e);
        }
    }

    /**
     * A null command is ignored. Because the queue is unbounded, put does not block, and the catch
     * only covers the interrupt signature.
     */
    public final void enqueueCommand(Printer printer, AbstractCommand command, String action, Bundle bundle) {
        if (command != null) {
            try {
                transactionQueue.put(new TransactionPriorityContainer(printer, new Transaction(command), action, bundle));
            } catch (InterruptedException e) {
                Log.e(LOG_TAG, e.toString(), e);
            }
        }
    }

    /**
     * Takes a raw List of commands; a null or empty list queues nothing, so callers can pass
     * factory output unchecked.
     */
    public final void enqueueCommands(Printer printer, List commands, String action, Bundle bundle) {
        if (commands != null && !commands.isEmpty()) {
            try {
                transactionQueue.put(new TransactionPriorityContainer(printer, new Transaction(commands), action, bundle));
            } catch (InterruptedException e) {
                Log.e(LOG_TAG, e.toString(), e);
            }
        }
    }

    /**
     * Picks the client record that fits the order's target: recipient, preorder, catering or
     * takeout. Any other target yields null.
     */
    public static OrderClient getOrderClient(PrintingBeanContainer c) {
        return c.getOrder().getTarget() == Target.delivery ? c.getOrder().getOrderRecipient()
            : c.getOrder().getTarget() == Target.preorder ? c.getOrder().getOrderPreorder()
            : c.getOrder().getTarget() == Target.catering ? c.getOrder().getOrderCatering()
            : c.getOrder().getTarget() == Target.takeout ? c.getOrder().getOrderTakeout()
            : null;
    }

    /**
     * Linear scan of printedContainers. On the first match it shows a toast naming the printer's
     * device name and returns false, so callers skip both tracking and queuing.
     */
    public final boolean isNotDuplicateFiscalPrint(TransactionPriorityContainer container, POSlibApp app) {
        for (TransactionPriorityContainer tc : printedContainers) {
            if (container.isTheSameFiscalPrint(tc)) {
                app.showToast(getString(R.string.receipt_in_queue) + " (" + container.getPrinter().getDeviceName() + ")", 2);
                return false;
            }
        }
        return true;
    }

    /**
     * Only PRINT_REPORT can be excluded. It is excluded when the printer has selected rooms and
     * the terminal's default room is not one of them. An error while reading rooms counts as not
     * excluded.
     */
    public final boolean isReportExcludedByRoom(String action, Printer printer) {
        if ("org.railwaymen.galmelor.printer.PRINT_REPORT".equals(action)) {
            try {
                String roomId = PBLPreferencesUtils.getDefaultRoom();

                return !printer.getSelectedRooms().isEmpty() && !printer.getSelectedRooms().contains(roomId);
            } catch (Exception e) {
                Log.e(LOG_TAG, e.toString(), e);
                return false;
            }
        }
        return false;
    }

    /**
     * A printer with no targets accepts any order. Any exception, for example from a missing
     * order, counts as supported, so the job is printed.
     */
    public final boolean isOrderTargetUnsupported(PrintingBeanContainer c, Printer printer) {
        try {
            return printer.hasTargets() && !printer.supportsTarget(c.getOrder().getTarget());
        } catch (Exception e) {
            Log.e(LOG_TAG, e.toString(), e);
            return false;
        }
    }

    /**
     * Excluded only when the order has a room that the app knows, the printer limits rooms, and
     * the room's id string is not in that list. A room unknown to the app is never filtered out.
     */
    public final boolean isOrderRoomExcluded(PrintingBeanContainer c, Printer printer) {
        return c.getOrder().getRoom() != null &&
            !printer.getSelectedRooms().isEmpty() &&
            getApp().getRooms().contains(c.getOrder().getRoom()) &&
            !printer.getSelectedRooms().contains(c.getOrder().getRoom().getId().toString());
    }

    /**
     * Three cases in order. A deposit order on a fiscal printer with invoice mode prints a normal
     * fiscal transaction. Otherwise invoice mode prints the invoice using the invoice total.
     * Failing both, a fiscal or receipt printer prints the normal transaction. Printers matching
     * none queue nothing, and a zero total shows a toast.
     */
    public final void queueInvoice(AbstractCommandFactory f, Intent intent, Printer printer, Order order, Invoice invoice,
                              String action, Bundle bundle) throws InterruptedException {
        boolean printInvoiceCopy = intent.getBooleanExtra("bundle_print_service_print_invoice_copy", false);

        if (invoice != null && printer.supportsMode(Mode.INVOICE) && order.isDeposit() && printer.isFiscal()) {
            if (order.getGrossPriceTotal() > 0) {
                List<AbstractCommand> transactionCommands = f.getTransaction(order, printer);
                TransactionPriorityContainer container = new TransactionPriorityContainer(printer, new Transaction(transactionCommands), action, bundle);

                if (isNotDuplicateFiscalPrint(container, getApp())) {
                    printedContainers.add(container);
                    transactionQueue.put(container);
                }
            } else {
                showToast(R.string.settings_printer_zero_order_total, 0);
            }
        } else if (invoice != null && printer.supportsMode(Mode.INVOICE)) {
            if (invoice.getPriceTotal() > 0) {
                // The copy flag from the intent asks the factory to add an invoice copy, and an
                // empty command list queues nothing without a toast.
                List<AbstractCommand> invoiceCommands = f.getTransactionInvoice(order, invoice, printInvoiceCopy, printer);

                if (!invoiceCommands.isEmpty()) {
                    TransactionPriorityContainer container = new TransactionPriorityContainer(printer, new Transaction(invoiceCommands), action, bundle);

                    if (isNotDuplicateFiscalPrint(container, getApp())) {
                        printedContainers.add(container);
                        transactionQueue.put(container);
                    }
                }
            } else {
                showToast(R.string.settings_printer_zero_order_total, 0);
            }
        } else if (printer.supportsMode(Mode.FISCAL) || printer.supportsMode(Mode.RECEIPT)) {
            if (order.getGrossPriceTotal() > 0) {
                List<AbstractCommand> transactionCommands = f.getTransaction(order, printer);
                TransactionPriorityContainer container = new TransactionPriorityContainer(printer, new Transaction(transactionCommands), action, bundle);

                if (isNotDuplicateFiscalPrint(container, getApp())) {
                    printedContainers.add(container);
                    transactionQueue.put(container);
                }
            } else {
                showToast(R.string.settings_printer_zero_order_total, 0);
            }
        }
    }

    /**
     * Printers without DEPOSIT_CONFIRMATION are skipped silently; an empty factory result queues
     * nothing.
     */
    public final void queueDepositConfirmation(AbstractCommandFactory f, Printer printer, Order order, InvoiceSettings settings,
                                          boolean printInvoiceCopy, String action, Bundle bundle) throws InterruptedException {
        if (printer.supportsMode(Mode.DEPOSIT_CONFIRMATION)) {
            List<AbstractCommand> orderDepositConfirmation = f.getDepositConfirmation(order, settings, printer, printInvoiceCopy);

            if (!orderDepositConfirmation.isEmpty()) {
                transactionQueue.put(new TransactionPriorityContainer(printer,
                    new Transaction(orderDepositConfirmation), action, bundle));
            }
        }
    }

    /**
     * Same as queueDepositConfirmation but uses the settle variant of the confirmation from the
     * factory.
     */
    public final void queueSettleDepositConfirmation(AbstractCommandFactory f, Printer printer, Order order, InvoiceSettings settings,
                                                boolean printInvoiceCopy, String action, Bundle bundle) throws InterruptedException {
        if (printer.supportsMode(Mode.DEPOSIT_CONFIRMATION)) {
            List<AbstractCommand> orderDepositConfirmation = f.getSettleDepositConfirmation(order, settings, printer, printInvoiceCopy);

            if (!orderDepositConfirmation.isEmpty()) {
                transactionQueue.put(new TransactionPriorityContainer(printer,
                    new Transaction(orderDepositConfirmation), action, bundle));
            }
        }
    }

    /**
     * Requires PRINT_REPORTS. An empty command list shows a no-reports toast instead of queuing.
     */
    public final void queueCashReport(AbstractCommandFactory f, Printer printer, CashReport report, String action, Bundle bundle) throws InterruptedException {
        if (printer.supportsMode(Mode.PRINT_REPORTS)) {
            List<AbstractCommand> reportCommands = f.getReport(report, printer);

            if (!reportCommands.isEmpty()) {
                transactionQueue.put(new TransactionPriorityContainer(printer, new Transaction(reportCommands),
                    action, bundle));
            } else {
                showToast(R.string.reports_dialog_fragment_no_reports, 0);
            }
        }
    }
    /**
     * No mode check here, so any printer that reaches this branch gets the lines; an empty result
     * shows the no-reports toast.
     */
    public final void queuePrintLines(AbstractCommandFactory f, Printer printer, List list, String action, Bundle bundle) throws InterruptedException {
        List<AbstractCommand> lineCommands = f.getPrintLines(list, printer);

        if (!lineCommands.isEmpty()) {
            transactionQueue.put(new TransactionPriorityContainer(printer, new Transaction(lineCommands),
                action, bundle));
        } else {
            showToast(R.string.reports_dialog_fragment_no_reports, 0);
        }
    }

    /**
     * Sorts the order's items by creation time and writes the sorted list back to the order. It
     * then collects, for each place type the printer supports, the items routed there. Non-group
     * printers get one transaction per place type, and group printers get one transaction with
     * everything. After queuing, kitchen statuses for the printed items and the order note are
     * cleared for this printer.
     */
    public final void sendKitchenNotifications(AbstractCommandFactory f, Printer printer, List<OrderItem> orderItemsNotified,
                                          boolean isNew, Order order, Bundle bundle) {
        List<OrderItem> itemsToNotify = new ArrayList<OrderItem>(order.getOrderItems());
        Collections.sort(itemsToNotify, (item1, item2) -> compareByCreatedAt(item1, item2));
        order.setOrderItems(itemsToNotify);

        ArrayList<OrderItem> kitchenItems = null;
        List<OrderItem> updateKitchenStatusesItems = null;
        boolean supportQueuedStatuses = printer.supportsMode(Mode.PRINT_MODIFY_STATUSES);
        boolean groupPrint = false;
        boolean sent = false;
        // orderNote is true when a pending order-note status exists for this printer; a note can
        // force a print even when no item is new.
        boolean orderNote = PBLOrderPrintEventUtils.getKitchenStatusForOrder(
            KitchenStatus.order_note, order, printer) != null;
        boolean hasIds = false;

        // Group printing creates the lists once so every place type adds to the same transaction,
        // while non-group mode recreates them for each place type.
        if (printer.supportsMode(Mode.KITCHEN_GROUP_PRINT)) {
            kitchenItems = new ArrayList<OrderItem>();
            updateKitchenStatusesItems = new ArrayList<OrderItem>();
            groupPrint = true;
        }

        for (PlaceType type : PlaceType.values()) {
            Mode mode = Mode.fromPlaceType(type);

            if (printer.supportsMode(mode)) {
                if (!groupPrint) {
                    sent = false;
                    hasIds = false;
                    kitchenItems = new ArrayList<OrderItem>();
                    updateKitchenStatusesItems = new ArrayList<OrderItem>();
                }

                for (OrderItem item : order.getOrderItems(false)) {
                    // Services, transformed items and items already taken are never sent. Set
                    // members are checked one by one, so a set is sent through its members, with
                    // addItemWithParent adding the parent.
                    if (!item.isService() && !item.isTransformed() && ProgressStatus.taken != item.getProgressStatus()) {
                        if (item.isSet()) {
                            for (OrderItem childItem : item.getSetMembersToIterate()) {
                                // An item goes to this place when its place type matches or its
                                // kitchen status for this printer mentions the place type's name.
                                if (!childItem.isService() && !childItem.isTransformed() && (childItem.getPlaceType() == type ||
                                    childItem.getKitchenStatus(printer).contains(type.toString()))) {
                                    hasIds = true;
                                    sent = addItemToKitchenLists(supportQueuedStatuses, orderItemsNotified, childItem, kitchenItems,
                                        printer, updateKitchenStatusesItems, sent);
                                }
                            }
                        } else if (item.getPlaceType() == type || item.getKitchenStatus(printer).contains(type.toString())) {
                            hasIds = true;
                            sent = addItemToKitchenLists(supportQueuedStatuses, orderItemsNotified, item, kitchenItems,
                                printer, updateKitchenStatusesItems, sent);
                        }
                    }
                }

                // In non-group mode a place type is skipped unless something new was added and the
                // list is not empty, or a pending order note applies to routed items.
                if (!groupPrint && ((!sent || kitchenItems.isEmpty()) && !(orderNote && hasIds))) {
                    continue;
                }

                if (!groupPrint) {
                    try {
                        Collections.sort(kitchenItems, OrderItem.itemKitchenGuestComparator);
                        Transaction notifyTransaction =
                            f.getKitchenNotification(mode, type, kitchenItems, orderItemsNotified, order, printer, isNew);

                        // Items are marked in_queue before the container is queued, so the status
                        // already shows while the printer works.
                        PBLPrinterUtils.onSendToPrinter(ReceiptStatus.in_queue, getApp(), notifyTransaction, updateKitchenStatusesItems, printer);

                        notifyTransaction.setOrderItems(kitchenItems);
                        TransactionPriorityContainer container = new TransactionPriorityContainer(printer,
                            notifyTransaction, "org.railwaymen.galmelor.printer.NOTIFY_KITCHEN", bundle);

                        // Statuses are cleared from the items now attached to the transaction, so
                        // the next notification sees them as notified.
                        clearKitchenStatuses(order, notifyTransaction.getOrderItems(), container.getPrinter());

                        transactionQueue.put(container);
                    } catch (InterruptedException e) {
                        Log.e(LOG_TAG, e.toString(), e);
                    }
                }
            }
        }

        // Group mode applies the same send rule once, after all place types have added to the
        // shared lists.
        if (groupPrint && ((sent && !kitchenItems.isEmpty()) || (orderNote && hasIds))) {
            try {
                Collections.sort(kitchenItems, OrderItem.itemKitchenGuestComparator);
                Transaction notifyTransaction =
                    f.getGroupKitchenNotification(kitchenItems, orderItemsNotified, order, printer, isNew);

                PBLPrinterUtils.onSendToPrinter(ReceiptStatus.in_queue, getApp(), notifyTransaction, updateKitchenStatusesItems, printer);

                TransactionPriorityContainer container = new TransactionPriorityContainer(printer,
                    notifyTransaction, "org.railwaymen.galmelor.printer.NOTIFY_KITCHEN", bundle);

                notifyTransaction.setOrderItems(kitchenItems);

                clearKitchenStatuses(order, notifyTransaction.getOrderItems(), container.getPrinter());

                transactionQueue.put(container);
            } catch (InterruptedException e) {
                Log.e(LOG_TAG, e.toString(), e);
            }
        }
    }

    /**
     * Three cases. With queued statuses supported and the item not yet notified, it is added if
     * active or its status changed. Without that support, it is always listed but counts as new
     * only if changed or not notified. With support and already notified, it is added only if its
     * status changed. The incoming sent value passes through, so once true it stays true.
     */
    public final boolean addItemToKitchenLists(boolean supportQueuedStatuses, List<OrderItem> orderItemsNotified, OrderItem item,
                                          ArrayList<OrderItem> kitchenItems, Printer printer, List<OrderItem> updateKitchenStatusesItems,
                                          boolean sent) {
        if (supportQueuedStatuses && !orderItemsNotified.contains(item)) {
            if (item.isActive() || item.isKitchenStatusUpdated(printer)) {
                addItemWithParent(kitchenItems, item);
                addItemWithParent(updateKitchenStatusesItems, item);
                sent = true;
            }
        } else if (!supportQueuedStatuses) {
            addItemWithParent(kitchenItems, item);
            if (item.isKitchenStatusUpdated(printer) || !orderItemsNotified.contains(item)) {
                addItemWithParent(updateKitchenStatusesItems, item);
                sent = true;
            }
        } else if (item.isKitchenStatusUpdated(printer)) {
            addItemWithParent(kitchenItems, item);
            addItemWithParent(updateKitchenStatusesItems, item);
            sent = true;
        }
        return sent;
    }

    /**
     * Removes the order-note status and each printed item's kitchen status for this printer only;
     * other printers keep theirs.
     */
    public final void clearKitchenStatuses(Order order, List<OrderItem> items, Printer printer) {
        PBLOrderPrintEventUtils.removeKitchenStatusForOrder(order,
            KitchenStatus.order_note, getApp(), printer);

        for (OrderItem i : items) {
            i.removeKitchenStatus(getApp(), printer);
        }
    }

    /**
     * Adds the set parent before its first child and skips it for later children, so set S with
     * children A and B gives [S, A, B]. The child itself is added without a duplicate check.
     */
    public final void addItemWithParent(List<OrderItem> kitchenItems, OrderItem item) {
        if (item.getOrderItemParent() != null && !kitchenItems.contains(item.getOrderItemParent())) {
            kitchenItems.add(item.getOrderItemParent());
        }
        kitchenItems.add(item);
    }

    /**
     * Orders items by creation time, earlier first, using the difference of their millisecond
     * timestamps cast to int.
     */
    public static int compareByCreatedAt(OrderItem item1, OrderItem item2) {
        return (int) (item1.getCreatedAt().getTime() - item2.getCreatedAt().getTime());
    }

    /**
     * Only network printers with an address, verification support and no stored serial trigger a
     * lookup, with the verify flag false. CommThread calls this after each success, so the lookups
     * stop once a serial is stored.
     */
    public final void requestVerificationIfNeeded(Printer printer) {
        if (printer.getConnectionType() == DeviceConnectionType.net &&
            printer.getDeviceAddress() != null &&
            printer.isSupportVerification() &&
            printer.getDeviceSerialNumber() == null) {

            PBLPrinterUtils.sendVerifyPrinter(getApp(), printer.getDeviceAddress(), printer.getProtocol(), false);
        }
    }


    /**
     * Creates and persists a report row tagged with the given type string ("daily", "monthly" or
     * "periodic" in this class) before any printer data arrives. POSFISCAL printers get no row and
     * null.
     */
    public final FiscalReport createFiscalReport(String periodic, Printer printer) {
        if (printer.getProtocol() == Printer.Protocol.POSFISCAL) {
            return null;
        } else {
            FiscalReport fiscalReport = new FiscalReport();
            fiscalReport.setPrinterName(printer.getPrinterName());
            fiscalReport.setReportType(periodic);
            fiscalReport.setTerminalShortId(getApp().getTerminalShortId());
            fiscalReport.persistWithTime(PBLDateUtils.getDate());

            return fiscalReport;
        }
    }

    /**
     * Printers reached over the network (net, app, http_service) get the network-error message
     * when the device has no connectivity; otherwise the generic failure message is shown, with
     * the failed-retry count and printer name.
     */
    public final void showPrintingFailedToast(Printer printer, Transaction transaction) {
        if (!PBLNetworkUtils.isDeviceConnected(this) && (printer.getConnectionType() == DeviceConnectionType.net
            || printer.getConnectionType() == DeviceConnectionType.app
            || printer.getConnectionType() == DeviceConnectionType.http_service)) {
            showToast(R.string.settings_printer_printing_failed_network_error, 2, transaction.getRetriesFailed(), printer.getPrinterName());
        } else {
            showToast(R.string.settings_printer_printing_failed, 2, transaction.getRetriesFailed(), printer.getPrinterName());
        }
    }

    /**
     * Chooses the connection class from the printer's connection type and, for some types, its
     * protocol or the services available in the app. A type not listed returns null, and
     * CommThread then drops the container without a retry.
     */
    public final AbstractPrinterConnection createPrinterConnection(Transaction transaction, Printer printer, String action) {
        switch (printer.getConnectionType()) {
            case usb:
                return new USBPrinterConnection(transaction, printer, getApp());
            case net:
                if (printer.getProtocol() == Printer.Protocol.POSFISCAL) {
                    return new POSfiscalServiceConnection(transaction, printer, getApp());
                } else {
                    return new NetworkPrinterConnection(transaction, printer, getApp(), (!getApp().isPOSkiosk() && !getApp().isPOStable()));
                }
            case bluetooth:
                return new BluetoothWizPrinterConnection(transaction, printer, getApp(), false);
            case pax_socket:
                // For pax_socket the first available service wins, in this order: ItCard, Sunmi,
                // Viva, and Pax as the fallback.
                if (getApp().getITCardService() != null) {
                    return new ItCardPrinterConnection(transaction, printer, getApp());
                } else if (getApp().getSunmiPrinter() != null) {
                    return new SunmiPrinterConnection(transaction, printer, getApp());
                } if (getApp().getVivaPrinterService() != null) {
                    return new VivaPrinterConnection(transaction, printer, getApp());
                } else {
                    return new PaxPrinterConnection(transaction, printer, getApp());
                }
            case app:
                // App-connected printers flagged as dev use DevConnectionUtils; others use
                // AppPrinterConnection, which also receives the action.
                if (printer.isDev()) {
                    return new DevConnectionUtils(transaction, printer, getApp());
                } else {
                    return new AppPrinterConnection(transaction, printer, getApp(), true, action);
                }
            case local_socket:
                return new LocalSocketPrinterConnection(transaction, printer, getApp());
            case http_service:
                return new HttpServiceConnection(transaction, printer, getApp(), true);
        }
        return null;
    }

    /**
     * Reuses the connection registered under the device address when one exists. Otherwise it
     * builds a new, unopened USB or Bluetooth scale connection with a factory for the scale
     * protocol, and returns null for other connection types.
     */
    public final ScaleAbstractConnection findScaleConnection(Device device) {
        ScaleAbstractConnection scaleConnection = ScaleAbstractConnection.getConnection(device.getDeviceAddress());

        if (scaleConnection != null) {
            return scaleConnection;
        }

        switch (device.getConnectionType()) {
            case usb:
                return new ScaleUsbConnection(device,
                    ScaleAbstractCommandFactory.getFactory(device.getScaleProtocol(), getApp()), getApp());
            case bluetooth:
                return new ScaleBTConnection(device, getApp(),
                    ScaleAbstractCommandFactory.getFactory(device.getScaleProtocol(), getApp()));
        }

        return null;
    }

    public final Printer getPrinterById(String printerId) {
        return getApp().getPrinter(UUID.fromString(printerId));
    }

    /**
     * Unlike isNotDuplicateFiscalPrint, this returns the matching container without a toast, so
     * APP_TRANSACTION can inspect its transaction state.
     */
    public final TransactionPriorityContainer findDuplicateFiscalPrint(TransactionPriorityContainer container) {
        for (TransactionPriorityContainer tc : printedContainers) {
            if (container.isTheSameFiscalPrint(tc)) {
                return tc;
            }
        }
        return null;
    }

    /**
     * The single consumer of transactionQueue. Each container is executed synchronously, so one
     * slow printer delays all later jobs.
     */
    public class CommThread extends Thread {

        public volatile boolean stopRequested = false;

        @Override
        public void run() {
            while (!stopRequested) {
                try {
                    // take blocks until a container is available, which is how the thread idles
                    // with no CPU use.
                    TransactionPriorityContainer transactionContainer = transactionQueue.take();
                    Transaction transaction = transactionContainer.getTransaction();
                    Printer printer = transactionContainer.getPrinter();

                    if (transaction != null) {
                        AbstractPrinterConnection connection = createPrinterConnection(transaction, printer, transactionContainer.getAction());

                        if (connection != null) {
                            // execute runs the whole transaction on this thread and returns the
                            // printer's status.
                            ResponseStatus responseStatus = connection.execute();

                            // Any status except UNKNOWN means the printer answered, even with an
                            // error, so the printer is marked connected. UNKNOWN means no answer
                            // and goes to the failure path.
                            if (responseStatus != ResponseStatus.UNKNOWN) {
                                // The printer is re-read by id so updates reach the app's current
                                // instance; if it was deleted meanwhile, nothing more happens.
                                Printer currentPrinter = getApp().getPrinter(printer.getId());
                                if (currentPrinter != null) {
                                    // Non-app transactions leave duplicate tracking on any answer.
                                    // App transactions leave it only on SUCCESS; otherwise they
                                    // are flagged unable-to-read, which lets a later
                                    // APP_TRANSACTION for the same print be queued again.
                                    if (!transaction.isAppTransaction() || responseStatus == ResponseStatus.SUCCESS) {
                                        printedContainers.remove(transactionContainer);
                                    } else {
                                        transaction.setUnableResponse(true);
                                    }

                                    connectedPrinters.add(currentPrinter);

                                    if (responseStatus == ResponseStatus.SUCCESS) {
                                        requestVerificationIfNeeded(currentPrinter);
                                    }

                                    // Last-seen time is written only when the printer reports it
                                    // is due, and persisted only while the database is open.
                                    if (currentPrinter.isReadyToUpdateLastTimeSeenAt()) {
                                        Date date = PBLDateUtils.getDate();

                                        currentPrinter.setLastTimeSeenAt(date);

                                        if (BistroDatabaseHelper.getDatabase() != null) {
                                            currentPrinter.persistWithTime(date);
                                        }
                                    }

                                    PBLPrinterUtils.removeTransactionEvents(transaction, getApp().getTerminalShortId());

                                    // Callers that set an external id get the result as a
                                    // PrintEvent on the default EventBus.
                                    if (transactionContainer.getExternalId() != null) {
                                        EventBus.getDefault().post(new PrintEvent(responseStatus, transactionContainer.getExternalId()));
                                    }
                                }
                            } else {
                                Printer currentPrinter = getApp().getPrinter(printer.getId());
                                if (currentPrinter != null) {
                                    // On no answer the printer leaves connectedPrinters, the
                                    // failure is handled, and the queue is re-sorted so other
                                    // printers' jobs move ahead.
                                    connectedPrinters.remove(currentPrinter);
                                    handleFailedTransaction(transactionContainer);
                                    requeueTransactions();
                                }
                            }

                            // Stale tracked containers are pruned after each executed connection,
                            // so the duplicate list cannot keep growing.
                            removeOldContainers();
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt during take is logged and the loop goes on until a stop is
                    // requested.
                    Log.e("GalmeLor", e.toString(), e);
                }
            }
        }

        /**
         * Counts a failed attempt. Over the limit, the transaction is discarded with a toast:
         * tracking ends for non-app transactions, while app transactions are flagged
         * unable-to-read. Commands implementing OnUnableToReadResponse get their callback, and
         * network printers trigger a printer check 5 seconds later. Under the limit, the container
         * is re-queued later by the Timer and a failure toast is shown.
         */
        public final void handleFailedTransaction(TransactionPriorityContainer transactionContainer) {
            Transaction transaction = transactionContainer.getTransaction();
            Printer printer = transactionContainer.getPrinter();
            transaction.incrementRetries();

            if (transaction.retryLimitExceeded()) {
                if (!transaction.isAppTransaction()) {
                    printedContainers.remove(transactionContainer);
                } else {
                    transaction.setUnableResponse(true);
                }

                showToast(getString(
                    printer.getProtocol().isFiscal() ?
                        R.string.settings_printer_printing_discarded_fiscal :
                        R.string.settings_printer_printing_discarded)
                    + "(" + printer.getPrinterName() + ")", 2);
                for (AbstractCommand command : transaction.getCommands()) {
                    if (command instanceof OnUnableToReadResponse) {
                        command.onUnableToReadResponse(getApp(), transaction, printer);
                    }
                }

                if (printer.getConnectionType() == DeviceConnectionType.net) {
                    VerifyPrinterTask.executeTask(new VerifyPrinterTask(getApp()), 5, TimeUnit.SECONDS);
                }
            } else {
                long time = computeRetryDelay(printer, transaction);
                Log.i(LOG_TAG, "Kontener oczekuje na dodanie do kolejki (" + transactionQueue.size() + ") z transakcją: " + transactionContainer.getTransaction().getId() + " dla drukarki: " + transactionContainer.getPrinter().getPrinterName());

                // The Timer puts the container back after the delay, and the comparator then ranks
                // it against the current queue.
                timer.schedule(new TimerContainerTask(transactionContainer), time);

                showPrintingFailedToast(printer, transaction);
            }
        }

        /**
         * Base delay is 10000 ms for net, usb and app printers and 1500 ms for others, multiplied
         * by 3 on the third failure and by 4 on the fourth. Examples: a net printer's third
         * failure waits 30000 ms, and a Bluetooth printer's fourth waits 6000 ms; other counts use
         * the base delay.
         */
        public static long computeRetryDelay(Printer printer, Transaction transaction) {
            long time;

            if (printer.getConnectionType() == DeviceConnectionType.net
                || printer.getConnectionType() == DeviceConnectionType.usb
                || printer.getConnectionType() == DeviceConnectionType.app) {
                time = 10000;
            } else {
                time = 1500;
            }

            if (transaction.getRetriesFailed() == 3) {
                time *= 3;
            } else if (transaction.getRetriesFailed() == 4) {
                time *= 4;
            }

            return time;
        }

        public boolean isStopRequested() {
            return stopRequested;
        }

        /**
         * Only sets the volatile flag; run checks it before each take, and dispatchIntent checks
         * it through isStopRequested.
         */
        public void requestStop() {
            stopRequested = true;
        }
    }

    /**
     * Puts a failed container back on transactionQueue when its retry delay runs out; it runs on
     * the Timer's thread.
     */
    public class TimerContainerTask extends TimerTask {

        public final TransactionPriorityContainer container;

        public TimerContainerTask(TransactionPriorityContainer container) {
            this.container = container;
        }

        @Override
        public void run() {
            try {
                transactionQueue.put(container);
            } catch (InterruptedException e) {
                Log.e(LOG_TAG, e.toString(), e);
            }

        }
    }

    // Drains and re-adds all queued containers so the queue re-sorts them after connectivity changed
    public final void requeueTransactions() {
        List<TransactionPriorityContainer> transactionsToRequeue = new ArrayList<>();
        // The PriorityBlockingQueue iterator works on a snapshot of the elements, and remove
        // through it deletes the current element from the live queue.
        Iterator<TransactionPriorityContainer> iterator = transactionQueue.iterator();

        while (iterator.hasNext()) {
            TransactionPriorityContainer transaction = iterator.next();
            transactionsToRequeue.add(transaction);
            iterator.remove();
        }

        // addAll inserts each container again, so the comparator sees the current
        // connectedPrinters and reachable printers' jobs move to the front.
        transactionQueue.addAll(transactionsToRequeue);
    }

    /**
     * Removes every tracked container whose isOld check is true, iterating over a copy of the
     * list.
     */
    public final void removeOldContainers() {
        List<TransactionPriorityContainer> containers = new ArrayList<>(printedContainers);
        for (TransactionPriorityContainer container : containers) {
            if (container.isOld()) {
                printedContainers.remove(container);
            }
        }
    }

    /**
     * Picks the small notification icon by the first app check that is true, in this order:
     * POSwalker, POSkiosk, POStable, POSfiscal, then the default logo.
     */
    public final int getLogoResId() {
        return getApp().isPOSwalker() ? R.drawable.poswalker_logo :
            getApp().isPOSkiosk() ? R.drawable.poskiosk_logo :
                getApp().isPOStable() ? R.drawable.postable_logo :
                    getApp().isPOSfiscal() ? R.drawable.posfiscal_logo :
                        R.drawable.postbistro_logo_white;
    }

    /**
     * Picks the large icon bitmap using the same check order as getLogoResId.
     */
    public final Bitmap getNotificationIcon() {
        return getApp().isPOSwalker() ? BitmapFactory.decodeResource(getResources(), R.drawable.poswalker_icon) :
            getApp().isPOSkiosk() ? BitmapFactory.decodeResource(getResources(), R.drawable.poskiosk_icon) :
                getApp().isPOStable() ? BitmapFactory.decodeResource(getResources(), R.drawable.postable_icon) :
                    getApp().isPOSfiscal() ? BitmapFactory.decodeResource(getResources(), R.drawable.posfiscal_icon) :
                        BitmapFactory.decodeResource(getResources(), R.drawable.galmelor_icon);
    }

    /**
     * Builds the ongoing notification that onCreate passes to startForeground. Tapping it opens
     * the app's start activity.
     */
    public final Notification createForegroundNotification() {
        NotificationManager notificationManager =
            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // On Android 8.0 and later a silent channel without vibration is created first; the
        // builder must use the same channel id string for the notification to appear.
        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = PrinterService.class.getName();
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("87712", name, importance);

            channel.setSound(null, null);
            channel.enableVibration(false);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder =
            new NotificationCompat.Builder(this, "87712");
        // Used as the request code of the content PendingIntent.
        int notificationId = 0;

        builder.setOngoing(true)
            .setContentTitle(getString(R.string.app_name))
            .setPriority(Notification.PRIORITY_HIGH)
            .setContentText(getText(R.string.settings_sync_background_printer))
            .setSound(null)
            .setSmallIcon(getLogoResId())
            .setTicker(getString(R.string.app_name));

        Intent notificationIntent = new Intent(getApp(), getApp().getStartActivity());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent intent = PendingIntent.getActivity(getApp(), notificationId, notificationIntent, flags);
        builder.setContentIntent(intent);

        builder.setLargeIcon(getNotificationIcon());

        return builder.build();
    }

}
