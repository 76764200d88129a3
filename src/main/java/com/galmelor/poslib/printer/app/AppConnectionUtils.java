/*
 * Keeps the state an app-printer sender needs and decodes what arrives from another terminal. The
 * sending side registers each transaction in transactionMap and schedules one delayed check on a
 * single daemon thread, and the entry stays until removeTransactionFromQueue. The receiving side
 * reads a message in the sender's order: single fields through readField, longer texts and JSON
 * through the chunked readLine, then the command lines through getReceivedCommands. That method
 * splits each line's getCommandInfo header from the message and rebuilds the sender's command
 * class by reflection. Every read decrypts with the app's shared cipher, using the sender's
 * numeric terminal id as nonce for header fields and that id plus one, two and so on for
 * successive command lines.
 */
package com.galmelor.poslib.printer.app;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.AbstractBean;
import com.galmelor.poslib.db.beans.Invoice;
import com.galmelor.poslib.db.beans.KitchenAlert;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.OrderPrintEvent;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.enums.PrinterStatusCheck;
import com.galmelor.poslib.interfaces.OnAppPrinterInvoiceListener;
import com.galmelor.poslib.interfaces.OnPosnetStatusListener;
import com.galmelor.poslib.interfaces.OnAppPrinterPaymentTerminalInfoListener;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.sync.BroadcastObject;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.welroria.generated.InvoiceTableWelroRia;
import org.welroria.generated.KitchenAlertTableWelroRia;
import org.welroria.generated.OrderTableWelroRia;
import org.welroria.generated.UserNotificationTableWelroRia;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.security.Key;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Shared part of printing on another terminal ("app" printers): the transactions sent and waiting
 * for an answer, and the reading side of the framing AppSendConnectionUtils writes. A single field
 * is an int length and the bytes encrypted for the sender's terminal id; a line is the chunked form
 * of sendLine (size, count of full 1024-byte chunks, bytes, then the further chunks); the command
 * list ends with -1. Commands travel as getCommandInfo(cmd) + message.
 */
public class AppConnectionUtils {

    /**
     * Stands for "no value" in id fields: getTransaction, getTransactionWithCommand and getOrder
     * return null for it. getInvoice and getPaymentTerminalInfo also return null when a whole line
     * equals it.
     */
    public static final String EMPTY_ID = "44444444-4444-4444-4444-444444444444";
    public static final String INFO_SEPARATOR = "|";
    /**
     * A chunk must be under 2048 bytes and a single field under 64 times that, 131072 bytes.
     * Lengths are checked before any buffer is allocated, so a damaged length fails with
     * IOException instead of a huge allocation.
     */
    public static final int MAX_CHUNK = 2048;
    /** Nonce offset of the first command line of a print, after the header fields. */
    public static final int FIRST_COMMAND_NONCE = 1;
    /** Seconds before a transaction without an answer is checked (see TransactionContainer). */
    public static final long CHECK_DELAY_SECONDS = 125;

    /** Transactions sent to other terminals and not confirmed yet, by transaction id. */
    public static final Map<UUID, TransactionContainer> transactionMap = new ConcurrentHashMap<>();

