/*
 * Routes point-of-sale printing work to a printer service and records the results. Most send
 * methods build a Bundle and finish in sendPrinterIntents, which hands an action string and the
 * extras to the app. Beans and lists never travel inside the bundle: each is registered with
 * app.addPassableObject under a key, and only that key goes into the extras. Printer lookups
 * filter the app's printer list or the printer table by selection, activity, connection type and
 * supported modes. addTransactionToQueue marks an app transaction as in_queue through an
 * OrderPrintEvent row; updateFiscalInfo or showFiscalizationAlert later deactivate those queued
 * rows and persist a new event with the final status.
 */
package com.galmelor.poslib.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.PrinterCommands;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Cart;
import com.galmelor.poslib.db.beans.CartItem;
import com.galmelor.poslib.db.beans.CartItemIngredient;
import com.galmelor.poslib.db.beans.CashReport;
import com.galmelor.poslib.db.beans.CashReportEntries;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.Invoice;
import com.galmelor.poslib.db.beans.InvoiceSettings;
import com.galmelor.poslib.db.beans.LoyaltyCard;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderClient;
import com.galmelor.poslib.db.beans.OrderItem;
import com.galmelor.poslib.db.beans.OrderItemIngredient;
import com.galmelor.poslib.db.beans.OrderPrintEvent;
import com.galmelor.poslib.db.beans.Payment;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.TerminalSettlementReport;
import com.galmelor.poslib.db.beans.User;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.enums.Mode;
import com.galmelor.poslib.enums.OrderPrintCreator;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.PlaceType;
import com.galmelor.poslib.enums.QuantityType;
import com.galmelor.poslib.enums.ReceiptStatus;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.enums.SecondaryOrderNumberPrintType;
import com.galmelor.poslib.enums.Status;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.app.AppConnectionUtils;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.printer.app.TransactionContainer;
import com.galmelor.poslib.utils.printing.BitmapUtils;
import com.galmelor.poslib.utils.printing.PrintingFontSize;
import com.galmelor.poslib.utils.printing.PrintingParams;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.welroria.generated.DeviceTableWelroRia;
import org.welroria.generated.InvoiceOrderTableWelroRia;
import org.welroria.generated.InvoicePositionTableWelroRia;
import org.welroria.generated.OrderPrintEventTableWelroRia;
import org.welroria.generated.PrinterTableWelroRia;

/**
 * Holds only static members. Being abstract, it cannot be instantiated itself, and implementing
 * Constants and PrinterCommands makes their constants usable here without qualification.
 */
public abstract class PBLPrinterUtils implements Constants, PrinterCommands {

    /**
     * Tag for the Log calls in the report-intent guards; the simple class name keeps it short.
     */
    protected static final String LOG_TAG = PBLPrinterUtils.class.getSimpleName();
    /**
     * Loopback address given to the local BistroDevice that getLocalDeviceInstance builds.
     */
    public static final String LOCAL_IP = "127.0.0.1";

    /**
     * Records that an app transaction for an order is waiting, by saving a fresh event of type app
     * with status in_queue. isTransactionNotSendToPrint looks for these queued rows, and
     * removeTransactionEvents later deactivates them. With a null order nothing is stored, so the
     * transaction has no queue entry.
     */
    public static void addTransactionToQueue(Transaction transaction, Printer printer, POSlibApp app, Order order) {
        if (order != null) {
            final OrderPrintEvent appTransaction = PBLPrinterUtils.getOrderPrintEventForTransaction(app, printer, transaction, order, OrderPrintType.app);
            appTransaction.setReceiptStatus(ReceiptStatus.in_queue);
            appTransaction.persistWithTime(PBLDateUtils.getDate());
        }
    }

