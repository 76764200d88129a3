/*
 * Sends one order to another device over TCP on port string 4998. The message is a broadcast
 * header listing the printers to send to, then the order type and the order's sections, each
 * encrypted and framed on its own, then a -1 terminator. run calls sendOrder once with no retry,
 * closes the socket again, then has the device update its availability. A failure logs the error,
 * removes the device from the app as inactive and asks the client thread to find it again.
 */
package com.galmelor.poslib.sync;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.enums.BroadcastMessageType;
import com.galmelor.poslib.enums.SendOrderType;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.PBLAppConnectionUtils;
import com.galmelor.poslib.utils.PBLCipherUtils;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLPrinterUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class SendOrderThread implements Runnable {

    public final String THREAD_NAME = SendOrderThread.class.getName();
    public final OrderJSONHelper orderHelper;
    /**
     * Created in the constructor and used for a single connect, so each instance can send only
     * once.
     */
    public final Socket socket;
    public final SendOrderType type;
    public final BistroDevice device;
    public final POSlibApp app;
    public final PBLCipherUtils cipherUtils;

    public SendOrderThread(OrderJSONHelper orderHelper, SendOrderType type, BistroDevice device, POSlibApp app) throws IOException {
        this.type = type;
        this.socket = new Socket();
        this.device = device;
        this.app = app;
        this.orderHelper = orderHelper;
        this.cipherUtils = app.getCipher();
    }

    public final void writeEnd(DataOutputStream outStream) {
        try {
            outStream.writeInt(-1);
        } catch (Throwable fault) {
            throw sneakyThrow(fault);
        }
    }

    /**
     * tag is added to the numeric terminal short id to form the encryption argument, so each
     * section uses a different value. Example: id 12 with tag 3 gives 15. The fragments use the
     * same layout as in SendCFDThread: 1024-byte frames, the full-fragment count after the first
     * length, and a last frame of remain bytes.
     */
    public final void writeEncrypted(DataOutputStream outStream, String payload, int tag) {
        try {
            byte[] array;
            synchronized (this.cipherUtils) {
                array = this.cipherUtils.encrypt(payload, Integer.valueOf(this.app.getTerminalShortId()) + tag);
            }
            int array_length = (array.length / 1024) + 1;
            int bytesRead = array.length / 1024;
            int remain = array.length % 1024;
            for (int i = 0; i < array_length; i++) {
                if (i == bytesRead) {//last payload fragment
                    outStream.writeInt(remain);//sends length of the remaining payload fragment
                    if (i == 0) {
                        outStream.writeInt(bytesRead);//send how many fragments
                    }
                    outStream.write(array, i * 1024, remain);
                } else {//sending 1024 byte fragments
                    outStream.writeInt(1024);
                    if (i == 0) {
                        outStream.writeInt(bytesRead);//send how many fragments
                    }
                    outStream.write(array, i * 1024, 1024);
                }
            }
        } catch (Throwable fault) {
            // Checked IOExceptions pass through unchanged, so sendOrder's catch still sees them
            // even though this method declares none.
            throw sneakyThrow(fault);
        }
    }
    public final void sendOrder(SendOrderType type) {
        try {
            long time = System.currentTimeMillis();
            String ip = PBLNetworkUtils.getIPAddress(true);
            BroadcastObject broadcastObject = new BroadcastObject(ip, "4998", this.app.getTerminalShortId(), BroadcastMessageType.orderData, this.app.getLocationId(), PBLPrinterUtils.retrievePrintersToSend(this.app), null, this.app);

            this.socket.setSoTimeout(20000);
            this.socket.connect(new InetSocketAddress(this.device.getIP(), Integer.valueOf("4998").intValue()), 10000);
            DataOutputStream outputStream = new DataOutputStream(this.socket.getOutputStream());
            byte[] array = broadcastObject.toString().getBytes(StandardCharsets.UTF_8);
            this.device.setBlocked(true);
            PBLAppConnectionUtils.sendBroadCastObject(outputStream, array);
            // The type always goes first with tag 0 and the order follows with tag 1. For REMOVE
            // only the terminator follows. Otherwise tags 2 to 13 carry the twelve related arrays
            // in this fixed order.
            writeEncrypted(outputStream, type.toString(), 0);
            writeEncrypted(outputStream, this.orderHelper.getObjectOrder(), 1);
            if (!type.equals(SendOrderType.REMOVE)) {
                writeEncrypted(outputStream, this.orderHelper.getObjectOrderAppliedDiscountArray(), 2);
                writeEncrypted(outputStream, this.orderHelper.getObjectOrderItemArray(), 3);
                writeEncrypted(outputStream, this.orderHelper.getObjectOrderPaymentsArray(), 4);
                writeEncrypted(outputStream, this.orderHelper.getObjectOrderItemIngredientArray(), 5);
                writeEncrypted(outputStream, this.orderHelper.getObjectAppliedDiscountArray(), 6);
                writeEncrypted(outputStream, this.orderHelper.getObjectOrderTaxTotalizersArray(), 7);
                writeEncrypted(outputStream, this.orderHelper.getObjectOrderClientsArray(), 8);
                writeEncrypted(outputStream, this.orderHelper.getObjectOrderSetMemebersArray(), 9);
                writeEncrypted(outputStream, this.orderHelper.getObjectNotesArray(), 10);
                writeEncrypted(outputStream, this.orderHelper.getObjectInvoicesArray(), 11);
                writeEncrypted(outputStream, this.orderHelper.getObjectInvoiceOrdersArray(), 12);
                writeEncrypted(outputStream, this.orderHelper.getObjectReservationArray(), 13);
            }
            writeEnd(outputStream);
            outputStream.flush();
            outputStream.close();
            this.socket.close();
            Log.i(this.THREAD_NAME, "Sending time: " + (System.currentTimeMillis() - time));
        } catch (Exception e) {
            // Also catches the unchecked rethrows from writeEncrypted and writeEnd, so any failure
            // in connecting or writing ends here.
            Log.e(this.THREAD_NAME, "unable to to flat-sync payment", e);
            this.app.removeInactiveDevice(this.device);
            ClientThread.getClientThread(this.app).runFindOne(this.device.getIP());
        }
    }

    @Override
    public void run() {
        PBLUtils.setThreadName(this);
        sendOrder(this.type);
        try {
            // Closing again covers the case where sendOrder failed before its own close. The
            // IOException is ignored.
            this.socket.close();
        } catch (IOException e) {
        }
        // Runs whether the send succeeded or not.
        this.device.updateAvailability();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(fault).
        throw (T) thrown;
    }
}