    /**
     * A single thread runs the checks in order of their due time, and as a daemon it does not keep
     * the process alive.
     */
    private static final ScheduledExecutorService checkExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "app-transaction-check");
        t.setDaemon(true);
        return t;
    });

    public static Map<UUID, TransactionContainer> getTransactionMap() {
        return transactionMap;
    }

    /** Keeps the transaction until the other terminal confirms it, and checks on it later. */
    public static void addTransactionToQueue(Printer printer, Order order, Transaction transaction, POSlibApp app, String action) {
        // The entry is stored before the check is scheduled, so the check never runs ahead of it.
        // Removing the entry later does not cancel the check, which still runs after
        // CHECK_DELAY_SECONDS.
        transactionMap.put(transaction.getId(), new TransactionContainer(printer, order, transaction, action));
        checkExecutor.schedule(new CheckTransactionRunnable(app, transaction), CHECK_DELAY_SECONDS, TimeUnit.SECONDS);
    }

    public static void removeTransactionFromQueue(Transaction transaction) {
        // A null transaction is ignored.
        if (transaction != null) {
            transactionMap.remove(transaction.getId());
        }
    }

    /** The connected terminal that sent this broadcast (by terminal id), or null. */
    public static BistroDevice getDevice(POSlibApp app, BroadcastObject object) {
        List<BistroDevice> devices = app.getConnectedToNetworkDevices();
        // Devices without a short id are skipped, and the first match wins.
        if (devices == null || object == null) {
            return null;
        }
        for (BistroDevice device : devices) {
            if (device.getTerminalShortId() != null && device.getTerminalShortId().equals(object.getTerminalShortId())) {
                return device;
            }
        }
        return null;
    }

    /**
     * "id|protocol|type|class|check|" before the command's message: the receiving terminal rebuilds
     * the same command class (the commands keep a no-argument constructor for this), so it frames
     * the message for its printer, reads the answer and reports back as the sender's command would;
     * a status command also carries its check (OnPosnetStatusListener).
     */
    public static String getCommandInfo(AbstractCommand command) {
        // Every part ends with the separator, even an empty one, so the message is always preceded
        // by five separators. Example: id U, no protocol, type T, class C and no check give
        // "U||T|C||message", which getReceivedCommands splits into six parts with the message
        // last.
        return command.getId() + INFO_SEPARATOR
                + (command.getProtocol() == null ? "" : command.getProtocol().name()) + INFO_SEPARATOR
                + (command.getType() == null ? "" : command.getType().name()) + INFO_SEPARATOR
                + command.getClass().getName() + INFO_SEPARATOR
                + (command instanceof OnPosnetStatusListener && ((OnPosnetStatusListener) command).getCheck() != null
                        ? ((OnPosnetStatusListener) command).getCheck().name() : "") + INFO_SEPARATOR;
    }

    /** The sender's command class with the message, or the plain app command when it can't be built here. */
    static AbstractCommand rebuildCommand(String className, Printer printer, String message, Printer.Protocol protocol) {
        try {
            // not initialised before it is known to be a command
            Class<?> type = Class.forName(className, false, AppConnectionUtils.class.getClassLoader());
            if (AbstractCommand.class.isAssignableFrom(type)) {
                // This needs a no-argument constructor; a missing or inaccessible one throws a
                // ReflectiveOperationException, which is caught below.
                AbstractCommand command = (AbstractCommand) type.getDeclaredConstructor().newInstance();
                command.setPrinter(printer);
                command.setMessage(message);
                return command;
            }
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            Log.w(AppConnectionUtils.class.getName(), "command " + className + " sent as text: " + e);
        }
        return new AppPrinterAbstractCommand(printer, message, protocol);
    }

    /** The other terminal did not answer: the alert with retry/cancel for this print. */
    public static void showAppConnectionError(POSlibApp app, Transaction transaction, Printer printer, Order order) {
        PBLPrinterUtils.showFiscalizationAlert(order, transaction, printer, app, AlertType.appPrinterAlert);
    }

    // ---------------------------------------------------------------- reading

    static int nonce(String terminalShortId) {
        // A short id that is not decimal digits throws NumberFormatException, which is not an
        // IOException and passes out of every reader.
        return Integer.parseInt(terminalShortId);
    }

    static String decrypt(POSlibApp app, byte[] bytes, Key key, int nonce) {
        // Decryption for all connections is serialised on the app's one cipher object.
        synchronized (app.getCipher()) {
            return app.getCipher().decrypt(bytes, key, nonce);
        }
    }

    /** One single-block field. */
    public static String readField(DataInputStream input, POSlibApp app, Key key, int nonce) throws IOException {
        int size = input.readInt();
        // Zero is accepted and reads no bytes.
        if (size < 0 || size >= MAX_CHUNK * 64) {
            throw new IOException("wrong field size " + size);
        }
        byte[] bytes = new byte[size];
        // readFully throws EOFException when the stream ends before size bytes have arrived.
        input.readFully(bytes);
        return decrypt(app, bytes, key, nonce);
    }

    /** One chunked line, or null at the -1 end mark. */
    public static String readLine(DataInputStream input, POSlibApp app, Key key, int nonce) throws IOException {
        // The layout is size, count, size bytes, then count times a size and its bytes, and all
        // pieces are joined and decrypted once as one block. Example: 1024, 1, 1024 bytes, 500,
        // 500 bytes gives 1524 bytes to decrypt.
        int size = input.readInt();
        if (size == -1) {
            return null;
        }
        if (size < 0 || size >= MAX_CHUNK) {
            throw new IOException("wrong chunk size " + size);
        }
        // Count has no bound, and a negative count reads no further chunks.
        int count = input.readInt();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[size];
        input.readFully(chunk);
        buffer.write(chunk);
        for (int i = 0; i < count; i++) {
            size = input.readInt();
            if (size < 0 || size >= MAX_CHUNK) {
                throw new IOException("wrong chunk size " + size);
            }
            chunk = new byte[size];
            input.readFully(chunk);
            buffer.write(chunk);
        }
        return decrypt(app, buffer.toByteArray(), key, nonce);
    }

    public static String getMessage(DataInputStream input, POSlibApp app, Key key, String terminalShortId) throws IOException {
        return readLine(input, app, key, nonce(terminalShortId));
    }

    public static String getAction(DataInputStream input, POSlibApp app, Key key, String terminalShortId) throws IOException {
        return readField(input, app, key, nonce(terminalShortId));
    }

    public static String getResponse(DataInputStream input, POSlibApp app, Key key, String terminalShortId) throws IOException {
        String response = readField(input, app, key, nonce(terminalShortId));
        // A single space stands for an empty response and is turned back into an empty string;
        // every other text is returned unchanged.
        return " ".equals(response) ? "" : response;
    }

    public static AlertType getAlertType(DataInputStream input, POSlibApp app, Key key, String terminalShortId) throws IOException {
        // An unknown name makes valueOf throw IllegalArgumentException, not IOException; the same
        // holds for the next two readers.
        return AlertType.valueOf(readField(input, app, key, nonce(terminalShortId)));
    }

    public static ResponseStatus getResponseStatus(DataInputStream input, POSlibApp app, Key key, String terminalShortId) throws IOException {
        return ResponseStatus.valueOf(readField(input, app, key, nonce(terminalShortId)));
    }

    public static OrderPrintType getOrderPrintType(DataInputStream input, POSlibApp app, Key key, String terminalShortId) throws IOException {
        return OrderPrintType.valueOf(readField(input, app, key, nonce(terminalShortId)));
    }

    public static boolean getTaxStep(DataInputStream input, POSlibApp app, Key key, String terminalShortId) throws IOException {
        // parseBoolean gives true only for "true" in any letter case, so any other text reads as
        // false.
        return Boolean.parseBoolean(readField(input, app, key, nonce(terminalShortId)));
    }

    public static UUID getCommandId(DataInputStream input, POSlibApp app, Key key, String terminalShortId) throws IOException {
        return UUID.fromString(readField(input, app, key, nonce(terminalShortId)));
    }

    /** The transaction id; the empty id gives null. */
    public static Transaction getTransaction(DataInputStream input, POSlibApp app, Key key, String terminalShortId, BistroDevice device) throws IOException {
        String id = readField(input, app, key, nonce(terminalShortId));
        if (id == null || EMPTY_ID.equals(id)) {
            return null;
        }
        return new Transaction(UUID.fromString(id), device);
    }

    public static Transaction getTransactionWithCommand(DataInputStream input, POSlibApp app, Key key, String terminalShortId,
                                                        BistroDevice device, List<AbstractCommand> commands) throws IOException {
        String id = readField(input, app, key, nonce(terminalShortId));
        if (id == null || EMPTY_ID.equals(id) || commands == null) {
            return null;
        }
        return new Transaction(UUID.fromString(id), device, commands);
    }

    /** The local printer the sender chose (its id on this terminal), or null. */
    public static Printer getAppPrinter(DataInputStream input, POSlibApp app, Key key, String terminalShortId) throws IOException {
        // A malformed id is caught and gives null; for a well-formed id, the app's printer lookup
        // decides the result.
        String id = readField(input, app, key, nonce(terminalShortId));
        try {
            return app.getPrinter(UUID.fromString(id));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Order getOrder(DataInputStream input, POSlibApp app, Key key, String terminalShortId) throws IOException {
        String id = readField(input, app, key, nonce(terminalShortId));
        if (id == null || EMPTY_ID.equals(id)) {
            return null;
        }
        // The order is looked up in the local order table by id, not carried in the message.
        return OrderTableWelroRia.getOrder(UUID.fromString(id));
    }

    public static Invoice getInvoice(DataInputStream input, POSlibApp app, Key key, String terminalShortId) throws IOException {
        // The invoice travels as JSON in the chunked line form, and a parse failure is logged and
        // yields null instead of stopping the read.
        String json = readLine(input, app, key, nonce(terminalShortId));
        if (json == null || EMPTY_ID.equals(json)) {
            return null;
        }
        try {
            return InvoiceTableWelroRia.parseBean(new JSONObject(json), AbstractBean.getDateFormat());
        } catch (Exception e) {
            Log.e(AppConnectionUtils.class.getName(), "invoice not readable", e);
            return null;
        }
    }

    public static PaymentTerminalInfo getPaymentTerminalInfo(DataInputStream input, POSlibApp app, Key key, String terminalShortId) throws IOException {
        String json = readLine(input, app, key, nonce(terminalShortId));
        if (json == null || EMPTY_ID.equals(json)) {
            return null;
        }
        return PaymentTerminalInfo.fromJson(json);
    }

    /**
     * The command lines up to the -1 mark, each rebuilt as a command with the sender's id,
     * protocol and type for the local printer.
     */
    public static List<AbstractCommand> getReceivedCommands(DataInputStream input, Key key, String terminalShortId, Printer printer,
                                                            POSlibApp app, Order order, Invoice invoice,
                                                            PaymentTerminalInfo paymentTerminalInfo) throws IOException {
        List<AbstractCommand> commands = new LinkedList<>();
        // Example: short id "12" decrypts the header fields with 12 and the command lines with 13,
        // 14, 15 and so on. The nonce advances with every line read, so lines must be read in the
        // order they were sent.
        int nonce = nonce(terminalShortId) + FIRST_COMMAND_NONCE;
        String line;
        while ((line = readLine(input, app, key, nonce++)) != null) {
            // The limit of 6 keeps any separators inside the message in parts[5].
            String[] parts = line.split("\\" + INFO_SEPARATOR, 6);
            // One malformed line aborts the whole list with IOException.
            if (parts.length < 6) {
                throw new IOException("command without header");
            }
            // An empty protocol falls back to the local printer's protocol, and an unknown name
            // throws IllegalArgumentException.
            Printer.Protocol protocol = parts[1].isEmpty() ? printer.getProtocol() : Printer.Protocol.valueOf(parts[1]);
            AbstractCommand command = rebuildCommand(parts[3], printer, parts[5], protocol);
            // The rebuilt command takes the sender's id in place of its own.
            command.setId(UUID.fromString(parts[0]));
            if (!parts[2].isEmpty()) {
                command.setType(OrderPrintType.valueOf(parts[2]));
            }
            // Every command gets the same order, invoice and payment info, and the invoice and
            // info may be null.
            command.setOrder(order);
            if (command instanceof OnPosnetStatusListener && !parts[4].isEmpty()) {
                ((OnPosnetStatusListener) command).setCheck(PrinterStatusCheck.valueOf(parts[4]));
            }
            if (command instanceof OnAppPrinterInvoiceListener) {
                ((OnAppPrinterInvoiceListener) command).setInvoice(invoice);
            }
            if (command instanceof OnAppPrinterPaymentTerminalInfoListener) {
                ((OnAppPrinterPaymentTerminalInfoListener) command).setPaymentTerminalInfo(paymentTerminalInfo);
            }
            commands.add(command);
        }
        return commands;
    }

    public static KitchenAlert getKitchenAlert(DataInputStream input, POSlibApp app, Key key, String terminalShortId) throws Exception {
        String json = readLine(input, app, key, nonce(terminalShortId));
        // The end mark gives null, while JSON errors propagate through the declared throws
        // Exception.
        return json == null ? null : KitchenAlertTableWelroRia.parseBean(new JSONObject(json), AbstractBean.getDateFormat());
    }

    public static UserNotification getUserNotification(DataInputStream input, POSlibApp app, Key key, String terminalShortId) throws Exception {
        String json = readLine(input, app, key, nonce(terminalShortId));
        return json == null ? null : UserNotificationTableWelroRia.parseBean(new JSONObject(json), AbstractBean.getDateFormat());
    }

    public static List<OrderPrintEvent> getOrderPrintEvent(DataInputStream input, POSlibApp app, Key key, String terminalShortId) throws Exception {
        String json = readLine(input, app, key, nonce(terminalShortId));
        // The line is parsed as a JSON array of print events.
        return json == null ? null : OrderPrintEvent.parseBeanCollection(new JSONArray(json));
    }

    public static String getProgressStatusMessage(DataInputStream input, POSlibApp app, Key key, String terminalShortId) throws IOException {
        return readLine(input, app, key, nonce(terminalShortId));
    }
}