    /**
     * Compares printer.getPrinter() with each list entry's getId(), not the ids of both sides. The
     * argument printer and its getPrinter() value must be non-null, or the equals call throws. An
     * empty list gives false.
     */
    public static boolean containsPrinter(List<Printer> printerList, Printer printer) {
        for (Printer tmpPrinter : printerList) {
            if (printer.getPrinter().equals(tmpPrinter.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same matching rule as containsPrinter and returns the position of the first match,
     * or -1 when there is none. For example, a match at the third entry returns 2, which
     * refreshActiveAppPrinters then uses with get().
     */
    public static int indexOfPrinter(List<Printer> printerList, Printer printer) {
        int index = 0;
        for (Printer tmpPrinter : printerList) {
            if (printer.getPrinter().equals(tmpPrinter.getId())) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Includes app and http_service printers only when isDev() is true; printers of every other
     * connection type are always included. Each entry is wrapped in new Printer(printer) instead
     * of adding the same instance.
     */
    public static ArrayList<Printer> retrievePrintersToSend(POSlibApp app) {
        ArrayList<Printer> printers = new ArrayList<>();
        for (Printer printer : app.getPrinters()) {
            if (printer.getConnectionType() == DeviceConnectionType.app ||
                    printer.getConnectionType() == DeviceConnectionType.http_service) {
                if (printer.isDev()) {
                    printers.add(new Printer(printer));
                }
            } else {
                printers.add(new Printer(printer));
            }
        }
        return printers;
    }

    /**
     * Returns the app's own Printer instances, not copies, that are non-null, selected and active.
     * Most presence checks below start from this list, so they ignore inactive or unselected
     * printers.
     */
    public static ArrayList<Printer> retrieveSelectedPrinters(POSlibApp app) {
        ArrayList<Printer> printers = new ArrayList<>();
        for (Printer printer : app.getPrinters()) {
            if (printer != null && printer.isSelected() && printer.isActive()) {
                printers.add(printer);
            }
        }
        return printers;
    }

    /**
     * Returns true as soon as one selected, active printer uses the net connection type, and false
     * for an empty selection.
     */
    public static boolean hasNetPrinterSelected(POSlibApp app) {
        List<Printer> printers = retrieveSelectedPrinters(app);
        for (Printer printer : printers) {
            if (printer.getConnectionType() == DeviceConnectionType.net) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads active printers for this terminal from the table rather than the app's in-memory list.
     * It stops at the first net printer, so the result holds zero or one printer.
     */
    public static List<Printer> getNetworkPrinters(POSlibApp app) {
        List<Printer> printers = new ArrayList<>();
        List<Printer> printerList = retrievePrinters(app.getTerminalShortId());
        for (Printer printer : printerList) {
            if (printer.getConnectionType() == DeviceConnectionType.net) {
                printers.add(printer);
                break;
            }
        }
        return printers;
    }

    /**
     * Does nothing unless PBLUtils.isNovitusNext() is true. It creates a local_socket printer only
     * if the table has no active one of that type for this terminal. It then makes sure a barcode
     * device of the same connection type exists. startDeviceThread runs on every call, for either
     * the new or the existing device, so repeated calls add no duplicates but do start the thread
     * again each time.
     */
    public static void createNovitusNEXTDevices(POSlibApp app) {
        if (PBLUtils.isNovitusNext()) {
            final DeviceConnectionType connectionType = DeviceConnectionType.local_socket;
            if (PrinterTableWelroRia.getFirst("active=1 AND type='" + connectionType + "' AND terminal_short_id='"
                    + app.getTerminalShortId() + "'", null) == null) {
                // No serial number is passed here; the next two lines set both the serial number
                // and the address to the same port string.
                final Printer printer = new Printer("NEXT PRINTER", null, connectionType, Printer.Protocol.NOVITUS_ONLINE,
                        app.getCurrentLocation().getOrganizationId(), app.getTerminalShortId(), null);
                printer.setDeviceSerialNumber("pl.novitus.k17.ports.pc");
                printer.setDeviceAddress("pl.novitus.k17.ports.pc");
                printer.setSelected(true);
                // Grants four modes: FISCAL, INVOICE, PRINT_REPORTS and REFUND. DRAWER is not
                // among them, so the drawer senders skip this printer.
                printer.addSupportedMode(Mode.FISCAL);
                printer.addSupportedMode(Mode.INVOICE);
                printer.addSupportedMode(Mode.PRINT_REPORTS);
                printer.addSupportedMode(Mode.REFUND);
                // The row is saved before the broadcast, the in-memory add and the ADD_PRINTER
                // intent, so anything reacting to those can already find it in the table.
                printer.persistWithTime(PBLDateUtils.getDate());
                app.sendBroadcast(new Intent("action_printer_changes"));
                app.addPrinter(printer);
                sendAddPrinterIntent(app, printer);
            }
            final Device existingDevice = DeviceTableWelroRia.getFirst("active=1 AND type='" + connectionType
                    + "' AND terminal_short_id='" + app.getTerminalShortId() + "'", null);
            if (existingDevice == null) {
                final Device device = new Device("KEYBOARD", "NEXT KEYBOARD", connectionType, DeviceType.barcode, null, 0,
                        app.getTerminalShortId());
                device.setConnected(true);
                device.setSelected(true);
                device.persistWithTime(PBLDateUtils.getDate());
                PBLDeviceUtils.startDeviceThread(app, device);
            } else {
                PBLDeviceUtils.startDeviceThread(app, existingDevice);
            }
        }
    }

    /**
     * Each report sender logs and returns when printer is null, because the printer id is required
     * in the extras; nothing is sent in that case. The mode, type and last report number are
     * passed through unchanged.
     */
    public static void sendGetDailyReportDataIntent(POSlibApp app, Printer printer, int printCommandMode, int printCommandType, String lastDailyReportNumber) {
        if (printer == null) {
            Log.e(LOG_TAG, "must specify printer for report");
            return;
        }
        Bundle extras = new Bundle();
        extras.putInt("bundle_print_command_mode", printCommandMode);
        extras.putInt("bundle_print_command_type", printCommandType);
        extras.putString("bundle_print_last_daily_report_number", lastDailyReportNumber);
        extras.putString("bundle_selected_printer_id", printer.getId().toString());
        sendPrinterIntents("org.railwaymen.galmelor.printer.REPORT_DAILY_DATA", extras, app);
    }

    /**
     * The reminder date for closing fiscal daily reports is stored only after the intent is handed
     * on, and only when a printer was given.
     */
    public static void sendPrintDailyReportIntent(POSlibApp app, Printer printer) {
        if (printer == null) {
            Log.e(LOG_TAG, "must specify printer for report");
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("bundle_selected_printer_id", printer.getId().toString());
        sendPrinterIntents("org.railwaymen.galmelor.printer.REPORT_DAILY", extras, app);
        PBLPreferencesUtils.putRemindCloseFiscalDailyReportsLastDate(PBLDateUtils.getDate());
    }

    public static void sendGetPrinterInfoIntent(POSlibApp app, Printer printer, int printCommandMode, int printCommandType) {
        if (printer == null) {
            Log.e(LOG_TAG, "must specify printer for report");
            return;
        }
        Bundle extras = new Bundle();
        extras.putInt("bundle_print_command_mode", printCommandMode);
        extras.putInt("bundle_print_command_type", printCommandType);
        extras.putString("bundle_selected_printer_id", printer.getId().toString());
        sendPrinterIntents("org.railwaymen.galmelor.printer.ACTION_GET_PRINTER_DATA", extras, app);
    }

    public static void sendReturnReportPrinterData(POSlibApp app, Printer printer, String dataJsonString) {
        if (printer == null) {
            Log.e(LOG_TAG, "must specify printer for report");
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("bundle_print_returned_report_data", dataJsonString);
        extras.putString("bundle_selected_printer_id", printer.getId().toString());
        sendPrinterIntents("org.railwaymen.galmelor.printer.REPORT_RETURN_REPORT_DATA", extras, app);
    }

    /**
     * Both arguments are optional. A null notification or null printer just leaves that extra out,
     * and the action is still sent.
     */
    public static void sendUserNotificationPrinterIntent(Printer printer, POSlibApp app, UserNotification notificationMessage) {
        Bundle extras = new Bundle();
        if (notificationMessage != null) {
            extras.putSerializable("bundle_user_notification", notificationMessage);
        }
        if (printer != null) {
            extras.putString("bundle_selected_printer_id", printer.getId().toString());
        }
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_USER_NOTIFICATION", extras, app);
    }

    /**
     * The order and the card go in as passable beans. The item list has no bean id, so its key
     * comes from PBLCommunicationUtils.getObject() and the list is registered under that key. A
     * null order or card leaves its extra out.
     */
    public static void sendPrintChargedPoints(POSlibApp app, Order order, LoyaltyCard loyaltyCard, List<OrderItem> orderItems) {
        Bundle extras = new Bundle();
        extras = PBLPrinterUtils.putPassableBean(extras, app, order, "bundle_print_service_order_id");
        extras = PBLPrinterUtils.putPassableBean(extras, app, loyaltyCard, "bundle_print_service_loyalty_card_id");
        final String passListKey = PBLCommunicationUtils.getObject();
        extras.putString("bundle_print_service_paid_with_points", passListKey);
        app.addPassableObject(passListKey, orderItems);
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_CHARGE_POINTS", extras, app);
    }

    /**
     * Same shape as sendPrintChargedPoints, including the "bundle_print_service_paid_with_points"
     * key for the item list; only the action differs.
     */
    public static void sendPrintAddedPoints(POSlibApp app, Order order, LoyaltyCard loyaltyCard, List<OrderItem> orderItems) {
        Bundle extras = new Bundle();
        extras = PBLPrinterUtils.putPassableBean(extras, app, order, "bundle_print_service_order_id");
        extras = PBLPrinterUtils.putPassableBean(extras, app, loyaltyCard, "bundle_print_service_loyalty_card_id");
        final String passListKey = PBLCommunicationUtils.getObject();
        extras.putString("bundle_print_service_paid_with_points", passListKey);
        app.addPassableObject(passListKey, orderItems);
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_ADD_POINTS", extras, app);

    }

    /**
     * Sends one OPEN_DRAWER intent per selected, active printer that supports DRAWER. With no such
     * printer, nothing is sent.
     */
    public static void sendOpenDrawer(POSlibApp app) {
        List<Printer> printers = retrieveSelectedPrinters(app);
        for (final Printer printer : printers) {
            if (!printer.isSelected()) {
                continue;
            }
            if (printer.supportsMode(Mode.DRAWER)) {
                sendOpenDrawerIntent(app, printer);
            }
        }
    }

    /**
     * Looks for the first active payment whose shouldOpenDrawer() is true, then sends the drawer
     * intent to every selected DRAWER printer in the app's full list. The break after that loop
     * limits it to one round, so an order with two qualifying payments opens each drawer once, not
     * twice. Printers come from app.getPrinters(), so activity is not checked here.
     */
    public static void sendOpenDrawerForPayment(Order order, POSlibApp app) {
        List<Payment> payments = order.getActivePayments();
        for (Payment payment : payments) {
            if (payment.shouldOpenDrawer()) {
                for (final Printer printer : app.getPrinters()) {
                    if (!printer.isSelected()) {
                        continue;
                    }
                    if (printer.supportsMode(Mode.DRAWER)) {
                        sendOpenDrawerIntent(app, printer);
                    }
                }
                break;
            }
        }
    }

    /**
     * printer must be non-null; only its id is passed.
     */
    public static void sendOpenDrawerIntent(POSlibApp app, final Printer printer) {
        Bundle extras = new Bundle();
        extras.putString("bundle_selected_printer_id", printer.getId().toString());
        sendPrinterIntents("org.railwaymen.galmelor.printer.OPEN_DRAWER", extras, app);
    }

    /**
     * A null entry is left out, and the intent is still sent without it.
     */
    public static void sendCashEntryPrinterIntent(POSlibApp app, CashReportEntries cashReportEntries) {
        Bundle extras = new Bundle();
        if (cashReportEntries != null) {
            extras.putSerializable("bundle_cash_entry", cashReportEntries);
        }
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_CASH_ENTRY", extras, app);
    }

    /**
     * The date is passed as a Serializable extra; no printer id is set.
     */
    public static void sendReceiptCopyIntent(POSlibApp app, Date date) {
        Bundle extras = new Bundle();
        extras.putSerializable("bundle_print_service_date", date);
        sendPrinterIntents("org.railwaymen.galmelor.printer.RECEIPT_COPY", extras, app);
    }

    public static void sendPrintCustomReportIntent(POSlibApp app, Date dateStart, Date dateEnd, Printer printer) {
        if (printer == null) {
            Log.e(LOG_TAG, "must specify printer for report");
            return;
        }
        Bundle extras = new Bundle();
        extras.putSerializable("bundle_print_service_date_start", dateStart);
        extras.putSerializable("bundle_print_service_date_end", dateEnd);
        extras.putString("bundle_selected_printer_id", printer.getId().toString());
        sendPrinterIntents("org.railwaymen.galmelor.printer.REPORT_CUSTOM", extras, app);
    }

    /**
     * Announces a newly added printer by its id. createNovitusNEXTDevices calls it after saving
     * the printer and adding it to the app.
     */
    public static void sendAddPrinterIntent(POSlibApp app, final Printer printer) {
        Bundle extras = new Bundle();
        extras.putString("bundle_selected_printer_id", printer.getId().toString());
        sendPrinterIntents("org.railwaymen.galmelor.printer.ADD_PRINTER", extras, app);
    }

    /**
     * printerRemove tells the receiver whether the printer is being removed or only turned off.
     * refreshActiveAppPrinters sends true when the device no longer lists the printer, and false
     * when the device lists it as unselected.
     */
    public static void sendRemovePrinterIntent(POSlibApp app, final Printer printer, final boolean printerRemove) {
        Bundle extras = new Bundle();
        extras.putString("bundle_selected_printer_id", printer.getId().toString());
        extras.putBoolean("bundle_printer_remove", printerRemove);
        sendPrinterIntents("org.railwaymen.galmelor.printer.REMOVE_PRINTER", extras, app);
    }

    public static void sendNotifyKitchenIntents(POSlibApp app, Order order) {
        Bundle extras = new Bundle();
        extras = PBLPrinterUtils.putPassableBean(extras, app, order, "bundle_print_service_order_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.NOTIFY_KITCHEN", extras, app);
    }

    /**
     * The order object itself is changed, so the caller's instance has no id after this call.
     */
    public static void sendNotifySummaryKitchenIntents(POSlibApp app, Order order) {
        // the summary order is passed on without its id
        order.setId((UUID) null);
        Bundle extras = new Bundle();
        extras = PBLPrinterUtils.putPassableBean(extras, app, order, "bundle_print_service_order_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.NOTIFY_KITCHEN", extras, app);
    }

    /**
     * The report goes in as a bean. The terminal info has no bean id and gets its key from
     * getObject().
     */
    public static void sendTerminalSettlementReport(POSlibApp app, final TerminalSettlementReport terminalSettlementReport, final PaymentTerminalInfo paymentTerminalInfo) {
        Bundle extras = new Bundle();
        extras = PBLPrinterUtils.putPassableBean(extras, app, terminalSettlementReport, "bundle_print_service_terminal_settlement_id");
        final String passListKey = PBLCommunicationUtils.getObject();
        extras.putString("bundle_payment_terminal_info", passListKey);
        app.addPassableObject(passListKey, paymentTerminalInfo);
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_TERMINAL_SETTLEMENT", extras, app);
    }

    /**
     * Card confirmation without an order sends only the terminal info key. The overloads that take
     * an order also add it under the order-id key.
     */
    public static void sendCardConfirmation(POSlibApp app, PaymentTerminalInfo info) {
        Bundle extras = new Bundle();
        final String passListKey = PBLCommunicationUtils.getObject();
        extras.putString("bundle_payment_terminal_info", passListKey);
        app.addPassableObject(passListKey, info);
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CONFIRMATION", extras, app);
    }

    public static void sendCardConfirmation(POSlibApp app, Order order, PaymentTerminalInfo info) {
        Bundle extras = new Bundle();
        final String passListKey = PBLCommunicationUtils.getObject();
        extras.putString("bundle_payment_terminal_info", passListKey);
        app.addPassableObject(passListKey, info);
        extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CONFIRMATION", extras, app);
    }

    /**
     * Passes the caller's action and extras straight through, so the caller chooses which copy
     * action to send.
     */
    public static void sendCardConfirmationCopyIntent(String action, Bundle extras, POSlibApp app) {
        sendPrinterIntents(action, extras, app);
    }

    public static void sendCardConfirmationCopy(POSlibApp app, PaymentTerminalInfo info) {
        Bundle extras = new Bundle();
        final String passListKey = PBLCommunicationUtils.getObject();
        extras.putString("bundle_payment_terminal_info", passListKey);
        app.addPassableObject(passListKey, info);
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CONFIRMATION_COPY", extras, app);
    }

    public static void sendCardConfirmationCopy(POSlibApp app, Order order, PaymentTerminalInfo info) {
        Bundle extras = new Bundle();
        final String passListKey = PBLCommunicationUtils.getObject();
        extras.putString("bundle_payment_terminal_info", passListKey);
        app.addPassableObject(passListKey, info);
        extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CONFIRMATION_COPY", extras, app);
    }

    public static void sendCardRefund(POSlibApp app, Order order, PaymentTerminalInfo info) {
        Bundle extras = new Bundle();
        final String passListKey = PBLCommunicationUtils.getObject();
        extras.putString("bundle_payment_terminal_info", passListKey);
        app.addPassableObject(passListKey, info);
        extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_REFUND", extras, app);
    }

    public static void sendCardRefundCopy(POSlibApp app, Order order, PaymentTerminalInfo info) {
        Bundle extras = new Bundle();
        final String passListKey = PBLCommunicationUtils.getObject();
        extras.putString("bundle_payment_terminal_info", passListKey);
        app.addPassableObject(passListKey, info);
        extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_REFUND_COPY", extras, app);
    }

    public static void sendCardVoid(POSlibApp app, Order order, PaymentTerminalInfo info) {
        Bundle extras = new Bundle();
        final String passListKey = PBLCommunicationUtils.getObject();
        extras.putString("bundle_payment_terminal_info", passListKey);
        app.addPassableObject(passListKey, info);
        extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_VOID", extras, app);
    }

    public static void sendCardVoidCopy(POSlibApp app, Order order, PaymentTerminalInfo info) {
        Bundle extras = new Bundle();
        final String passListKey = PBLCommunicationUtils.getObject();
        extras.putString("bundle_payment_terminal_info", passListKey);
        app.addPassableObject(passListKey, info);
        extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_VOID_COPY", extras, app);
    }

    /**
     * Sends two intents, the cancellation and its copy. Each has its own bundle and its own
     * freshly obtained key, so the terminal info is registered twice under different keys; the
     * amount goes into both.
     */
    public static void sendCardCancellation(POSlibApp app, PaymentTerminalInfo info, double amount) {
        Bundle extras = new Bundle();
        final String passListKey = PBLCommunicationUtils.getObject();
        extras.putString("bundle_payment_terminal_info", passListKey);
        app.addPassableObject(passListKey, info);
        extras.putDouble("bundle_amount", amount);
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CANCELLATION", extras, app);

        Bundle copyExtras = new Bundle();
        final String copyPassListKey = PBLCommunicationUtils.getObject();
        copyExtras.putString("bundle_payment_terminal_info", copyPassListKey);
        app.addPassableObject(copyPassListKey, info);
        copyExtras.putDouble("bundle_amount", amount);
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CANCELLATION_COPY", copyExtras, app);
    }

    /**
     * Sends the same pair of intents as the overload above, with the order also registered through
     * putPassableBean in each bundle.
     */
    public static void sendCardCancellation(POSlibApp app, Order order, PaymentTerminalInfo info, double amount) {
        Bundle extras = new Bundle();
        extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
        final String passListKey = PBLCommunicationUtils.getObject();
        extras.putString("bundle_payment_terminal_info", passListKey);
        app.addPassableObject(passListKey, info);
        extras.putDouble("bundle_amount", amount);
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CANCELLATION", extras, app);

        Bundle copyExtras = new Bundle();
        copyExtras = putPassableBean(copyExtras, app, order, "bundle_print_service_order_id");
        final String copyPassListKey = PBLCommunicationUtils.getObject();
        copyExtras.putString("bundle_payment_terminal_info", copyPassListKey);
        app.addPassableObject(copyPassListKey, info);
        copyExtras.putDouble("bundle_amount", amount);
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CANCELLATION_COPY", copyExtras, app);
    }

    /**
     * The set of already refunded items has no bean id, so it is registered under a getObject()
     * key. cancelledBy may be null, in which case it is left out.
     */
    public static void sendPrintOrderRefundIntents(POSlibApp app, Order order, User cancelledBy, Set<OrderItem> orderItemsAlreadyRefunded) {
        Bundle extras = new Bundle();
        extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
        extras = putPassableBean(extras, app, cancelledBy, "bundle_order_cancelled_by");
        final String passListKey = PBLCommunicationUtils.getObject();
        extras.putString("bundle_order_items_already_refunded", passListKey);
        app.addPassableObject(passListKey, orderItemsAlreadyRefunded);
        sendPrinterIntents("org.railwaymen.galmelor.printer.REFUND_ORDER", extras, app);
    }

    /**
     * Convenience overload that passes an empty print response.
     */
    public static void showFiscalizationAlert(final Order order, Transaction transaction, Printer printer, POSlibApp app, AlertType alertType) {
        showFiscalizationAlert(order, transaction, printer, app, alertType, "");
    }

    /**
     * Returns silently when printer, transaction or app is null. For an app transaction, the
     * queued events are deactivated first. If no TransactionContainer is known for the id, or its
     * dialog is already open, the failure is sent back to the sending device instead of opening a
     * second dialog. Otherwise the local alert is shown and the container is marked, so later
     * failures take the other path. Non-app transactions always get the local alert.
     */
    public static void showFiscalizationAlert(final Order order, Transaction transaction, Printer printer, POSlibApp app, AlertType alertType, String printResponse) {
        if (printer == null || transaction == null || app == null) {
            return;
        }
        if (transaction.isAppTransaction()) {
            removeTransactionEvents(transaction, app.getTerminalShortId());
            TransactionContainer container = AppConnectionUtils.getTransactionMap().get(transaction.getId());
            if (container == null || container.isDialogOpen()) {
                try {
                    AppSendConnectionUtils.sendPrintFailure(transaction, app, alertType);
                } catch (IOException e) {
                    // A failed send is only logged; the caller is not told.
                    Log.e("GalmeLor", e.toString(), e);
                }
            } else {
                sendFiscalizationAlertIntent(order, transaction, printer, app, alertType, printResponse);
                container.setDialogOpen(true);
            }
        } else {
            sendFiscalizationAlertIntent(order, transaction, printer, app, alertType, printResponse);
        }
    }

    /**
     * Printer status, cover and paper errors use the printing-error dialog action; every other
     * alert type uses the unknown-fiscalization action. printer and transaction must be non-null,
     * which showFiscalizationAlert checks before calling.
     */
    public static void sendFiscalizationAlertIntent(final Order order, final Transaction transaction, final Printer printer, POSlibApp app, AlertType alertType, String printResponse) {
        Intent intentToSend;
        if ((alertType == AlertType.printerStatusError) ||
                (alertType == AlertType.printerCoverError) ||
                (alertType == AlertType.printerPaperError))
            intentToSend = new Intent("action_show_alert_dialog_printing_errorn");
        else {
            intentToSend = new Intent("action_show_alert_dialog_fiscalization_unknown");
        }

        final Bundle extras = new Bundle();
        extras.putSerializable("dialog_alert", alertType);
        // Sets the default title; only fiscalizationAlert replaces it below.
        String title = app.getString(R.string.error_connection_fiscalization_title);
        extras.putString("dialog_title", title);
        String message = "";

        // Without an order the message stays empty, and alert types not listed here also leave it
        // empty. Paper and cover messages name only the printer; the others add the transaction id
        // and the formatted gross total.
        if (order != null) {
            if (alertType == AlertType.fiscalizationAlert) {
                message = app.getString(R.string.error_connection_fiscalization, printer.getPrinterName(),
                        order.getTransactionId(), PBLStringUtils.getMoneyString(order.getGrossPriceTotal(), app));
                title = app.getString(R.string.error_connection_fiscalization_dialog_title);
                extras.putString("dialog_title", title);
            } else if (alertType == AlertType.nonFiscalizationAlert) {
                message = app.getString(R.string.error_connection_printing_app, printer.getPrinterName(),
                        order.getTransactionId(), PBLStringUtils.getMoneyString(order.getGrossPriceTotal(), app));
            } else if (alertType == AlertType.printerStatusError) {
                message = app.getString(R.string.error_connection_printing_error, printer.getPrinterName(),
                        order.getTransactionId(), PBLStringUtils.getMoneyString(order.getGrossPriceTotal(), app));
            } else if (alertType == AlertType.printerPaperError) {
                message = app.getString(R.string.error_connection_printing_error_paper, printer.getPrinterName());
            } else if (alertType == AlertType.printerCoverError) {
                message = app.getString(R.string.error_connection_printing_error_cover, printer.getPrinterName());
            }
        }

        extras.putString("dialog_message", message);
        extras.putString("dialog_print_response", printResponse);

        // The drawable resource id is sent as a decimal string, not as an int extra.
        int res = R.drawable.dialog_alert_internet;
        extras.putString("dialog_image", String.valueOf(res));

        // The order is handed over like the transaction below: registered with the app under a key
        // from PBLCommunicationUtils, with only the key in the extras.
        if (order != null) {
            final String passOrderKey = PBLCommunicationUtils.getPassOrderToAlert(order.getId());
            extras.putString("bundle_order_id", passOrderKey);
            app.addPassableObject(passOrderKey, order);
        }

        extras.putString("bundle_printer_id", printer.getId().toString());
        final String passTransactionKey = PBLCommunicationUtils.getPassTransactionToAlert(transaction.getId());
        extras.putString("bundle_transaction_id", passTransactionKey);
        app.addPassableObject(passTransactionKey, transaction);

        intentToSend.putExtras(extras);
        app.sendBroadcast(intentToSend);
    }

    /**
     * The protocol travels as its enum name, so the receiver must map it back by name. The
     * netAdapter flag goes under "bundle_verify_printer".
     */
    public static void sendVerifyPrinter(POSlibApp app, String ip, Printer.Protocol protocol, boolean netAdapter) {
        Bundle extras = new Bundle();
        extras.putString("bundle_ip_printer", ip);
        extras.putString("bundle_protocol_printer", protocol.name());
        extras.putBoolean("bundle_verify_printer", netAdapter);
        sendPrinterIntents("org.railwaymen.galmelor.printer.QUERY_VERIFY_PRINTERS", extras, app);
    }

    /**
     * Uses the same extras as sendVerifyPrinter plus the fiscal id found on the printer.
     */
    public static void sendFoundedPrinter(POSlibApp app, String ip, Printer.Protocol protocol, String fiscalId, boolean netAdapter) {
        Bundle extras = new Bundle();
        extras.putString("bundle_ip_printer", ip);
        extras.putString("bundle_protocol_printer", protocol.name());
        extras.putString("bundle_fiscal_id_printer", fiscalId);
        extras.putBoolean("bundle_verify_printer", netAdapter);
        sendPrinterIntents("org.railwaymen.galmelor.printer.QUERY_FOUND_PRINTERS", extras, app);
    }

    public static void sendNotifyDeliveryIntents(POSlibApp app, Order order) {
        Bundle extras = new Bundle();
        extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.NOTIFY_DELIVERY", extras, app);
    }

    public static void sendLoginCashierIntents(POSlibApp app, User cashier) {
        Bundle extras = new Bundle();
        extras = putPassableBean(extras, app, cashier, "bundle_print_service_cashier_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.LOGIN_CASHIER", extras, app);
    }

    public static void sendLogoutCashierIntents(POSlibApp app, User cashier) {
        Bundle extras = new Bundle();
        extras = putPassableBean(extras, app, cashier, "bundle_print_service_cashier_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.LOGOUT_CASHIER", extras, app);
    }

    /**
     * Runs three steps in order: drawer intents for qualifying payments, then the invoice print,
     * then a barcode print for the same order.
     */
    public static void sendPrintOrderInvoiceIntents(POSlibApp app, Order order, Invoice invoice, boolean printInvoiceCopy) {
        sendOpenDrawerForPayment(order, app);
        Bundle extras = new Bundle();
        extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
        extras = putPassableBean(extras, app, invoice, "bundle_print_service_invoice_id");
        extras.putBoolean("bundle_print_service_print_invoice_copy", printInvoiceCopy);
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_ORDER_INVOICE", extras, app);
        sendPrintBarcode(app, order);
    }

    /**
     * Runs the same three steps as the invoice variant, with a plain receipt print in the middle.
     */
    public static void sendPrintOrderIntents(POSlibApp app, Order order) {
        sendOpenDrawerForPayment(order, app);
        Bundle extras = new Bundle();
        extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_ORDER", extras, app);
        sendPrintBarcode(app, order);
    }

    public static void sendPrintOrderShortNo(POSlibApp app, Order order) {
        Bundle extras = new Bundle();
        extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_SHORT_NO", extras, app);
    }

    public static void sendPrintMonthlyReportIntent(POSlibApp app, Printer printer) {
        if (printer == null) {
            Log.e(LOG_TAG, "must specify printer for report");
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("bundle_selected_printer_id", printer.getId().toString());
        sendPrinterIntents("org.railwaymen.galmelor.printer.REPORT_MONTHLY", extras, app);
    }

    /**
     * Sends an empty bundle rather than null.
     */
    public static void sendPrintQrPromo(POSlibApp app) {
        Bundle extras = new Bundle();
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_QR_PROMO", extras, app);
    }

    public static void sendPrintXDailyReportIntent(POSlibApp app, Printer printer) {
        if (printer == null) {
            Log.e(LOG_TAG, "must specify printer for report");
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("bundle_selected_printer_id", printer.getId().toString());
        sendPrinterIntents("org.railwaymen.galmelor.printer.REPORT_X_DAILY", extras, app);
    }

    public static void sendPrintReport(POSlibApp app, CashReport cashReport) {
        Bundle extras = new Bundle();
        extras = putPassableBean(extras, app, cashReport, "bundle_print_service_report_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_REPORT", extras, app);
    }

    /**
     * The return value of putPassableBean is not needed, because it adds to the same bundle it
     * receives. A null cart just leaves the extra out.
     */
    public static void sendAutoDeliveryIntents(POSlibApp app, Cart cart) {
        final Bundle bundle = new Bundle();
        PBLPrinterUtils.putPassableBean(bundle, app, cart, "bundle_cart_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.NOTIFY_AUTO_DELIVERY", bundle, app);
    }

    public static void sendPrintCartNo(POSlibApp app, Cart cart) {
        final Bundle extras = new Bundle();
        PBLPrinterUtils.putPassableBean(extras, app, cart, "bundle_cart_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_CART_NO", extras, app);
    }

    public static void sendPrintBarcode(POSlibApp app, Order order) {
        Bundle extras = new Bundle();
        extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_BARCODE", extras, app);
    }

    public static void sendPrintRefundableDeposit(POSlibApp app, Order order) {
        Bundle extras = new Bundle();
        extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.REFUNDABLE_DEPOSIT", extras, app);
    }

    /**
     * Sends a trial print followed by a barcode print; no drawer intent is sent for a trial.
     */
    public static void sendPrintOrderTrialIntents(POSlibApp app, Order order, final User cashier) {
        Bundle extras = new Bundle();
        extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
        extras = putPassableBean(extras, app, cashier, "bundle_print_service_cashier_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_ORDER_TRIAL", extras, app);
        sendPrintBarcode(app, order);
    }

    /**
     * The duplicate flag reuses the invoice-copy extra key.
     */
    public static void sendPrintDepositConfirmationIntents(POSlibApp app, Order order, InvoiceSettings invoiceSettings, boolean isDuplicate) {
        Bundle extras = new Bundle();
        extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
        extras = putPassableBean(extras, app, invoiceSettings, "bundle_invoice_settings_id");
        extras.putBoolean("bundle_print_service_print_invoice_copy", isDuplicate);
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_ORDER_DEPOSIT_CONFIRMATION", extras, app);
    }

    public static void sendPrintSettleDepositConfirmationIntents(POSlibApp app, Order order, InvoiceSettings invoiceSettings, boolean isDuplicate) {
        Bundle extras = new Bundle();
        extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
        extras = putPassableBean(extras, app, invoiceSettings, "bundle_invoice_settings_id");
        extras.putBoolean("bundle_print_service_print_invoice_copy", isDuplicate);
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_ORDER_SETTLE_DEPOSIT_CONFIRMATION", extras, app);
    }

    public static void sendPrintKitchenCompleted(POSlibApp app, Order order) {
        Bundle extras = new Bundle();
        extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_KITCHEN_COMPLETION", extras, app);
    }

    /**
     * Sends only when getNonLoyaltyCardFraction() is above zero. When it is 0, nothing is printed.
     */
    public static void sendPrintKekemeke(POSlibApp app, Order order) {
        if (order.getNonLoyaltyCardFraction() > 0) {
            Bundle extras = new Bundle();
            extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
            sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_KEKEMEKE", extras, app);
        }
    }

    /**
     * Uses the same gate as sendPrintKekemeke, with a different action.
     */
    public static void sendPrintDirectBistro(POSlibApp app, Order order) {
        if (order.getNonLoyaltyCardFraction() > 0) {
            Bundle extras = new Bundle();
            extras = putPassableBean(extras, app, order, "bundle_print_service_order_id");
            sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_DIRECTBISTRO", extras, app);
        }
    }

    /**
     * The line list is keyed by a fresh random UUID rather than a bean id. printerId goes under
     * the external-identifier key and may differ from the selected printer id, which is added only
     * when printer is non-null.
     */
    public static void sendPrintLines(POSlibApp app, String printerId, Printer printer, List<String> lines) {
        Bundle extras = new Bundle();
        final String passListKey = PBLCommunicationUtils.getPassBeanToPrinterKey(UUID.randomUUID());
        extras.putString("bundle_print_service_lines", passListKey);
        app.addPassableObject(passListKey, lines);
        extras.putString("bundle_external_identifier", printerId);
        if (printer != null) {
            extras.putString("bundle_selected_printer_id", printer.getId().toString());
        }
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_LINES", extras, app);
    }

    /**
     * Uses the same scheme as sendPrintLines but carries AbstractCommand objects under their own
     * extra key and action.
     */
    public static void sendPrintCommands(POSlibApp app, String printerId, Printer printer, List<AbstractCommand> commands) {
        Bundle extras = new Bundle();
        final String passListKey = PBLCommunicationUtils.getPassBeanToPrinterKey(UUID.randomUUID());
        extras.putString("bundle_print_commands", passListKey);
        app.addPassableObject(passListKey, commands);
        extras.putString("bundle_external_identifier", printerId);
        if (printer != null) {
            extras.putString("bundle_selected_printer_id", printer.getId().toString());
        }
        sendPrinterIntents("org.railwaymen.galmelor.printer.PRINT_COMMANDS", extras, app);
    }

    /**
     * Registers the bean with the app under a key derived from its id, and stores that key in the
     * bundle under the given name. A null bean leaves the bundle untouched. The same bundle is
     * returned, so callers may chain calls or ignore the result.
     */
    public static Bundle putPassableBean(Bundle extras, POSlibApp app, AbstractBean bean, String key) {
        if (bean != null) {
            final String passListKey = PBLCommunicationUtils.getPassBeanToPrinterKey(bean.getId());
            app.addPassableObject(passListKey, bean);
            extras.putString(key, passListKey);
        }
        return extras;
    }

    /**
     * Every sender in this class ends here; the actual dispatch is done by
     * POSlibApp.sendPrinterIntents.
     */
    public static void sendPrinterIntents(String action, Bundle extras, POSlibApp app) {
        app.sendPrinterIntents(action, extras);
    }

    /**
     * Lists the ten print types that need their own print event. receipt, refundable_deposit and
     * the report types are not among them and give false.
     */
    public static boolean printNeedOrderPrintEvent(OrderPrintType printType) {
        return printType == OrderPrintType.delivery ||
                printType == OrderPrintType.short_no ||
                printType == OrderPrintType.barcode ||
                printType == OrderPrintType.deposit_confirmation ||
                printType == OrderPrintType.trial ||
                printType == OrderPrintType.client_card_code ||
                printType == OrderPrintType.completed ||
                printType == OrderPrintType.card_points ||
                printType == OrderPrintType.invoice ||
                printType == OrderPrintType.credit_card_confirmation;
    }

    /**
     * Decides whether the short number prints when an order is paid. Refundable-deposit orders and
     * orders that need no kitchen never print it. By setting: hold gives false, always and pay
     * give true, and once gives true only while isShortNoPrinted() is false. Any other value gives
     * false.
     */
    public static boolean printShortNoAfterPay(Order order) {
        if (order.getStatus() == Status.paid_refundable_deposit || order.getStatus() == Status.refunded_refundable_deposit) {
            return false;
        }
        if (!order.isKitchenNeeded()) {
            return false;
        }
        final SecondaryOrderNumberPrintType secondaryOrderPrintType = PBLPreferencesUtils.getSecondaryOrderPrintType();
        if (secondaryOrderPrintType == SecondaryOrderNumberPrintType.hold) {
            return false;
        }
        if (secondaryOrderPrintType == SecondaryOrderNumberPrintType.always ||
                secondaryOrderPrintType == SecondaryOrderNumberPrintType.pay) {
            return true;
        } else if (secondaryOrderPrintType == SecondaryOrderNumberPrintType.once) {
            return !order.isShortNoPrinted();
        }
        return false;
    }

    /**
     * Mirrors printShortNoAfterPay for holding an order: pay gives false, always gives true, and
     * once and hold give true only while the short number has not been printed. With once, both
     * checks read the same flag, so whichever event comes first can print it.
     */
    public static boolean printShortNoAfterHold(Order order) {
        if (order.getStatus() == Status.paid_refundable_deposit || order.getStatus() == Status.refunded_refundable_deposit) {
            return false;
        }
        if (!order.isKitchenNeeded()) {
            return false;
        }
        final SecondaryOrderNumberPrintType secondaryOrderPrintType = PBLPreferencesUtils.getSecondaryOrderPrintType();
        if (secondaryOrderPrintType == SecondaryOrderNumberPrintType.pay) {
            return false;
        }
        if (secondaryOrderPrintType == SecondaryOrderNumberPrintType.always) {
            return true;
        } else if (secondaryOrderPrintType == SecondaryOrderNumberPrintType.once ||
                secondaryOrderPrintType == SecondaryOrderNumberPrintType.hold) {
            return !order.isShortNoPrinted();
        }
        return false;
    }

    /**
     * Drops null orders before anything else, including the queued-event cleanup that
     * updateFiscalInfo would do. Otherwise it records the result as an invoice print with isPaper
     * false.
     */
    public static void updateFiscalInfoForInvoice(String printResponse, ResponseStatus responseStatus, POSlibApp app, Printer printer, Transaction transaction, Order order) {
        if (order == null) {
            return;
        }
        updateFiscalInfo(printResponse, order, responseStatus, app, printer, OrderPrintType.invoice, transaction, false);
    }

    /**
     * transaction must be non-null. For app transactions, the queued events are deactivated even
     * when order is null. App transactions then store a new event and report the result back to
     * the sending device; local transactions split into two paths below.
     */
    public static void updateFiscalInfo(String printResponse, final Order order, ResponseStatus responseStatus, POSlibApp app, final Printer printer, OrderPrintType orderPrintType, Transaction transaction, boolean isPaper) {
        if (transaction.isAppTransaction()) {
            removeTransactionEvents(transaction, app.getTerminalShortId());
        }
        if (order == null) {
            return;
        }
        if (transaction.isAppTransaction()) {
            try {
                final OrderPrintEvent appTransaction = getOrderPrintEventForTransaction(app, printer, transaction, order, orderPrintType);
                if (responseStatus == ResponseStatus.SUCCESS) {
                    appTransaction.setReceiptStatus(ReceiptStatus.printed);
                } else {
                    // Every non-SUCCESS status reaches this check, not just FAILED. Paper failures
                    // become not_printed and anything else becomes unknown.
                    if (isPaper) {
                        appTransaction.setReceiptStatus(ReceiptStatus.not_printed);
                    } else {
                        appTransaction.setReceiptStatus(ReceiptStatus.unknown);
                    }
                }
                appTransaction.persistWithTime(PBLDateUtils.getDate());
                AppSendConnectionUtils.sendPrintConfirmation(app, responseStatus, transaction.getDevice(), transaction, orderPrintType, isPaper);
            } catch (IOException e) {
                Log.e("GalmeLor", e.toString(), e);
            }
        } else {
            // A non-paper failure is stored as printing_error using persist() rather than
            // persistWithTime, and the fiscalization alert is raised with the printer's response.
            if (responseStatus == ResponseStatus.FAILED && !isPaper) {
                final OrderPrintEvent orderPrintEvent = getOrderPrintEventForTransaction(app, printer, transaction, order, orderPrintType);
                orderPrintEvent.setReceiptStatus(ReceiptStatus.printing_error);
                orderPrintEvent.persist();
                showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert, printResponse);
            } else {
                // Reached on success, on a paper failure, or on any other status, so a FAILED
                // status in this branch always has isPaper true.
                final OrderPrintEvent orderPrintEvent = getOrderPrintEventForTransaction(app, printer, transaction, order, orderPrintType);
                PBLLog.dev("  UPDATE FISCAL: " + responseStatus);
                if (responseStatus == ResponseStatus.SUCCESS) {
                    // Only receipt, invoice and refundable deposit announce success, with a toast
                    // and an order_id broadcast; other types just get the printed status.
                    if (orderPrintType == OrderPrintType.receipt || orderPrintType == OrderPrintType.invoice || orderPrintType == OrderPrintType.refundable_deposit) {
                        app.showToast(R.string.settings_printer_fiscalization_ok, 0, printer.getPrinterName());
                        final Intent successIntent = new Intent("action_order_fiscal_success");
                        successIntent.putExtra("order_id", order.getId().toString());
                        app.sendBroadcast(successIntent);
                    }
                    orderPrintEvent.setReceiptStatus(ReceiptStatus.printed);
                } else if (responseStatus == ResponseStatus.FAILED) {
                    // Receipt and invoice paper failures are stored as not_printed and trigger the
                    // sale-blocked alert; other types are stored as printing_error.
                    if (orderPrintType == OrderPrintType.receipt || orderPrintType == OrderPrintType.invoice) {
                        app.showToast(R.string.settings_printer_fiscalization_failed, 2, printer.getPrinterName());
                        orderPrintEvent.setReceiptStatus(ReceiptStatus.not_printed);
                        app.runItemSaleBlockedAlert();
                    } else {
                        orderPrintEvent.setReceiptStatus(ReceiptStatus.printing_error);
                    }
                } else {
                    orderPrintEvent.setReceiptStatus(ReceiptStatus.unknown);
                }
                orderPrintEvent.persistWithTime(PBLDateUtils.getDate());
            }
        }
    }

    /**
     * Differs from the overload above in several ways. A null order is logged and returns before
     * any cleanup, and the cashier is stored on every event. The alert carries no print response.
     * Success sends a toast only for receipt and invoice, with no success broadcast.
     */
    public static void updateFiscalInfo(final Order order, ResponseStatus responseStatus, POSlibApp app, final Printer printer, OrderPrintType orderPrintType, Transaction transaction, boolean isPaper, User cashier) {
        if (order == null) {
            PBLLog.e(PBLPrinterUtils.class, "null order passed to updateFiscalInfo with ResponseStatus %s", responseStatus);
            return;
        }
        if (transaction.isAppTransaction()) {
            removeTransactionEvents(transaction, app.getTerminalShortId());
        }
        if (transaction.isAppTransaction()) {
            try {
                final OrderPrintEvent appTransaction = getOrderPrintEventForTransaction(app, printer, transaction, order, orderPrintType);
                if (responseStatus == ResponseStatus.SUCCESS) {
                    appTransaction.setReceiptStatus(ReceiptStatus.printed);
                } else {
                    if (isPaper) {
                        appTransaction.setReceiptStatus(ReceiptStatus.not_printed);
                    } else {
                        appTransaction.setReceiptStatus(ReceiptStatus.unknown);
                    }
                }
                appTransaction.setUser(cashier);
                appTransaction.persistWithTime(PBLDateUtils.getDate());
                AppSendConnectionUtils.sendPrintConfirmation(app, responseStatus, transaction.getDevice(), transaction, orderPrintType, isPaper);
            } catch (IOException e) {
                Log.e("GalmeLor", e.toString(), e);
            }
        } else {
            if (responseStatus == ResponseStatus.FAILED && !isPaper) {
                final OrderPrintEvent orderPrintEvent = getOrderPrintEventForTransaction(app, printer, transaction, order, orderPrintType);
                orderPrintEvent.setReceiptStatus(ReceiptStatus.printing_error);
                orderPrintEvent.setUser(cashier);
                orderPrintEvent.persist();
                showFiscalizationAlert(order, transaction, printer, app, AlertType.fiscalizationAlert);
            } else {
                final OrderPrintEvent orderPrintEvent = getOrderPrintEventForTransaction(app, printer, transaction, order, orderPrintType);
                PBLLog.dev("  UPDATE FISCAL: " + responseStatus);
                if (responseStatus == ResponseStatus.SUCCESS) {
                    if (orderPrintType == OrderPrintType.receipt || orderPrintType == OrderPrintType.invoice) {
                        app.showToast(R.string.settings_printer_fiscalization_ok, 0, printer.getPrinterName());
                    }
                    orderPrintEvent.setReceiptStatus(ReceiptStatus.printed);
                } else if (responseStatus == ResponseStatus.FAILED) {
                    if (orderPrintType == OrderPrintType.receipt || orderPrintType == OrderPrintType.invoice) {
                        app.showToast(R.string.settings_printer_fiscalization_failed, 2, printer.getPrinterName());
                        orderPrintEvent.setReceiptStatus(ReceiptStatus.not_printed);
                        app.runItemSaleBlockedAlert();
                    } else {
                        orderPrintEvent.setReceiptStatus(ReceiptStatus.printing_error);
                    }
                } else {
                    orderPrintEvent.setReceiptStatus(ReceiptStatus.unknown);
                }
                orderPrintEvent.setUser(cashier);
                orderPrintEvent.persistWithTime(PBLDateUtils.getDate());
            }
        }
    }

    /**
     * Returns a CopyOnWriteArrayList, so callers can iterate while the list is changed without a
     * ConcurrentModificationException. Each change copies the array, which suits read-mostly use.
     */
    public static List<Printer> retrievePrinters(String terminalId) {
        final List<Printer> printerList = PrinterTableWelroRia.get("active=1 AND terminal_short_id='" + terminalId + "'", null);
        return new CopyOnWriteArrayList<>(printerList);
    }

    /**
     * Describes this terminal as a BistroDevice on the loopback address and port 4998. It carries
     * the cipher's session key and the Bluetooth address; the printer list starts empty and the
     * name equals the terminal short id.
     */
    public static BistroDevice getLocalDeviceInstance(POSlibApp app) {
        final BistroDevice bistroDevice = new BistroDevice();
        bistroDevice.setIP(LOCAL_IP);
        bistroDevice.setPort(Integer.parseInt("4998"));
        bistroDevice.setKey(app.getCipher().getSessionKey());
        bistroDevice.setTerminalShortId(app.getTerminalShortId());
        bistroDevice.setAddedPrintersToThisDevice(new ArrayList<Printer>());
        bistroDevice.setName(app.getTerminalShortId());
        bistroDevice.setBTAddress(PBLDeviceUtils.getBTAddress());
        return bistroDevice;
    }

    /**
     * Returns true only for a selected, active EXORIGO printer that also supports FISCAL.
     */
    public static boolean isFiscalExorigoPrinterPresent(POSlibApp app) {
        final List<Printer> printers = retrieveSelectedPrinters(app);
        for (Printer printer : printers) {
            if (Printer.Protocol.EXORIGO == printer.getProtocol() && printer.supportsMode(Mode.FISCAL)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFiscalPrinterPresent(final POSlibApp app) {
        final List<Printer> printers = retrieveSelectedPrinters(app);
        for (final Printer printer : printers) {
            if (printer.supportsMode(Mode.FISCAL)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires both INVOICE mode and isNonFiscal() on the same printer.
     */
    public static boolean isInvoiceNonFiscalPrinterPresent(final POSlibApp app) {
        final List<Printer> printers = retrieveSelectedPrinters(app);
        for (final Printer printer : printers) {
            if (printer.supportsMode(Mode.INVOICE) && printer.isNonFiscal()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDrawerPresent(final POSlibApp app) {
        final List<Printer> printers = retrieveSelectedPrinters(app);
        for (final Printer printer : printers) {
            if (printer.supportsMode(Mode.DRAWER)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isTrialPrinterPresent(final POSlibApp app) {
        final List<Printer> printers = retrieveSelectedPrinters(app);
        for (final Printer printer : printers) {
            if (printer.supportsMode(Mode.TRIAL)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receipt copies count as available only on a fiscal printer using POSNET or POSNET_ONLINE; a
     * fiscal printer with any other protocol gives false.
     */
    public static boolean isReceiptCopyPrinterPresent(final POSlibApp app) {
        final List<Printer> printers = retrieveSelectedPrinters(app);
        for (final Printer printer : printers) {
            if (printer.supportsMode(Mode.FISCAL)) {
                if (printer.getProtocol() == Printer.Protocol.POSNET || printer.getProtocol() == Printer.Protocol.POSNET_ONLINE) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isReportPrinterPresent(final POSlibApp app) {
        final List<Printer> printers = retrieveSelectedPrinters(app);
        for (final Printer printer : printers) {
            if (printer.supportsMode(Mode.PRINT_REPORTS)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isKitchenCompletedPrinterPresent(final POSlibApp app) {
        final List<Printer> printers = retrieveSelectedPrinters(app);
        for (final Printer printer : printers) {
            if (printer.supportsMode(Mode.COMPLETED)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads app.getPrinters() directly and checks active and selected itself, instead of going
     * through retrieveSelectedPrinters.
     */
    public static boolean isPrinterForAutoDelivery(final POSlibApp app) {
        final List<Printer> printers = app.getPrinters();
        for (final Printer printer : printers) {
            if ((printer.isActive() && printer.isSelected()) && printer.supportsMode(Mode.AUTO_DELIVERY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds text listing the ingredients that differ from the standard recipe; included
     * ingredients that were not returned are skipped. Top-level items that are not pizzas indent
     * by two spaces, others by four. The first listed ingredient brings the localized header, and
     * later ones are joined by ", " or, on INGREDIENTS_NEW_LINE printers, by a new indented line.
     */
    public static String getItemDescription(final Context context, final OrderItem orderItem, final Printer printer) {
        final String indent;
        if (!orderItem.isPizza() && orderItem.getOrderItemParent() == null) {
            indent = "  ";
        } else {
            indent = "    ";
        }
        final boolean ingredientsInNewLine = printer.supportsMode(Mode.INGREDIENTS_NEW_LINE);
        final StringBuilder stringBuilder = new StringBuilder();
        for (OrderItemIngredient ingredient : orderItem.getActiveOrderItemIngredients()) {
            if (ingredient.isIncluded() && !ingredient.isReturned()) {
                continue;
            }
            // The separator goes before every entry after the first. The first entry instead gets
            // the indent and header, and on new-line printers the header sits on its own line.
            if (stringBuilder.length() > 0) {
                if (ingredientsInNewLine) {
                    stringBuilder.append("\n");
                    stringBuilder.append(indent);
                } else {
                    stringBuilder.append(", ");
                }
            } else {
                stringBuilder.append(indent);
                stringBuilder.append(context.getString(R.string.customize_order_item_dialog_fragment_ingredients));
                stringBuilder.append(": ");
                if (ingredientsInNewLine) {
                    stringBuilder.append("\n");
                    stringBuilder.append(indent);
                }
            }
            // A returned included ingredient gets "-" followed by the localized "without" and a
            // space. Every other listed ingredient, including a returned one that was not
            // included, gets "+ ".
            stringBuilder.append(ingredient.isReturned() && ingredient.isIncluded()
                    ? "-" + context.getString(R.string.without) + " " : "+ ");
            // Quantities above 1 are shown with up to two decimals and an "x": 2.5 gives "2.5x "
            // and 2.0 gives "2x ", while 1 or less shows no quantity. DecimalFormat uses the
            // default locale's decimal separator.
            if (ingredient.getIngredientQuantity() > 1.0) {
                stringBuilder.append(new DecimalFormat("0.##").format(ingredient.getIngredientQuantity()));
                stringBuilder.append("x ");
            }
            stringBuilder.append(ingredient.getIngredientName());
        }
        // An empty result means nothing to print; otherwise a trailing newline ends the block.
        if (stringBuilder.length() > 0) {
            return stringBuilder + "\n";
        }
        return "";
    }

    /**
     * Bitmap version of getItemDescription. With INGREDIENTS_NEW_LINE it yields one header bitmap
     * at the given padding plus one bitmap per listed ingredient at twice that padding. Otherwise
     * it yields a single bitmap holding the whole comma-joined line at twice the padding. For
     * example, padding 8 gives 8 dp for the header and 16 dp for ingredients, each converted to
     * pixels. No listed ingredient gives an empty list.
     */
    public static List<Bitmap> getItemDescriptionBitmap(final Context context, final OrderItem orderItem, final Printer printer,
                                                        final PrintingFontSize fontSize, final int padding) {
        final int headerPadding = PBLDisplayUtils.convertDpToPixel(padding, context);
        final int ingredientPadding = PBLDisplayUtils.convertDpToPixel(padding * 2, context);
        final boolean ingredientsInNewLine = printer.supportsMode(Mode.INGREDIENTS_NEW_LINE);
        final List<Bitmap> bitmaps = new ArrayList<>();
        if (ingredientsInNewLine) {
            for (OrderItemIngredient ingredient : orderItem.getActiveOrderItemIngredients()) {
                // Uses the same selection as the text version, written positively: not included,
                // or returned.
                if (!ingredient.isIncluded() || ingredient.isReturned()) {
                    // The header bitmap is added only just before the first listed ingredient, so
                    // an item with no changes gets no header.
                    if (bitmaps.isEmpty()) {
                        bitmaps.add(BitmapUtils.INSTANCE.generateBitmapWithPaddingLeft(new PrintingParams(
                                context.getString(R.string.customize_order_item_dialog_fragment_ingredients) + ":",
                                fontSize, 0, Layout.Alignment.ALIGN_NORMAL), printer.translateWidth(), headerPadding));
                    }
                    final StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(ingredient.isReturned() && ingredient.isIncluded()
                            ? "-" + context.getString(R.string.without) + " " : "+ ");
                    if (ingredient.getIngredientQuantity() > 1.0) {
                        stringBuilder.append(new DecimalFormat("0.##").format(ingredient.getIngredientQuantity()));
                        stringBuilder.append("x ");
                    }
                    stringBuilder.append(ingredient.getIngredientName());
                    bitmaps.add(BitmapUtils.INSTANCE.generateBitmapWithPaddingLeft(new PrintingParams(stringBuilder.toString(),
                            fontSize, 0, Layout.Alignment.ALIGN_NORMAL), printer.translateWidth(), ingredientPadding));
                }
            }
        } else {
            // Builds one comma-joined line. Unlike getItemDescription, no indent text is added
            // because the bitmap's left padding does the indenting.
            final StringBuilder stringBuilder = new StringBuilder();
            for (OrderItemIngredient ingredient : orderItem.getActiveOrderItemIngredients()) {
                if (ingredient.isIncluded() && !ingredient.isReturned()) {
                    continue;
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(", ");
                } else {
                    stringBuilder.append(context.getString(R.string.customize_order_item_dialog_fragment_ingredients));
                    stringBuilder.append(": ");
                }
                stringBuilder.append(ingredient.isReturned() && ingredient.isIncluded()
                        ? "-" + context.getString(R.string.without) + " " : "+ ");
                if (ingredient.getIngredientQuantity() > 1.0) {
                    stringBuilder.append(new DecimalFormat("0.##").format(ingredient.getIngredientQuantity()));
                    stringBuilder.append("x ");
                }
                stringBuilder.append(ingredient.getIngredientName());
            }
            if (stringBuilder.length() > 0) {
                bitmaps.add(BitmapUtils.INSTANCE.generateBitmapWithPaddingLeft(new PrintingParams(stringBuilder.toString(), fontSize,
                        0, Layout.Alignment.ALIGN_NORMAL), printer.translateWidth(), ingredientPadding));
            }
        }
        return bitmaps;
    }

    /**
     * Fiscal variant: walks all ingredients and keeps only active ones, adds no header or
     * indentation, and joins with ", ". With withPrices, each entry ends with its gross total
     * formatted " (%.2f)" in the default locale, so 1.5 becomes " (1.50)" or " (1,50)" depending
     * on that locale. Nothing listed gives "".
     */
    public static String getItemDescriptionFiscal(final Context context, final OrderItem orderItem, final boolean withPrices) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (OrderItemIngredient ingredient : orderItem.getOrderItemIngredients()) {
            if (ingredient.isActive() && (ingredient.isReturned() || !ingredient.isIncluded())) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(ingredient.isReturned() && ingredient.isIncluded()
                        ? "-" + context.getString(R.string.without) + " " : "+ ");
                if (ingredient.getIngredientQuantity() > 1.0) {
                    stringBuilder.append(new DecimalFormat("0.##").format(ingredient.getIngredientQuantity()));
                    stringBuilder.append("x ");
                }
                stringBuilder.append(ingredient.getIngredientName());
                if (withPrices) {
                    stringBuilder.append(String.format(Locale.getDefault(), " (%.2f)",
                            Double.valueOf(ingredient.getGrossPriceTotal())));
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Cart-item text differs from the order-item versions: returned ingredients get "<without> "
     * before the name, added ones get no "+" marker, and no quantity is shown.
     */
    public static String getItemDescription(final CartItem cartItem, final boolean withPrices, final Context context) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (CartItemIngredient ingredient : cartItem.getIngredients()) {
            if (ingredient.isActive() && (!ingredient.isIncluded() || ingredient.isReturned())) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(", ");
                }
                if (ingredient.isReturned()) {
                    stringBuilder.append(context.getString(R.string.without));
                    stringBuilder.append(" ");
                }
                stringBuilder.append(ingredient.getName());
                if (withPrices) {
                    stringBuilder.append(String.format(Locale.getDefault(), " (%.2f)",
                            Double.valueOf(ingredient.getGrossPriceTotal())));
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Builds cart-item bitmap text in the same style as the order-item bitmap without new lines:
     * header, "+ " or "-<without> " markers, quantities above 1 and optional prices, all in one
     * bitmap at twice the padding. Nothing listed gives an empty list.
     */
    public static List<Bitmap> getItemDescriptionBitmap(final CartItem cartItem, final boolean withPrices, final Context context,
                                                        final Printer printer, final PrintingFontSize fontSize, final int padding) {
        final int ingredientPadding = PBLDisplayUtils.convertDpToPixel(padding * 2, context);
        final List<Bitmap> bitmaps = new ArrayList<>();
        final StringBuilder stringBuilder = new StringBuilder();
        for (CartItemIngredient ingredient : cartItem.getIngredients()) {
            if (ingredient.isActive() && (!ingredient.isIncluded() || ingredient.isReturned())) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(", ");
                } else {
                    stringBuilder.append(context.getString(R.string.customize_order_item_dialog_fragment_ingredients));
                    stringBuilder.append(": ");
                }
                stringBuilder.append(ingredient.isReturned() && ingredient.isIncluded()
                        ? "-" + context.getString(R.string.without) + " " : "+ ");
                if (ingredient.getQuantity() > 1.0) {
                    stringBuilder.append(new DecimalFormat("0.##").format(ingredient.getQuantity()));
                    stringBuilder.append("x ");
                }
                stringBuilder.append(ingredient.getName());
                if (withPrices) {
                    stringBuilder.append(String.format(Locale.getDefault(), " (%.2f)",
                            Double.valueOf(ingredient.getGrossPriceTotal())));
                }
            }
        }
        if (stringBuilder.length() > 0) {
            bitmaps.add(BitmapUtils.INSTANCE.generateBitmapWithPaddingLeft(new PrintingParams(stringBuilder.toString(), fontSize, 0,
                    Layout.Alignment.ALIGN_NORMAL), printer.translateWidth(), ingredientPadding));
        }
        return bitmaps;
    }

    /**
     * Returns the trimmed tax id of the invoice client if the order has one, otherwise that of the
     * order client. The trimmed id must be 6 to 13 characters long: " 1234567890 " returns
     * "1234567890", while a 5-character id returns "". When an invoice client exists with an
     * unusable id, the order client is not tried.
     */
    public static String getOrderClientTaxID(final Order order) {
        if (order.hasOrderInvoice()) {
            final OrderClient orderInvoice = order.getOrderInvoice();
            if (!TextUtils.isEmpty(orderInvoice.getNip())) {
                final String taxId = orderInvoice.getNip().trim();
                if (taxId.length() > 5 && taxId.length() < 14) {
                    return taxId;
                }
            }
        } else if (order.hasOrderClient()) {
            final OrderClient orderClient = order.getOrderClient();
            if (!TextUtils.isEmpty(orderClient.getNip())) {
                final String taxId = orderClient.getNip().trim();
                if (taxId.length() > 5 && taxId.length() < 14) {
                    return taxId;
                }
            }
        }
        return "";
    }

    /**
     * Picks the unit price printed for an item so that price times quantity matches the total. The
     * total divided by quantity is rounded with PBLUtils.round, and both that price and the item's
     * own single price are multiplied back and rounded to two places. For example, with quantity
     * 0.5, single price 12.99 and total 6.50, the rounded price is 13.00 if round keeps 13.0; both
     * totals come to 6.50, so a weighed item prints 12.99.
     */
    public static double getPrintedGrossPriceSingle(final OrderItem orderItem, final double grossPriceTotal) {
        final double quantity = orderItem.getQuantity();
        final double roundedPriceSingle = PBLUtils.round(grossPriceTotal / quantity);
        // MathContext.DECIMAL32 keeps seven significant digits before the two-place HALF_UP step,
        // so a double such as 6.4949999… becomes 6.495000 and then 6.50 instead of 6.49.
        final BigDecimal roundedTotal = new BigDecimal(roundedPriceSingle * quantity, MathContext.DECIMAL32).setScale(2, RoundingMode.HALF_UP);
        final BigDecimal itemTotal = new BigDecimal(orderItem.getGrossPriceSingle() * quantity, MathContext.DECIMAL32)
                .setScale(2, RoundingMode.HALF_UP);
        // weighed items keep their own single price when it gives the same total
        if (!orderItem.isWeighable() && !orderItem.isLateWeighted() || !roundedTotal.equals(itemTotal)) {
            return roundedPriceSingle;
        }
        return orderItem.getGrossPriceSingle();
    }

    /**
     * Builds the transaction id from the order's terminal short id and order number, so "T1" and
     * 42 give "T1 42". If the spaced form is longer than 15 characters, the space is dropped,
     * shortening it by one. The result is not cut further and can still exceed 15. An order number
     * of -1 yields the terminal short id alone.
     */
    public static String getResetTransactionId(final Order order, final Printer printer) {
        final String terminalShortId = order.getTerminalShortId();
        final int orderNo = order.getOrderNo();
        if (orderNo != -1) {
            final Locale locale = Locale.ENGLISH;
            final String transactionId = String.format(locale, "%s %d", terminalShortId, Integer.valueOf(orderNo));
            if (transactionId.length() > 15) {
                return String.format(locale, "%s%d", terminalShortId, Integer.valueOf(orderNo));
            }
            return transactionId;
        }
        return terminalShortId;
    }

    /**
     * Returns null for null input. Otherwise vendor and product ids are written in decimal, so
     * 1155 and 22336 give "V1155P22336".
     */
    public static String getUsbIdentifier(final UsbDevice usbDevice) {
        if (usbDevice == null) {
            return null;
        }
        return String.format(Locale.ENGLISH, "V%dP%d", Integer.valueOf(usbDevice.getVendorId()),
                Integer.valueOf(usbDevice.getProductId()));
    }

    /**
     * Defaults to QuantityType.normal, so a quantity prefix appears only when the quantity is not
     * 1.
     */
    public static String getOrderItemString(final OrderItem orderItem, final boolean isParentNeeded, final Context context, final OrderPrintType printType) {
        return getOrderItemString(orderItem, isParentNeeded, context, printType, QuantityType.normal);
    }

    /**
     * Builds one item line from a name chosen by print type, an optional quantity prefix, the size
     * in brackets, and the parent name after " - ". Fiscal-like types (receipt,
     * not_fiscal_receipt, invoice, trial, item_return) may use the meal size's other name. Kitchen
     * types show a fixed label for mixed pizzas, and all other types use the plain item name.
     */
    public static String getOrderItemString(final OrderItem orderItem, final boolean isParentNeeded,
                                            final Context context, final OrderPrintType printType,
                                            final QuantityType quantityType) {
        String itemName = null;
        String finalItemMealSize = null;

        if (printType == OrderPrintType.receipt || printType == OrderPrintType.not_fiscal_receipt || printType == OrderPrintType.invoice || printType == OrderPrintType.trial || printType == OrderPrintType.item_return) {
            itemName = orderItem.getItemName();

            // The other name is used only when the item allows a different name, the size has a
            // non-empty other name, and the item is not a service.
            if ((orderItem.getItem() != null) && (orderItem.getItem().isGiveDifferentName())) {
                if ((orderItem.getMealSize() != null) && (orderItem.getMealSize().getOtherName() != null) && (!orderItem.getMealSize().getOtherName().isEmpty()) && !orderItem.isService()) {
                    itemName = orderItem.getMealSize().getOtherName();
                }
            }

            // For fiscal-like types the parent is described by its size's other name, falling back
            // to the parent's item name when that is null or empty. getMealSize() on the parent
            // must be non-null here.
            if (isParentNeeded && (orderItem.getOrderItemParent() != null)) {
                finalItemMealSize = orderItem.getOrderItemParent().getMealSize().getOtherName();
                if (finalItemMealSize == null || finalItemMealSize.isEmpty()) {
                    finalItemMealSize = orderItem.getOrderItemParent().getItemName();
                }
            }
        } else if (printType == OrderPrintType.completed || printType == OrderPrintType.kitchen_notification || printType == OrderPrintType.delivery) {
            if (orderItem.isMixedPizza()) {
                itemName = context.getString(R.string.pizza_split_label);
            } else {
                itemName = orderItem.getItemName();
                if (isParentNeeded && (orderItem.getOrderItemParent() != null)) {
                    finalItemMealSize = orderItem.getOrderItemParent().getItemName();
                }
            }
        } else {
            itemName = orderItem.getItemName();
            if (isParentNeeded && (orderItem.getOrderItemParent() != null)) {
                finalItemMealSize = orderItem.getOrderItemParent().getItemName();
            }
        }

        final StringBuilder stringBuilder = new StringBuilder();
        // always prefixes the quantity even when it is 1, normal prefixes it only when it differs
        // from 1, and other values never prefix it. Weighed and late-weighed items show up to
        // three decimals and others two, so 0.345 gives "0.345x " and 2.5 gives "2.5x ".
        if (quantityType == QuantityType.always) {
            if (orderItem.isWeighable() || orderItem.isLateWeighted()) {
                stringBuilder.append(String.format(Locale.ENGLISH, "%sx %s", new DecimalFormat("0.###").format(orderItem.getQuantity()), itemName));
            } else {
                stringBuilder.append(String.format(Locale.ENGLISH, "%sx %s", new DecimalFormat("0.##").format(orderItem.getQuantity()), itemName));
            }
        } else if (quantityType == QuantityType.normal) {
            if (orderItem.getQuantity() != 1) {
                if (orderItem.isWeighable() || orderItem.isLateWeighted()) {
                    stringBuilder.append(String.format(Locale.ENGLISH, "%sx %s", new DecimalFormat("0.###").format(orderItem.getQuantity()), itemName));
                } else {
                    stringBuilder.append(String.format(Locale.ENGLISH, "%sx %s", new DecimalFormat("0.##").format(orderItem.getQuantity()), itemName));
                }
            } else {
                stringBuilder.append(itemName);
            }
        } else {
            stringBuilder.append(itemName);
        }

        // Service items get neither a size suffix nor a parent suffix.
        if (!orderItem.isService()) {
            // The size suffix is skipped when a receipt, not_fiscal_receipt, invoice or
            // item_return line uses an item that allows a different name and the chosen name is
            // non-empty. It is also skipped when the item has a single meal size named like the
            // localized normal label. trial is not in this list, so trial lines keep the suffix
            // even when the other name was used.
            if (((printType != OrderPrintType.receipt && printType != OrderPrintType.not_fiscal_receipt && printType != OrderPrintType.invoice && printType != OrderPrintType.item_return) ||
                    (orderItem.getItem() == null) || ((orderItem.getItem() != null) && (!orderItem.getItem().isGiveDifferentName())) || (itemName == null) || (itemName.isEmpty())) &&
                    !(PBLDbUtils.isSingleMealSize(orderItem) &&
                            (context.getString(R.string.booking_priority_normal).equals(orderItem.getItemSizeName())))) {
                // Time items show the size time instead of the size name, and only when the size
                // is time based and is either not paid in advance or linked to a start item.
                if (orderItem.isTimeItem()) {
                    if (orderItem.isItemSizeTime() && (!orderItem.getMealSize().isPaidInAdvance() || orderItem.getStartOrderItem() != null)) {
                        stringBuilder.append(String.format(Locale.ENGLISH, " (%s)", orderItem.getItemSizeTime()));
                    }
                } else {
                    stringBuilder.append(String.format(Locale.ENGLISH, " (%s)", orderItem.getItemSizeName()));
                }
            }

            if (isParentNeeded && (orderItem.getOrderItemParent() != null)) {
                stringBuilder.append(" - ");
                stringBuilder.append(finalItemMealSize);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Registers the transaction under a key derived from its id and sends it to the chosen
     * printer, with the caller's action string under "bundle_app_action". retryTransaction sends
     * the same extras under the retry action.
     */
    public static void printAppTransaction(final Transaction transaction, final Printer tmpPrinter, final POSlibApp app, String action) {
        final Bundle extras = new Bundle();
        final String passListKey = PBLCommunicationUtils.getPassBeanToPrinterKey(transaction.getId());
        app.addPassableObject(passListKey, transaction);
        extras.putString("bundle_transaction_id", passListKey);
        extras.putString("bundle_selected_printer_id", tmpPrinter.getId().toString());
        extras.putString("bundle_app_action", action);
        sendPrinterIntents("org.railwaymen.galmelor.printer.APP_TRANSACTION", extras, app);
    }

    /**
     * Brings stored app printers in line with what a remote device reports. Each printer bound to
     * the device first gets its serial number and address filled in, or its address updated when
     * the device IP changed. A locally selected printer that the device no longer lists is
     * deselected, saved and removed with printerRemove true. One the device lists as unselected is
     * deselected and removed with printerRemove false. Both cases show the turned-off toast.
     */
    public static void refreshActiveAppPrinters(POSlibApp app, BistroDevice device) {
        final List<Printer> printerList = device.getAddedPrintersToThisDevice();
        final List<Printer> appPrinters = getAppConnectedPrinters(app, device);

        for (Printer printer : appPrinters) {
            // Printers matched by address alone have no serial number yet. Storing the device's
            // terminal short id lets getAppConnectedPrinters match them by serial number from then
            // on.
            if (printer.getDeviceSerialNumber() == null) {
                printer.setDeviceSerialNumber(device.getTerminalShortId());
                printer.setDeviceAddress(device.getIP());
                printer.persistWithTime(PBLDateUtils.getDate());
            } else if (!printer.getDeviceAddress().equals(device.getIP())) {
                printer.setDeviceAddress(device.getIP());
                printer.persistWithTime(PBLDateUtils.getDate());
            }
            if (!containsPrinter(printerList, printer) && printer.isSelected()) {
                final Printer existingInDb = printer;
                existingInDb.setSelected(false);
                existingInDb.persistWithTime(PBLDateUtils.getDate());
                PBLPrinterUtils.sendRemovePrinterIntent(app, printer, true);
                app.showToast(R.string.error_app_printer_turned_off, 2);
            } else {
                final int index = indexOfPrinter(printerList, printer);
                // -1 means the device did not list the printer; the first branch already handled
                // that case for selected printers, so nothing more is done here.
                if (index > -1) {
                    final Printer printerFromList = printerList.get(index);
                    if (printerFromList != null && !printerFromList.isSelected() && printer.isSelected()) {
                        final Printer existingInDb = printer;
                        existingInDb.setSelected(false);
                        existingInDb.persistWithTime(PBLDateUtils.getDate());
                        PBLPrinterUtils.sendRemovePrinterIntent(app, printer, false);
                        app.showToast(R.string.error_app_printer_turned_off, 2);
                    }
                }
            }
        }
    }

    /**
     * App-connected printers are bound to a device by a serial number equal to its terminal short
     * id. Only printers without a serial number fall back to matching their address against the
     * device IP.
     */
    public static List<Printer> getAppConnectedPrinters(POSlibApp app, BistroDevice device) {
        final List<Printer> appPrinters = new ArrayList<>();
        final List<Printer> printers = app.getPrinters();
        for (final Printer tmpPrinter : printers) {
            if (tmpPrinter.getConnectionType() == DeviceConnectionType.app) {
                if (tmpPrinter.getDeviceSerialNumber() != null) {
                    if (tmpPrinter.getDeviceSerialNumber().equals(device.getTerminalShortId())) {
                        appPrinters.add(tmpPrinter);
                    }
                } else {
                    if (tmpPrinter.getDeviceAddress().equals(device.getIP())) {
                        appPrinters.add(tmpPrinter);
                    }
                }
            }
        }
        return appPrinters;
    }

    /**
     * Asks whether any selected printer supports the mode that corresponds to the place; activity
     * is not checked.
     */
    public static boolean isPrinterForSelectedKitchen(final POSlibApp app, final PlaceType place) {
        final List<Printer> printers = app.getPrinters();
        for (final Printer printer : printers) {
            if (printer.supportsMode(Printer.getCorrespondingMode(place)) &&
                    printer.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Result of isPrinterSupportsPlaces: none when no place is covered, all when every place is,
     * and not_all when only some are.
     */
    public static enum KitchenPrinterStatus {
        none,
        all,
        not_all
    }

    /**
     * Consumes setToCheck: every place that some selected printer supports is removed from the
     * caller's set, which afterwards holds only the uncovered places. For example, {A, B} with one
     * printer covering A's mode leaves {B} and returns not_all. If another printer covers B, the
     * set ends empty and the result is all. An empty set or no selected printers returns none.
     */
    public static KitchenPrinterStatus isPrinterSupportsPlaces(final POSlibApp app, final Set<PlaceType> setToCheck) {
        final List<Printer> printers = retrieveSelectedPrinters(app);
        KitchenPrinterStatus status = KitchenPrinterStatus.none;
        for (final Printer printer : printers) {
            Iterator<PlaceType> setToCheckIterator = setToCheck.iterator();
            while (setToCheckIterator.hasNext()) {
                PlaceType place = setToCheckIterator.next();
                if (printer.supportsMode(Printer.getCorrespondingMode(place))) {
                    // Removing through the iterator lets the set shrink during the loop without a
                    // ConcurrentModificationException, and later printers no longer see places
                    // already covered.
                    setToCheckIterator.remove();
                    status = KitchenPrinterStatus.not_all;
                }
            }
        }
        // Status stays none only when nothing matched; otherwise the final set contents decide
        // between all and not_all.
        if (status != KitchenPrinterStatus.none) {
            if (setToCheck.isEmpty()) {
                status = KitchenPrinterStatus.all;
            } else {
                status = KitchenPrinterStatus.not_all;
            }
        }
        return status;
    }

    public static boolean supportPlaceShortNo(final Order order, final Printer printer) {
        //if printer doesnt have any places, assume that it support everything
        if (!printer.hasPlaceTypes()) {
            return true;
        }
        // Returns true if any item of the order, or any active set member of an item, has a place
        // type the printer supports; otherwise returns false.
        List<OrderItem> items = order.getOrderItems(true);
        for (OrderItem item : items) {
            if (printer.supportsPlaceType(item.getPlaceType())) {
                return true;
            }
            List<OrderItem> subItems = item.getActiveSetMembers();
            for (OrderItem subItem : subItems) {
                if (printer.supportsPlaceType(subItem.getPlaceType())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean supportTarget(final Order order, final Printer printer) {
        //if printer doesnt have any targets, assume that it support everything
        if (!printer.hasTargets()) {
            return true;
        }
        // Otherwise the order's target must be among the printer's targets.
        return printer.supportsTarget(order.getTarget());
    }

    /**
     * Maps a printer action back to the print type used for events and status. Several actions
     * share a type: all daily report actions give daily_report, and receipt copy and cashier login
     * or logout give receipt. Card void, refund and cancellation actions, with their copies, give
     * credit_card_canceled. Any action not listed, including PRINT_TEST, gives other.
     */
    public static OrderPrintType translateActionToOrderPrintType(final String action) {
        if ("org.railwaymen.galmelor.printer.REPORT_DAILY".equals(action)) {
            return OrderPrintType.daily_report;
        } else if ("org.railwaymen.galmelor.printer.REPORT_DAILY_DATA".equals(action)) {
            return OrderPrintType.daily_report;
        } else if ("org.railwaymen.galmelor.printer.REPORT_MONTHLY".equals(action)) {
            return OrderPrintType.monthly_report;
        } else if ("org.railwaymen.galmelor.printer.REPORT_RETURN_REPORT_DATA".equals(action)) {
            return OrderPrintType.daily_report;
        } else if ("org.railwaymen.galmelor.printer.ACTION_GET_PRINTER_DATA".equals(action)) {
            return OrderPrintType.daily_report;
        } else if ("org.railwaymen.galmelor.printer.GOT_DAILY_REPORT_DATA".equals(action)) {
            return OrderPrintType.daily_report;
        } else if ("org.railwaymen.galmelor.printer.REPORT_CUSTOM".equals(action)) {
            return OrderPrintType.custom_report;
        } else if ("org.railwaymen.galmelor.printer.REFUND_ORDER".equals(action)) {
            return OrderPrintType.item_return;
        } else if ("org.railwaymen.galmelor.printer.PRINT_ORDER_TRIAL".equals(action)) {
            return OrderPrintType.trial;
        } else if ("org.railwaymen.galmelor.printer.PRINT_ORDER".equals(action)) {
            return OrderPrintType.receipt;
        } else if ("org.railwaymen.galmelor.printer.PRINT_ORDER_INVOICE".equals(action)) {
            return OrderPrintType.invoice;
        } else if ("org.railwaymen.galmelor.printer.PRINT_SHORT_NO".equals(action)) {
            return OrderPrintType.short_no;
        } else if ("org.railwaymen.galmelor.printer.PRINT_BARCODE".equals(action)) {
            return OrderPrintType.barcode;
        } else if ("org.railwaymen.galmelor.printer.REFUNDABLE_DEPOSIT".equals(action)) {
            return OrderPrintType.refundable_deposit;
        } else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CONFIRMATION".equals(action) || "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CONFIRMATION_COPY".equals(action)) {
            return OrderPrintType.credit_card_confirmation;
        } else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_VOID".equals(action) || "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_VOID_COPY".equals(action)) {
            return OrderPrintType.credit_card_canceled;
        } else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_REFUND".equals(action) || "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_REFUND_COPY".equals(action)) {
            return OrderPrintType.credit_card_canceled;
        } else if ("org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CANCELLATION".equals(action) || "org.railwaymen.galmelor.printer.PRINT_CARD_TRANSACTION_CANCELLATION_COPY".equals(action)) {
            return OrderPrintType.credit_card_canceled;
        } else if ("org.railwaymen.galmelor.printer.PRINT_ORDER_DEPOSIT_CONFIRMATION".equals(action)) {
            return OrderPrintType.deposit_confirmation;
        } else if ("org.railwaymen.galmelor.printer.PRINT_ORDER_SETTLE_DEPOSIT_CONFIRMATION".equals(action)) {
            return OrderPrintType.deposit_confirmation;
        } else if ("org.railwaymen.galmelor.printer.PRINT_KEKEMEKE".equals(action) || "org.railwaymen.galmelor.printer.PRINT_DIRECTBISTRO".equals(action)) {
            return OrderPrintType.client_card_code;
        } else if ("org.railwaymen.galmelor.printer.PRINT_QR_PROMO".equals(action)) {
            return OrderPrintType.other;
        } else if ("org.railwaymen.galmelor.printer.NOTIFY_DELIVERY".equals(action)) {
            return OrderPrintType.delivery;
        } else if ("org.railwaymen.galmelor.printer.NOTIFY_AUTO_DELIVERY".equals(action)) {
            return OrderPrintType.delivery;
        } else if ("org.railwaymen.galmelor.printer.NOTIFY_KITCHEN".equals(action)) {
            return OrderPrintType.kitchen_notification;
        } else if ("org.railwaymen.galmelor.printer.PRINT_ADD_POINTS".equals(action)) {
            return OrderPrintType.card_points;
        } else if ("org.railwaymen.galmelor.printer.PRINT_CHARGE_POINTS".equals(action)) {
            return OrderPrintType.card_points;
        } else if ("org.railwaymen.galmelor.printer.RECEIPT_COPY".equals(action)) {
            return OrderPrintType.receipt;
        } else if ("org.railwaymen.galmelor.printer.PRINT_CASH_ENTRY".equals(action)) {
            return OrderPrintType.cash_report;
        } else if ("org.railwaymen.galmelor.printer.PRINT_KITCHEN_COMPLETION".equals(action)) {
            return OrderPrintType.completed;
        } else if ("org.railwaymen.galmelor.printer.LOGIN_CASHIER".equals(action) || "org.railwaymen.galmelor.printer.LOGOUT_CASHIER".equals(action)) {
            return OrderPrintType.receipt;
        } else if ("org.railwaymen.galmelor.printer.PRINT_CART_NO".equals(action)) {
            return OrderPrintType.short_no;
        } else if ("org.railwaymen.galmelor.printer.PRINT_USER_NOTIFICATION".equals(action)) {
            return OrderPrintType.other;
        } else if ("org.railwaymen.galmelor.printer.OPEN_DRAWER".equals(action)) {
            return OrderPrintType.other;
        } else if ("org.railwaymen.galmelor.printer.PRINT_REPORT".equals(action)) {
            return OrderPrintType.custom_report;
        } else if ("org.railwaymen.galmelor.printer.PRINT_TEST".equals(action)) {
            return OrderPrintType.other;
        } else {
            return OrderPrintType.other;
        }
    }

    /**
     * Returns the type of the newest active event for this transaction and terminal whose status
     * is printed or printed_non_fiscal, taking the first row ordered by created_at descending.
     * Returns null when there is none.
     */
    public static OrderPrintType getTransactionOrderPrintType(final Transaction transaction, final String terminalId) {
        final List<OrderPrintEvent> orderPrintEvents = OrderPrintEventTableWelroRia.get("transaction_id='" + transaction.getId() + "' " +
                "AND active=1 AND terminal_short_id='" + terminalId + "' " +
                "AND ( receipt_status='" + ReceiptStatus.printed + "' OR receipt_status='" + ReceiptStatus.printed_non_fiscal + "')", "created_at DESC", 1, 0);
        if (orderPrintEvents.isEmpty()) {
            return null;
        }
        return orderPrintEvents.get(0).getType();
    }

    /**
     * Returns true when no active in_queue event exists for the transaction on this terminal. That
     * happens either because addTransactionToQueue never queued it or because
     * removeTransactionEvents already deactivated it.
     */
    public static boolean isTransactionNotSendToPrint(final Transaction transaction, final String terminalId) {
        final List<OrderPrintEvent> orderPrintEvents = OrderPrintEventTableWelroRia.get("transaction_id='" + transaction.getId() + "' " +
                "AND active=1 AND terminal_short_id='" + terminalId + "' " +
                "AND  receipt_status='" + ReceiptStatus.in_queue + "'", "created_at DESC", 1, 0);
        return orderPrintEvents.isEmpty();
    }

    /**
     * Deactivates, rather than deletes, the active in_queue events of the transaction on this
     * terminal, stamping all of them with one update time. updateFiscalInfo and
     * showFiscalizationAlert call it so that a finished or failed app transaction no longer looks
     * queued.
     */
    public static void removeTransactionEvents(Transaction transaction, String terminalId) {
        final List<OrderPrintEvent> orderPrintEvents = OrderPrintEventTableWelroRia.get("transaction_id=\"" + transaction.getId() + "\" " +
                "AND active=1 AND terminal_short_id='" + terminalId + "' " +
                "AND  receipt_status=\"" + ReceiptStatus.in_queue + "\"", "created_at DESC", 0, 0);
        final Date updateTime = PBLDateUtils.getDate();
        for (OrderPrintEvent appTransaction : orderPrintEvents) {
            appTransaction.setActive(false);
            appTransaction.persistWithTime(updateTime);
        }
    }

    /**
     * Each order item records its own kitchen-notified events through setKitchenNotified, all with
     * the same date and transaction. The collected events are then pushed to all devices in one
     * sync call.
     */
    public static void onSendToPrinter(final ReceiptStatus receiptStatus, final POSlibApp app, final Transaction transaction,
                                       final List<OrderItem> orderItems, final Printer printer) {
        final Date date = PBLDateUtils.getDate();
        final List<OrderPrintEvent> orderPrintEvents = new ArrayList<>();
        for (OrderItem orderItem : orderItems) {
            orderPrintEvents.addAll(orderItem.setKitchenNotified(receiptStatus, app, printer, date, transaction, null));
        }
        PBLSyncUtils.sendToAllDevices(app, orderPrintEvents);
    }

    /**
     * Prints an invoice when the order has one, otherwise a receipt. The invoice's order row and
     * positions are loaded by invoice id and set on it before sending, so the passed invoice
     * carries them.
     */
    public static void printInvoiceOrReceipt(final POSlibApp app, final Order order, final boolean isDuplicate) {
        final Invoice invoice = order.getInvoice();
        PBLPrinterUtils.sendOpenDrawerForPayment(order, app);
        if (invoice != null) {
            final String invoiceConditions = "invoice_id ='" + invoice.getId() + "'";
            final String invoicePositionsConditions = "invoice_id ='" + invoice.getId() + "'";
            invoice.setInvoiceOrder(InvoiceOrderTableWelroRia.getFirst(invoiceConditions, null));
            invoice.setInvoicePositions(InvoicePositionTableWelroRia.get(invoicePositionsConditions, null));
            PBLPrinterUtils.sendPrintOrderInvoiceIntents(app, order, invoice, isDuplicate);
        } else {
            PBLPrinterUtils.sendPrintOrderIntents(app, order);
        }
    }

    /**
     * Builds a new, unsaved event on each call, with a random id, the same created and updated
     * time, active and not yet synced. The caller sets the status and persists it. A null printer
     * is allowed and leaves the printer name unset; transaction must be non-null.
     */
    public static OrderPrintEvent getOrderPrintEventForTransaction(POSlibApp app, Printer printer, Transaction transaction, Order order, OrderPrintType orderPrintType) {
        final OrderPrintEvent event = new OrderPrintEvent(UUID.randomUUID());
        event.setCreator(OrderPrintCreator.printer_service);
        event.setPrinter(printer);
        event.setActive(true);
        if (printer != null) {
            event.setPrinterName(printer.getPrinterName());
        }
        final Date date = PBLDateUtils.getDate();
        event.setCreatedAt(date);
        event.setTerminalShortId(app.getTerminalShortId());
        event.setOrder(order);
        event.setSynced(false);
        event.setType(orderPrintType);
        event.setUpdatedAt(date);
        event.setTransactionID(transaction.getId());
        return event;
    }

    /**
     * Returns without sending when printer, its id or app is null. Otherwise it sends the retry
     * action with only the printer id and no transaction key.
     */
    public static void cancelGetPrinterInfo(Printer printer, POSlibApp app) {
        if ((printer == null) || (printer.getId() == null) || app == null) return;
        final Bundle extras = new Bundle();
        extras.putString("bundle_selected_printer_id", printer.getId().toString());
        sendPrinterIntents("org.railwaymen.galmelor.printer.RETRY_TRANSACTION", extras, app);
    }

    /**
     * Guarded twin of printAppTransaction: does nothing when printer, its id, transaction or app
     * is null, and otherwise sends under the retry action.
     */
    public static void retryTransaction(final Transaction transaction, final Printer tmpPrinter, final POSlibApp app, String action) {
        if ((tmpPrinter == null) || (tmpPrinter.getId() == null) || (transaction == null) || (app == null))
            return;
        final Bundle extras = new Bundle();
        final String passListKey = PBLCommunicationUtils.getPassBeanToPrinterKey(transaction.getId());
        app.addPassableObject(passListKey, transaction);
        extras.putString("bundle_transaction_id", passListKey);
        extras.putString("bundle_selected_printer_id", tmpPrinter.getId().toString());
        extras.putString("bundle_app_action", action);
        sendPrinterIntents("org.railwaymen.galmelor.printer.RETRY_TRANSACTION", extras, app);
    }

    /**
     * Passes a null bundle rather than an empty one, so no extras are supplied.
     */
    public static void sendPrinterIntents(String action, POSlibApp app) {
        sendPrinterIntents(action, (Bundle) null, app);
    }

    public static void sendPrinterIntents(String action, POSlibApp app, String externalIdentifier) {
        final Bundle extras = new Bundle();
        extras.putString("bundle_external_identifier", externalIdentifier);
        sendPrinterIntents(action, extras, app);
    }

    /**
     * A null printer just leaves the printer id out.
     */
    public static void sendPrinterIntents(String action, Printer printer, POSlibApp app) {
        final Bundle extras = new Bundle();
        if (printer != null) {
            extras.putString("bundle_selected_printer_id", printer.getId().toString());
        }
        sendPrinterIntents(action, extras, app);
    }

    /**
     * Combines both optional extras; the external identifier is put even when it is null.
     */
    public static void sendPrinterIntents(String action, Printer printer, POSlibApp app, String externalIdentifier) {
        final Bundle extras = new Bundle();
        if (printer != null) {
            extras.putString("bundle_selected_printer_id", printer.getId().toString());
        }
        extras.putString("bundle_external_identifier", externalIdentifier);
        sendPrinterIntents(action, extras, app);
    }
}
