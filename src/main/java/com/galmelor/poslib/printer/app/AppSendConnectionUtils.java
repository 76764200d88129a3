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
    public static void sendAlertType(POSlibApp pBlibApp, DataOutputStream dataOutputStream, AlertType alertType, int i) {
        try {
            byte[] encrypted;
            // Every encrypt call locks on the shared cipher object, since the same instance is
            // used by all senders and threads.
            synchronized (pBlibApp.getCipher()) {
                encrypted = pBlibApp.getCipher().encrypt(alertType.name(), i);
            }
            // Each simple field is framed as a 4-byte big-endian length followed by the ciphertext
            // bytes.
            dataOutputStream.writeInt(encrypted.length);
            dataOutputStream.write(encrypted, 0, encrypted.length);
        } catch (IOException e) {
            // IOException leaves as an unchecked throw, so callers do not declare it but still
            // receive the original exception.
            throw rethrowUnchecked(e);
        }
    }

    public static void sendOrderPrintType(POSlibApp pBlibApp, DataOutputStream dataOutputStream, OrderPrintType orderPrintType, int i) {
        try {
            byte[] encrypted;
            synchronized (pBlibApp.getCipher()) {
                encrypted = pBlibApp.getCipher().encrypt(orderPrintType.name(), i);
            }
            dataOutputStream.writeInt(encrypted.length);
            dataOutputStream.write(encrypted, 0, encrypted.length);
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Opens a fresh connection with a 10 s connect timeout and a 20 s read timeout, and sends the
     * header and then the transaction id.
     */
    public static void sendQueuedTransaction(POSlibApp pBlibApp, BistroDevice bistroDevice, Transaction transaction) {
        try {
            DataOutputStream dataOutputStream;
            Socket socket = new Socket();
            socket.setSoTimeout(20000);
            socket.connect(new InetSocketAddress(bistroDevice.getIP(), Integer.parseInt("4999")), 10000);
            dataOutputStream = new DataOutputStream(socket.getOutputStream());
            // The terminal short id has to parse as an int; it is the key value for every field
            // after the header, and a non-numeric id throws NumberFormatException.
            int parseInt = Integer.parseInt(pBlibApp.getTerminalShortId());
            sendBroadcast(pBlibApp, dataOutputStream, BroadcastMessageType.transactionInQueue, "4999");
            sendTransaction(pBlibApp, dataOutputStream, transaction, parseInt);
            dataOutputStream.flush();
            dataOutputStream.close();
            socket.close();
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * -1 marks the end of the command list; a real length prefix is never negative, so the reader
     * can tell the two apart.
     */
    public static void end(DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.writeInt(-1);
    }

    /**
     * A null or empty string is replaced by a single space, so the ciphertext the cipher produces
     * always has some input behind it.
     */
    public static void sendNonEmptyText(POSlibApp pBlibApp, DataOutputStream dataOutputStream, String str, int i) {
        try {
            if (str == null || str.isEmpty()) {
                str = " ";
            }
            byte[] encrypted;
            synchronized (pBlibApp.getCipher()) {
                encrypted = pBlibApp.getCipher().encrypt(str, i);
            }
            dataOutputStream.writeInt(encrypted.length);
            dataOutputStream.write(encrypted, 0, encrypted.length);
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void sendResponseStatus(POSlibApp pBlibApp, DataOutputStream dataOutputStream, ResponseStatus responseStatus, int i) {
        try {
            byte[] encrypted;
            synchronized (pBlibApp.getCipher()) {
                encrypted = pBlibApp.getCipher().encrypt(responseStatus.name(), i);
            }
            dataOutputStream.writeInt(encrypted.length);
            dataOutputStream.write(encrypted, 0, encrypted.length);
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void sendBooleanFlag(POSlibApp pBlibApp, DataOutputStream dataOutputStream, boolean z, int i) {
        try {
            byte[] encrypted;
            synchronized (pBlibApp.getCipher()) {
                encrypted = pBlibApp.getCipher().encrypt(String.valueOf(z), i);
            }
            dataOutputStream.writeInt(encrypted.length);
            dataOutputStream.write(encrypted, 0, encrypted.length);
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        }
    }

    public static void sendAction(POSlibApp pBlibApp, DataOutputStream dataOutputStream, String str, int i) throws IOException {
        byte[] encrypted;
        synchronized (pBlibApp.getCipher()) {
            encrypted = pBlibApp.getCipher().encrypt(str, i);
        }
        dataOutputStream.writeInt(encrypted.length);
        dataOutputStream.write(encrypted, 0, encrypted.length);
    }

    public static void sendBroadcast(POSlibApp pBlibApp, DataOutputStream dataOutputStream, BroadcastMessageType broadcastMessageType, String str) throws IOException {
        String iPAddress = PBLNetworkUtils.getIPAddress(true);
        // The broadcast header is sent unencrypted, as UTF-8 JSON text, before any encrypted
        // field.
        PBLAppConnectionUtils.sendBroadCastObject(dataOutputStream, new BroadcastObject(iPAddress, str, pBlibApp.getTerminalShortId(), broadcastMessageType, pBlibApp.getLocationId(), PBLPrinterUtils.retrievePrintersToSend(pBlibApp), null, pBlibApp).toString().getBytes("UTF8"));
    }

    public static void sendCommandId(POSlibApp pBlibApp, DataOutputStream dataOutputStream, UUID uuid, int i) throws IOException {
        String uuid2 = uuid.toString();
        byte[] encrypted;
        synchronized (pBlibApp.getCipher()) {
            encrypted = pBlibApp.getCipher().encrypt(uuid2, i);
        }
        dataOutputStream.writeInt(encrypted.length);
        dataOutputStream.write(encrypted, 0, encrypted.length);
    }

    public static void sendInvoice(POSlibApp pBlibApp, DataOutputStream dataOutputStream, Invoice invoice, int i) throws IOException, IllegalArgumentException, JSONException {
        if (invoice != null) {
            JSONObject jSONObject = invoice.toJSONObject();
            // The sync order is added as an extra key that toJSONObject does not produce.
            jSONObject.put("sync_order_column", invoice.getSyncOrder());
            sendLine(pBlibApp, dataOutputStream, jSONObject.toString(), i);
            return;
        }
        // The all-4 UUID string is sent in place of a missing value so the receiver still reads
        // one field in this position; sendOrder, sendTransaction and sendPaymentTerminalInfo use
        // it the same way.
        sendLine(pBlibApp, dataOutputStream, "44444444-4444-4444-4444-444444444444", i);
    }

    public static void sendKitchenAlert(POSlibApp pBlibApp, DataOutputStream dataOutputStream, KitchenAlert kitchenAlert, int i) throws IOException, IllegalArgumentException, JSONException {
        sendLine(pBlibApp, dataOutputStream, kitchenAlert.toJSONObject().toString(), i);
    }

    public static void sendLine(POSlibApp pBlibApp, DataOutputStream dataOutputStream, AbstractCommand abstractCommand, int i, int i2) throws IOException {
        String commandInfo = AppConnectionUtils.getCommandInfo(abstractCommand);
        byte[] encrypted;
        synchronized (pBlibApp.getCipher()) {
            // The key argument is i + i2, so each command in a transaction is encrypted with a
            // value one higher than the command before it; the receiver has to use the same offset
            // for every command.
            encrypted = pBlibApp.getCipher().encrypt(commandInfo + abstractCommand.getMessage(), i + i2);
        }
        // Worked example: a 2500-byte ciphertext gives length 2 and length2 452, so the loop sends
        // chunks of 1024, 1024 and 452 bytes.
        int length = encrypted.length / 1024;
        int length2 = encrypted.length % 1024;
        // The loop always runs length + 1 times, so a ciphertext whose size is an exact multiple
        // of 1024 ends with a zero-length chunk, and an empty one still sends a single chunk
        // header.
        for (int i3 = 0; i3 < length + 1; i3++) {
            // Each chunk is prefixed by its own size; only the first chunk also carries the count
            // of full 1024-byte chunks, written after its size, so a reader can tell how many
            // chunks follow.
            if (i3 == length) {
                dataOutputStream.writeInt(length2);
                if (i3 == 0) {
                    dataOutputStream.writeInt(length);
                }
                dataOutputStream.write(encrypted, i3 * 1024, length2);
            } else {
                dataOutputStream.writeInt(1024);
                if (i3 == 0) {
                    dataOutputStream.writeInt(length);
                }
                dataOutputStream.write(encrypted, i3 * 1024, 1024);
            }
        }
    }

    public static void sendOrder(POSlibApp pBlibApp, DataOutputStream dataOutputStream, Order order, int i) throws IOException {
        String uuid = order != null ? order.getId().toString() : "44444444-4444-4444-4444-444444444444";
        byte[] encrypted;
        synchronized (pBlibApp.getCipher()) {
            encrypted = pBlibApp.getCipher().encrypt(uuid, i);
        }
        dataOutputStream.writeInt(encrypted.length);
        dataOutputStream.write(encrypted, 0, encrypted.length);
    }

    public static void sendOrderPrintEvent(POSlibApp pBlibApp, DataOutputStream dataOutputStream, String str, int i) throws IOException {
        sendLine(pBlibApp, dataOutputStream, str, i);
    }

    public static void sendPartsCount(DataOutputStream dataOutputStream, int i) throws IOException {
        dataOutputStream.writeInt(i);
    }

    public static void sendPaymentTerminalInfo(POSlibApp pBlibApp, DataOutputStream dataOutputStream, PaymentTerminalInfo paymentTerminalInfo, int i) throws IOException, IllegalArgumentException, JSONException {
        if (paymentTerminalInfo != null) {
            sendLine(pBlibApp, dataOutputStream, paymentTerminalInfo.toString(), i);
        } else {
            sendLine(pBlibApp, dataOutputStream, "44444444-4444-4444-4444-444444444444", i);
        }
    }

    /**
     * Field order after the header is transaction, status, print type, flag; the receiver reads
     * them in that order.
     */
    public static void sendPrintConfirmation(POSlibApp pBlibApp, ResponseStatus responseStatus, BistroDevice bistroDevice, Transaction transaction, OrderPrintType orderPrintType, boolean z) throws IOException {
        DataOutputStream dataOutputStream;
        Socket socket = new Socket();
        socket.setSoTimeout(20000);
        socket.connect(new InetSocketAddress(bistroDevice.getIP(), Integer.parseInt("4999")), 10000);
        dataOutputStream = new DataOutputStream(socket.getOutputStream());
        int parseInt = Integer.parseInt(pBlibApp.getTerminalShortId());
        sendBroadcast(pBlibApp, dataOutputStream, BroadcastMessageType.confirmPrint, "4999");
        sendTransaction(pBlibApp, dataOutputStream, transaction, parseInt);
        sendResponseStatus(pBlibApp, dataOutputStream, responseStatus, parseInt);
        sendOrderPrintType(pBlibApp, dataOutputStream, orderPrintType, parseInt);
        sendBooleanFlag(pBlibApp, dataOutputStream, z, parseInt);
        dataOutputStream.flush();
        dataOutputStream.close();
        socket.close();
    }

    /**
     * The send order is part of the protocol: header, printer, order, invoice, terminal info,
     * commands, -1 end marker, transaction id, action. Reordering these desynchronises the
     * receiver.
     */
    public static void sendPrintData(POSlibApp pBlibApp, Socket socket, DataOutputStream dataOutputStream, Transaction transaction, Printer printer, int i, int i2, Order order, Invoice invoice, PaymentTerminalInfo paymentTerminalInfo, String str) throws Exception {
        // The broadcast header announces port "4998" here, while the standalone messages connect
        // to and announce "4999".
        sendBroadcast(pBlibApp, dataOutputStream, BroadcastMessageType.printData, "4998");
        int i3 = i2;
        sendPrinterApp(pBlibApp, dataOutputStream, printer.getPrinter(), i);
        sendOrder(pBlibApp, dataOutputStream, order, i);
        sendInvoice(pBlibApp, dataOutputStream, invoice, i);
        sendPaymentTerminalInfo(pBlibApp, dataOutputStream, paymentTerminalInfo, i);
        // i3 starts at i2 and goes up by one per command, matching the per-command offset used in
        // sendLine.
        for (AbstractCommand command : transaction.getCommands()) {
            sendLine(pBlibApp, dataOutputStream, command, i, i3);
            i3++;
        }
        end(dataOutputStream);
        sendTransaction(pBlibApp, dataOutputStream, transaction, i);
        sendAction(pBlibApp, dataOutputStream, str, i);
        // Only one response byte is read. 200 means success; 150 also deselects the printer and
        // shows a toast before throwing; any other value, including -1 at end of stream, throws
        // IOException.
        int read = new BufferedInputStream(socket.getInputStream()).read();
        if (read == 150) {
            printer.setSelected(false);
            pBlibApp.showToast(R.string.error_app_printer_deleted, 2, new Object[0]);
        }
        if (read != 200) {
            throw new IOException();
        }
    }

    /**
     * The target device comes from the transaction itself rather than from a separate parameter.
     */
    public static void sendPrintFailure(Transaction transaction, POSlibApp pBlibApp, AlertType alertType) throws IOException {
        DataOutputStream dataOutputStream;
        Socket socket = new Socket();
        socket.setSoTimeout(20000);
        socket.connect(new InetSocketAddress(transaction.getDevice().getIP(), Integer.parseInt("4999")), 10000);
        dataOutputStream = new DataOutputStream(socket.getOutputStream());
        int parseInt = Integer.parseInt(pBlibApp.getTerminalShortId());
        sendBroadcast(pBlibApp, dataOutputStream, BroadcastMessageType.failurePrint, "4999");
        sendTransaction(pBlibApp, dataOutputStream, transaction, parseInt);
        sendAlertType(pBlibApp, dataOutputStream, alertType, parseInt);
        dataOutputStream.flush();
        dataOutputStream.close();
        socket.close();
    }

    /**
     * This message uses a different order from the others: status, command id, text, and the
     * transaction last.
     */
    public static void sendPrintIntent(POSlibApp pBlibApp, ResponseStatus responseStatus, BistroDevice bistroDevice, Transaction transaction, UUID uuid, String str) throws IOException {
        DataOutputStream dataOutputStream;
        Socket socket = new Socket();
        socket.setSoTimeout(20000);
        socket.connect(new InetSocketAddress(bistroDevice.getIP(), Integer.parseInt("4999")), 10000);
        dataOutputStream = new DataOutputStream(socket.getOutputStream());
        int parseInt = Integer.parseInt(pBlibApp.getTerminalShortId());
        sendBroadcast(pBlibApp, dataOutputStream, BroadcastMessageType.printIntent, "4999");
        sendResponseStatus(pBlibApp, dataOutputStream, responseStatus, parseInt);
        sendCommandId(pBlibApp, dataOutputStream, uuid, parseInt);
        sendNonEmptyText(pBlibApp, dataOutputStream, str, parseInt);
        sendTransaction(pBlibApp, dataOutputStream, transaction, parseInt);
        dataOutputStream.flush();
        dataOutputStream.close();
        socket.close();
    }

    public static void sendPrinter(POSlibApp pBlibApp, DataOutputStream dataOutputStream, Printer printer, int i) throws IOException {
        byte[] encrypted;
        // A printer whose printer UUID is set sends that UUID; otherwise its own id is sent.
        if (printer.getPrinter() != null) {
            synchronized (pBlibApp.getCipher()) {
                encrypted = pBlibApp.getCipher().encrypt(printer.getPrinter().toString(), i);
            }
            dataOutputStream.writeInt(encrypted.length);
            dataOutputStream.write(encrypted, 0, encrypted.length);
            return;
        }
        synchronized (pBlibApp.getCipher()) {
            encrypted = pBlibApp.getCipher().encrypt(printer.getId().toString(), i);
        }
        dataOutputStream.writeInt(encrypted.length);
        dataOutputStream.write(encrypted, 0, encrypted.length);
    }

    public static void sendPrinterApp(POSlibApp pBlibApp, DataOutputStream dataOutputStream, UUID uuid, int i) throws IOException {
        sendPrinter(pBlibApp, dataOutputStream, new Printer(uuid), i);
    }

    public static void sendResponseUnknown(POSlibApp pBlibApp, BistroDevice bistroDevice, Transaction transaction) throws IOException {
        DataOutputStream dataOutputStream;
        Socket socket = new Socket();
        socket.setSoTimeout(20000);
        socket.connect(new InetSocketAddress(bistroDevice.getIP(), Integer.parseInt("4999")), 10000);
        dataOutputStream = new DataOutputStream(socket.getOutputStream());
        int parseInt = Integer.parseInt(pBlibApp.getTerminalShortId());
        sendBroadcast(pBlibApp, dataOutputStream, BroadcastMessageType.responseUnknown, "4999");
        sendTransaction(pBlibApp, dataOutputStream, transaction, parseInt);
        dataOutputStream.flush();
        dataOutputStream.close();
        socket.close();
    }

    public static void sendTransaction(POSlibApp pBlibApp, DataOutputStream dataOutputStream, Transaction transaction, int i) throws IOException {
        String uuid = transaction != null ? transaction.getId().toString() : "44444444-4444-4444-4444-444444444444";
        byte[] encrypted;
        synchronized (pBlibApp.getCipher()) {
            encrypted = pBlibApp.getCipher().encrypt(uuid, i);
        }
        dataOutputStream.writeInt(encrypted.length);
        dataOutputStream.write(encrypted, 0, encrypted.length);
    }

    public static void sendUserNotification(POSlibApp pBlibApp, DataOutputStream dataOutputStream, UserNotification userNotification, int i) throws IOException, IllegalArgumentException, JSONException {
        sendLine(pBlibApp, dataOutputStream, userNotification.toJSONObject().toString(), i);
    }

    public static void sendLine(POSlibApp pBlibApp, DataOutputStream dataOutputStream, String str, int i) throws IOException {
        byte[] encrypted;
        synchronized (pBlibApp.getCipher()) {
            encrypted = pBlibApp.getCipher().encrypt(str, i);
        }
        // Same chunked framing as the command overload: for a 1024-byte ciphertext, length is 1
        // and length2 is 0, giving a full chunk and then an empty final chunk.
        int length = encrypted.length / 1024;
        int length2 = encrypted.length % 1024;
        for (int i2 = 0; i2 < length + 1; i2++) {
            if (i2 == length) {
                dataOutputStream.writeInt(length2);
                if (i2 == 0) {
                    dataOutputStream.writeInt(length);
                }
                dataOutputStream.write(encrypted, i2 * 1024, length2);
            } else {
                dataOutputStream.writeInt(1024);
                if (i2 == 0) {
                    dataOutputStream.writeInt(length);
                }
                dataOutputStream.write(encrypted, i2 * 1024, 1024);
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
