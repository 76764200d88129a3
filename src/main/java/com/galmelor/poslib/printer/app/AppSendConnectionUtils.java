/*
 * Sends messages to another device on AppPrinterConnection.APP_PORT. Most values are encrypted
 * with the app's shared cipher under a nonce and written as a 4-byte length followed by the
 * ciphertext, while longer text goes through sendLine, which splits the ciphertext into 1024-byte
 * chunks. The one-shot senders (queued transaction, print confirmation, print failure, print
 * intent, unknown response) each open their own socket, send a broadcast header naming the message
 * type, write a fixed sequence of fields, and close. sendPrintData instead writes on a socket the
 * caller owns and reads back one response byte. The receiver must read the fields in exactly the
 * order they are written here.
 */
package com.galmelor.poslib.printer.app;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.R;
import com.galmelor.poslib.db.beans.Invoice;
import com.galmelor.poslib.db.beans.KitchenAlert;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.AlertType;
import com.galmelor.poslib.enums.BroadcastMessageType;
import com.galmelor.poslib.enums.OrderPrintType;
import com.galmelor.poslib.enums.ResponseStatus;
import com.galmelor.poslib.printer.AbstractCommand;
import com.galmelor.poslib.printer.Transaction;
import com.galmelor.poslib.printer.connections.AppPrinterConnection;
import com.galmelor.poslib.sync.BroadcastObject;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.PBLAppConnectionUtils;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PaymentTerminalInfo;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AppSendConnectionUtils extends AppConnectionUtils {
    /**
     * Sends the enum constant's name, so the receiver has to map it back by name. Encryption holds
     * a lock on the app's cipher object, so senders on other threads never use that shared cipher
     * at the same moment.
     */
    public static void sendAlertType(POSlibApp app, DataOutputStream dataOutputStream, AlertType alertType, int nonce) {
        try {
            byte[] encrypted;
            synchronized (app.getCipher()) {
                encrypted = app.getCipher().encrypt(alertType.name(), nonce);
            }
            dataOutputStream.writeInt(encrypted.length);
            dataOutputStream.write(encrypted, 0, encrypted.length);
        } catch (IOException e) {
            // rethrowUnchecked never returns normally; it throws the same IOException even though
            // this method declares no checked exceptions, so callers can still receive it.
            throw rethrowUnchecked(e);
        }
    }

    public static void sendOrderPrintType(POSlibApp app, DataOutputStream dataOutputStream, OrderPrintType orderPrintType, int nonce) {
        try {
            byte[] encrypted;
            synchronized (app.getCipher()) {
                encrypted = app.getCipher().encrypt(orderPrintType.name(), nonce);
            }
            dataOutputStream.writeInt(encrypted.length);
            dataOutputStream.write(encrypted, 0, encrypted.length);
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Opens a new connection for each call, with a 10-second connect timeout and a 20-second read
     * timeout. It then sends a transactionInQueue broadcast and the encrypted transaction id, and
     * nothing else.
     */
    public static void sendQueuedTransaction(POSlibApp app, BistroDevice bistroDevice, Transaction transaction) {
        try {
            DataOutputStream dataOutputStream;
            Socket socket = new Socket();
            socket.setSoTimeout(20000);
            socket.connect(new InetSocketAddress(bistroDevice.getIP(), AppPrinterConnection.APP_PORT), 10000);
            dataOutputStream = new DataOutputStream(socket.getOutputStream());
            // The nonce is the terminal short id parsed as an integer, so a non-numeric id throws
            // NumberFormatException before anything is written to the stream.
            int nonce = Integer.parseInt(app.getTerminalShortId());
            sendBroadcast(app, dataOutputStream, BroadcastMessageType.transactionInQueue, "4999");
            sendTransaction(app, dataOutputStream, transaction, nonce);
            dataOutputStream.flush();
            dataOutputStream.close();
            socket.close();
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Writes -1 where sendLine would write a chunk length. No real chunk can have that length, so
     * it marks the end of the command list in sendPrintData.
     */
    public static void end(DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.writeInt(-1);
    }

    public static void sendNonEmptyText(POSlibApp app, DataOutputStream dataOutputStream, String text, int nonce) {
        try {
            // Null or empty text is replaced with a single space, so the encrypted value always
            // comes from at least one character.
            if (text == null || text.isEmpty()) {
                text = " ";
            }
            byte[] encrypted;
            synchronized (app.getCipher()) {
                encrypted = app.getCipher().encrypt(text, nonce);
            }
            dataOutputStream.writeInt(encrypted.length);
            dataOutputStream.write(encrypted, 0, encrypted.length);
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void sendResponseStatus(POSlibApp app, DataOutputStream dataOutputStream, ResponseStatus responseStatus, int nonce) {
        try {
            byte[] encrypted;
            synchronized (app.getCipher()) {
                encrypted = app.getCipher().encrypt(responseStatus.name(), nonce);
            }
            dataOutputStream.writeInt(encrypted.length);
            dataOutputStream.write(encrypted, 0, encrypted.length);
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void sendBooleanFlag(POSlibApp app, DataOutputStream dataOutputStream, boolean flag, int nonce) {
        try {
            byte[] encrypted;
            synchronized (app.getCipher()) {
                // The flag travels as the text "true" or "false".
                encrypted = app.getCipher().encrypt(String.valueOf(flag), nonce);
            }
            dataOutputStream.writeInt(encrypted.length);
            dataOutputStream.write(encrypted, 0, encrypted.length);
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Unlike the enum senders, this method lets IOException propagate as a declared checked
     * exception.
     */
    public static void sendAction(POSlibApp app, DataOutputStream dataOutputStream, String action, int nonce) throws IOException {
        byte[] encrypted;
        synchronized (app.getCipher()) {
            encrypted = app.getCipher().encrypt(action, nonce);
        }
        dataOutputStream.writeInt(encrypted.length);
        dataOutputStream.write(encrypted, 0, encrypted.length);
    }

    public static void sendBroadcast(POSlibApp app, DataOutputStream dataOutputStream, BroadcastMessageType broadcastMessageType, String port) throws IOException {
        // The header is built from the BroadcastObject's string form as UTF-8 bytes and passed to
        // PBLAppConnectionUtils.sendBroadCastObject instead of this class's cipher. It carries
        // this device's IP, the given port, the terminal short id, the message type, the location
        // id and the printers to send.
        String ipAddress = PBLNetworkUtils.getIPAddress(true);
        PBLAppConnectionUtils.sendBroadCastObject(dataOutputStream, new BroadcastObject(ipAddress, port, app.getTerminalShortId(), broadcastMessageType, app.getLocationId(), PBLPrinterUtils.retrievePrintersToSend(app), null, app).toString().getBytes("UTF8"));
    }

    public static void sendCommandId(POSlibApp app, DataOutputStream dataOutputStream, UUID commandId, int nonce) throws IOException {
        // The command id is sent in its UUID string form, so a null commandId throws
        // NullPointerException before anything is written.
        String uuid = commandId.toString();
        byte[] encrypted;
        synchronized (app.getCipher()) {
            encrypted = app.getCipher().encrypt(uuid, nonce);
        }
        dataOutputStream.writeInt(encrypted.length);
        dataOutputStream.write(encrypted, 0, encrypted.length);
    }

    /**
     * The invoice's JSON gets an extra sync_order_column field holding its sync order. With no
     * invoice, EMPTY_ID is sent in its place, so the receiver always reads exactly one chunked
     * field at this point.
     */
    public static void sendInvoice(POSlibApp app, DataOutputStream dataOutputStream, Invoice invoice, int nonce) throws IOException, IllegalArgumentException, JSONException {
        if (invoice != null) {
            JSONObject jsonObject = invoice.toJSONObject();
            jsonObject.put("sync_order_column", invoice.getSyncOrder());
            sendLine(app, dataOutputStream, jsonObject.toString(), nonce);
            return;
        }
        sendLine(app, dataOutputStream, EMPTY_ID, nonce);
    }

    public static void sendKitchenAlert(POSlibApp app, DataOutputStream dataOutputStream, KitchenAlert kitchenAlert, int nonce) throws IOException, IllegalArgumentException, JSONException {
        // Needs a non-null kitchen alert; its JSON text is sent through the chunked sendLine.
        sendLine(app, dataOutputStream, kitchenAlert.toJSONObject().toString(), nonce);
    }

    public static void sendLine(POSlibApp app, DataOutputStream dataOutputStream, AbstractCommand command, int nonce, int commandOffset) throws IOException {
        // The command's info string is put in front of its message, and the two are encrypted
        // together. In the framing below, each chunk is a 4-byte length and then its bytes, and
        // only the first chunk also carries fullChunks after its length, so the receiver learns
        // how many full chunks follow.
        String commandInfo = AppConnectionUtils.getCommandInfo(command);
        byte[] encrypted;
        synchronized (app.getCipher()) {
            // The key argument is nonce + commandOffset, so each command in a transaction is
            // encrypted with a value one higher than the command before it; the receiver has to use
            // the same offset for every command.
            encrypted = app.getCipher().encrypt(commandInfo + command.getMessage(), nonce + commandOffset);
        }
        // Worked example: a 2500-byte ciphertext gives fullChunks 2 and lastChunkSize 452, so the
        // loop sends chunks of 1024, 1024 and 452 bytes.
        int fullChunks = encrypted.length / 1024;
        int lastChunkSize = encrypted.length % 1024;
        // The loop always runs fullChunks + 1 times, so a ciphertext whose size is an exact
        // multiple of 1024 ends with a zero-length chunk, and an empty one still sends a single
        // chunk header.
        for (int i = 0; i < fullChunks + 1; i++) {
            // The index equal to fullChunks selects the final, possibly short chunk. When
            // fullChunks is 0 this is also the first chunk, so it carries the count as well, e.g.
            // a 300-byte ciphertext is sent as 300, 0, then the 300 bytes.
            if (i == fullChunks) {
                dataOutputStream.writeInt(lastChunkSize);
                if (i == 0) {
                    dataOutputStream.writeInt(fullChunks);
                }
                dataOutputStream.write(encrypted, i * 1024, lastChunkSize);
            } else {
                dataOutputStream.writeInt(1024);
                if (i == 0) {
                    dataOutputStream.writeInt(fullChunks);
                }
                dataOutputStream.write(encrypted, i * 1024, 1024);
            }
        }
    }

    public static void sendOrder(POSlibApp app, DataOutputStream dataOutputStream, Order order, int nonce) throws IOException {
        // Only the order's id is sent, not its contents. A null order becomes EMPTY_ID.
        String uuid = order != null ? order.getId().toString() : EMPTY_ID;
        byte[] encrypted;
        synchronized (app.getCipher()) {
            encrypted = app.getCipher().encrypt(uuid, nonce);
        }
        dataOutputStream.writeInt(encrypted.length);
        dataOutputStream.write(encrypted, 0, encrypted.length);
    }

    public static void sendOrderPrintEvent(POSlibApp app, DataOutputStream dataOutputStream, String orderPrintEvent, int nonce) throws IOException {
        // The print event text may be long, so it goes through chunked sendLine rather than a
        // single length-prefixed frame.
        sendLine(app, dataOutputStream, orderPrintEvent, nonce);
    }

    public static void sendPartsCount(DataOutputStream dataOutputStream, int partsCount) throws IOException {
        // The count is a raw unencrypted int, with no length prefix.
        dataOutputStream.writeInt(partsCount);
    }

    public static void sendPaymentTerminalInfo(POSlibApp app, DataOutputStream dataOutputStream, PaymentTerminalInfo paymentTerminalInfo, int nonce) throws IOException, IllegalArgumentException, JSONException {
        // Uses the info object's toString as the payload. A null object becomes EMPTY_ID, so the
        // receiver still reads one field here.
        if (paymentTerminalInfo != null) {
            sendLine(app, dataOutputStream, paymentTerminalInfo.toString(), nonce);
        } else {
            sendLine(app, dataOutputStream, EMPTY_ID, nonce);
        }
    }

    /**
     * Sends a confirmPrint broadcast, then the transaction id, response status, print type and
     * tax-step flag, in that order. IOException from connecting propagates directly; from the enum
     * and flag senders it propagates through rethrowUnchecked.
     */
    public static void sendPrintConfirmation(POSlibApp app, ResponseStatus responseStatus, BistroDevice bistroDevice, Transaction transaction, OrderPrintType orderPrintType, boolean isTaxStep) throws IOException {
        DataOutputStream dataOutputStream;
        Socket socket = new Socket();
        socket.setSoTimeout(20000);
        socket.connect(new InetSocketAddress(bistroDevice.getIP(), AppPrinterConnection.APP_PORT), 10000);
        dataOutputStream = new DataOutputStream(socket.getOutputStream());
        int nonce = Integer.parseInt(app.getTerminalShortId());
        sendBroadcast(app, dataOutputStream, BroadcastMessageType.confirmPrint, "4999");
        sendTransaction(app, dataOutputStream, transaction, nonce);
        sendResponseStatus(app, dataOutputStream, responseStatus, nonce);
        sendOrderPrintType(app, dataOutputStream, orderPrintType, nonce);
        sendBooleanFlag(app, dataOutputStream, isTaxStep, nonce);
        dataOutputStream.flush();
        dataOutputStream.close();
        socket.close();
    }

    /**
     * Writes one full print job on the caller's socket and waits for a single reply byte. The
     * order is: printData broadcast, printer id, order id, invoice, payment terminal info, each
     * command chunked with its own offset, the -1 end marker, the transaction id, then the action.
     * The caller keeps ownership of the socket and stream; nothing here closes them.
     */
    public static void sendPrintData(POSlibApp app, Socket socket, DataOutputStream dataOutputStream, Transaction transaction, Printer printer, int nonce, int firstCommandOffset, Order order, Invoice invoice, PaymentTerminalInfo paymentTerminalInfo, String action) throws Exception {
        sendBroadcast(app, dataOutputStream, BroadcastMessageType.printData, "4998");
        int commandOffset = firstCommandOffset;
        // The UUID from printer.getPrinter() is wrapped in a new Printer, which sendPrinter then
        // encodes.
        sendPrinterApp(app, dataOutputStream, printer.getPrinter(), nonce);
        sendOrder(app, dataOutputStream, order, nonce);
        sendInvoice(app, dataOutputStream, invoice, nonce);
        sendPaymentTerminalInfo(app, dataOutputStream, paymentTerminalInfo, nonce);
        // commandOffset starts at firstCommandOffset and goes up by one per command, matching the
        // per-command offset used in sendLine.
        for (AbstractCommand command : transaction.getCommands()) {
            sendLine(app, dataOutputStream, command, nonce, commandOffset);
            commandOffset++;
        }
        end(dataOutputStream);
        sendTransaction(app, dataOutputStream, transaction, nonce);
        sendAction(app, dataOutputStream, action, nonce);
        // Reads only the first byte of the reply. read() gives a value from 0 to 255, or -1 when
        // the stream has ended.
        int responseCode = new BufferedInputStream(socket.getInputStream()).read();
        // Code 150 deselects the printer and shows a toast. Because 150 is not 200, the method
        // still throws below.
        if (responseCode == 150) {
            printer.setSelected(false);
            app.showToast(R.string.error_app_printer_deleted, 2, new Object[0]);
        }
        // Any code other than 200, including -1 from a closed stream, ends in an IOException with
        // no message.
        if (responseCode != 200) {
            throw new IOException();
        }
    }

    /**
     * The target address comes from the transaction's own device rather than a separate device
     * parameter. After the failurePrint broadcast come the transaction id and the alert type name.
     */
    public static void sendPrintFailure(Transaction transaction, POSlibApp app, AlertType alertType) throws IOException {
        DataOutputStream dataOutputStream;
        Socket socket = new Socket();
        socket.setSoTimeout(20000);
        socket.connect(new InetSocketAddress(transaction.getDevice().getIP(), AppPrinterConnection.APP_PORT), 10000);
        dataOutputStream = new DataOutputStream(socket.getOutputStream());
        int nonce = Integer.parseInt(app.getTerminalShortId());
        sendBroadcast(app, dataOutputStream, BroadcastMessageType.failurePrint, "4999");
        sendTransaction(app, dataOutputStream, transaction, nonce);
        sendAlertType(app, dataOutputStream, alertType, nonce);
        dataOutputStream.flush();
        dataOutputStream.close();
        socket.close();
    }

    /**
     * The field order differs from the other one-shot senders: response status, command id and
     * response text come first, and the transaction id comes last. A null or empty response is
     * sent as a single space.
     */
    public static void sendPrintIntent(POSlibApp app, ResponseStatus responseStatus, BistroDevice bistroDevice, Transaction transaction, UUID commandId, String response) throws IOException {
        DataOutputStream dataOutputStream;
        Socket socket = new Socket();
        socket.setSoTimeout(20000);
        socket.connect(new InetSocketAddress(bistroDevice.getIP(), AppPrinterConnection.APP_PORT), 10000);
        dataOutputStream = new DataOutputStream(socket.getOutputStream());
        int nonce = Integer.parseInt(app.getTerminalShortId());
        sendBroadcast(app, dataOutputStream, BroadcastMessageType.printIntent, "4999");
        sendResponseStatus(app, dataOutputStream, responseStatus, nonce);
        sendCommandId(app, dataOutputStream, commandId, nonce);
        sendNonEmptyText(app, dataOutputStream, response, nonce);
        sendTransaction(app, dataOutputStream, transaction, nonce);
        dataOutputStream.flush();
        dataOutputStream.close();
        socket.close();
    }

    public static void sendPrinter(POSlibApp app, DataOutputStream dataOutputStream, Printer printer, int nonce) throws IOException {
        byte[] encrypted;
        // If the printer's getPrinter() UUID is set, its string form is sent; otherwise the
        // printer's own id is sent. Both branches write the same length-prefixed frame, so the
        // receiver cannot tell which one was used.
        if (printer.getPrinter() != null) {
            synchronized (app.getCipher()) {
                encrypted = app.getCipher().encrypt(printer.getPrinter().toString(), nonce);
            }
            dataOutputStream.writeInt(encrypted.length);
            dataOutputStream.write(encrypted, 0, encrypted.length);
            return;
        }
        synchronized (app.getCipher()) {
            encrypted = app.getCipher().encrypt(printer.getId().toString(), nonce);
        }
        dataOutputStream.writeInt(encrypted.length);
        dataOutputStream.write(encrypted, 0, encrypted.length);
    }

    public static void sendPrinterApp(POSlibApp app, DataOutputStream dataOutputStream, UUID printerId, int nonce) throws IOException {
        sendPrinter(app, dataOutputStream, new Printer(printerId), nonce);
    }

    /**
     * Sends only the responseUnknown broadcast and the transaction id.
     */
    public static void sendResponseUnknown(POSlibApp app, BistroDevice bistroDevice, Transaction transaction) throws IOException {
        DataOutputStream dataOutputStream;
        Socket socket = new Socket();
        socket.setSoTimeout(20000);
        socket.connect(new InetSocketAddress(bistroDevice.getIP(), AppPrinterConnection.APP_PORT), 10000);
        dataOutputStream = new DataOutputStream(socket.getOutputStream());
        int nonce = Integer.parseInt(app.getTerminalShortId());
        sendBroadcast(app, dataOutputStream, BroadcastMessageType.responseUnknown, "4999");
        sendTransaction(app, dataOutputStream, transaction, nonce);
        dataOutputStream.flush();
        dataOutputStream.close();
        socket.close();
    }

    public static void sendTransaction(POSlibApp app, DataOutputStream dataOutputStream, Transaction transaction, int nonce) throws IOException {
        // A null transaction is sent as EMPTY_ID, so the field is always present.
        String uuid = transaction != null ? transaction.getId().toString() : EMPTY_ID;
        byte[] encrypted;
        synchronized (app.getCipher()) {
            encrypted = app.getCipher().encrypt(uuid, nonce);
        }
        dataOutputStream.writeInt(encrypted.length);
        dataOutputStream.write(encrypted, 0, encrypted.length);
    }

    public static void sendUserNotification(POSlibApp app, DataOutputStream dataOutputStream, UserNotification userNotification, int nonce) throws IOException, IllegalArgumentException, JSONException {
        // Needs a non-null notification; its JSON text is sent chunked.
        sendLine(app, dataOutputStream, userNotification.toJSONObject().toString(), nonce);
    }

    /**
     * Uses the same chunk framing as the command overload, but encrypts the line with the caller's
     * nonce unchanged and adds no command info in front.
     */
    public static void sendLine(POSlibApp app, DataOutputStream dataOutputStream, String line, int nonce) throws IOException {
        byte[] encrypted;
        synchronized (app.getCipher()) {
            encrypted = app.getCipher().encrypt(line, nonce);
        }
        // Same chunked framing as the command overload: for a 1024-byte ciphertext, fullChunks is 1
        // and lastChunkSize is 0, giving a full chunk and then an empty final chunk.
        int fullChunks = encrypted.length / 1024;
        int lastChunkSize = encrypted.length % 1024;
        for (int i = 0; i < fullChunks + 1; i++) {
            if (i == fullChunks) {
                dataOutputStream.writeInt(lastChunkSize);
                if (i == 0) {
                    dataOutputStream.writeInt(fullChunks);
                }
                dataOutputStream.write(encrypted, i * 1024, lastChunkSize);
            } else {
                dataOutputStream.writeInt(1024);
                if (i == 0) {
                    dataOutputStream.writeInt(fullChunks);
                }
                dataOutputStream.write(encrypted, i * 1024, 1024);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original exception object is
        // thrown unchanged. The RuntimeException return type only lets callers write "throw
        // rethrowUnchecked(e)".
        throw (T) thrown;
    }
}
