/*
 * Sends kitchen alerts, progress-status strings and user notifications from this terminal to other
 * devices on the local network. Each send method opens a fresh TCP socket to the device's IP on
 * port 4999. Through AppSendConnectionUtils it writes a broadcast header of the given message
 * type, the payload and an end marker, then closes. The Safely wrappers log and swallow any
 * exception. The fan-out methods queue one wrapped send per connected device on the
 * SyncDeviceSignalingThread executor, so callers return without waiting on the network.
 */
package com.galmelor.poslib.utils;

import android.content.Intent;
import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.KitchenAlert;
import com.galmelor.poslib.db.beans.UserNotification;
import com.galmelor.poslib.enums.BroadcastMessageType;
import com.galmelor.poslib.printer.app.AppSendConnectionUtils;
import com.galmelor.poslib.sync.SyncDeviceSignalingThread;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

public class PBLAppConnectionUtils {

    /**
     * Matches on terminal short id rather than object identity, and entries with a null id never
     * match. On a match it copies the newcomer's printers, key, IP and Bluetooth address onto the
     * existing entry and refreshes its availability, so the call both tests and updates.
     */
    public static boolean collectionsContains(Collection<BistroDevice> collection, BistroDevice device) {
        for( BistroDevice bd : collection ) {
            if( bd.getTerminalShortId() != null && bd.getTerminalShortId().equals(device.getTerminalShortId()) ) {
                bd.updateAvailability();
                bd.setAddedPrintersToThisDevice(device.getAddedPrintersToThisDevice());
                bd.setKey(device.getKey());
                bd.setIP(device.getIP());
                bd.setBTAddress(device.getBTAddress());
                return true;
            }
        }

        return false;
    }

    /**
     * Catches every exception, so the task run on the executor never throws; all three wrappers
     * log the same message text.
     */
    public static void sendKitchenAlertSafely(final BistroDevice bistroDevice, final KitchenAlert orderHeader, final POSlibApp app) {
        try {
            sendKitchenAlert(bistroDevice, orderHeader, app);
        } catch (Exception e) {
            Log.e(PBLAppConnectionUtils.class.getName(), "unable to send OrderPrintEvent", e);
        }
    }

    public static void sendProgressStatusUpdateSafely(final BistroDevice bistroDevice, final String progressStatus, final POSlibApp app) {
        try {
            sendProgressStatusUpdate(bistroDevice, progressStatus, app);
        } catch (Exception e) {
            Log.e(PBLAppConnectionUtils.class.getName(), "unable to send OrderPrintEvent", e);
        }
    }

    public static void sendUserNotificationSafely(final BistroDevice bistroDevice, final UserNotification userNotification, final POSlibApp app) {
        try {
            sendUserNotification(bistroDevice, userNotification, app);
        } catch (Exception e) {
            Log.e(PBLAppConnectionUtils.class.getName(), "unable to send OrderPrintEvent", e);
        }
    }

    /**
     * Splits bData into 1024-byte chunks, each preceded by two ints: that chunk's size and the
     * count of full chunks. A final remainder chunk is always written, even when empty. For
     * example, 2500 bytes gives length 2 and rest 452, so the frames are (1024,2), (1024,2) and
     * (452,2); 2048 bytes ends with a (0,2) frame carrying no data.
     */
    public static void sendBroadCastObject(DataOutputStream stream, byte[] bData) throws IOException {
        int chunk = 1024;
        int length = bData.length / chunk;
        int rest = bData.length % chunk;

        for (int i = 0; i < length + 1; i++) {
            if (i == length) {
                stream.writeInt(rest);
                stream.writeInt(length);
                stream.write(bData, i * chunk, rest);
            } else {
                stream.writeInt(chunk);
                stream.writeInt(length);
                stream.write(bData, i * chunk, chunk);
            }

            stream.flush();
        }
    }

    public static void sendKitchenAlert(BistroDevice bistroDevice, KitchenAlert orderHeader, POSlibApp app) throws IOException, IllegalArgumentException, JSONException {
        // The read timeout is 20 s and the connect timeout 10 s; the port is parsed from "4999",
        // and the same string is passed as the header's port argument.
        Socket socket = new Socket();
        socket.setSoTimeout(20 * 1000);
        socket.connect(new InetSocketAddress(bistroDevice.getIP(), Integer.parseInt("4999")), 10 * 1000);
        DataOutputStream stream = new DataOutputStream(socket.getOutputStream());

        // Holds this app's own terminal short id as an int; a non-numeric id throws
        // NumberFormatException before anything is written.
        int destinationTerminalShortId = Integer.parseInt(app.getTerminalShortId());

        // The header, payload and end marker must be written in this order on the same stream.
        AppSendConnectionUtils.sendBroadcast(app, stream, BroadcastMessageType.kitchen_alert, "4999");
        AppSendConnectionUtils.sendKitchenAlert(app, stream, orderHeader, destinationTerminalShortId);
        AppSendConnectionUtils.end(stream);

        stream.flush();
        stream.close();
        socket.close();
    }

    /**
     * Each device gets its own executor task that shares the same alert, so sends run
     * independently and their failures are logged by the Safely wrapper. The catch here only sees
     * errors raised while queuing, such as a rejected execution.
     */
    public static void sendKitchenAlertToOtherDevices(final POSlibApp app, final KitchenAlert orderHeader) {
        List<BistroDevice> devicesToSend = app.getConnectedToNetworkDevices();

        if( devicesToSend != null ) {
            try {
                if (devicesToSend != null && !devicesToSend.isEmpty()) {
                    for (final BistroDevice bistroDevice : devicesToSend) {
                        SyncDeviceSignalingThread.getExecutor().execute(() -> sendKitchenAlertSafely(bistroDevice, orderHeader, app));
                    }
                }
            } catch (Exception e) {
                Log.e(PBLAppConnectionUtils.class.getName(), e.toString(), e);
            }
        }
    }

    /**
     * Uses the same fan-out as for kitchen alerts, carrying a plain progress-status string.
     */
    public static void sendProgressStatusToAllDevices(String progressStatus, final POSlibApp app) {
        List<BistroDevice> devicesToSend = app.getConnectedToNetworkDevices();

        if( devicesToSend != null ) {
            try {
                if (devicesToSend != null && !devicesToSend.isEmpty()) {
                    for (final BistroDevice bistroDevice : devicesToSend) {
                        SyncDeviceSignalingThread.getExecutor().execute(() -> sendProgressStatusUpdateSafely(bistroDevice, progressStatus, app));
                    }
                }
            } catch (Exception e) {
                Log.e(PBLAppConnectionUtils.class.getName(), e.toString(), e);
            }
        }
    }

    /**
     * Works like sendKitchenAlert but writes the status with sendLine under the
     * progressStatusUpdate type, and declares no JSONException.
     */
    public static void sendProgressStatusUpdate(BistroDevice bistroDevice, String progressStatus, POSlibApp app) throws IOException, IllegalArgumentException {
        Socket socket = new Socket();
        socket.setSoTimeout(20 * 1000);
        socket.connect(new InetSocketAddress(bistroDevice.getIP(), Integer.parseInt("4999")), 10 * 1000);
        DataOutputStream stream = new DataOutputStream(socket.getOutputStream());

        int destinationTerminalShortId = Integer.parseInt(app.getTerminalShortId());

        AppSendConnectionUtils.sendBroadcast(app, stream, BroadcastMessageType.progressStatusUpdate, "4999");
        AppSendConnectionUtils.sendLine(app, stream, progressStatus, destinationTerminalShortId);
        AppSendConnectionUtils.end(stream);

        stream.flush();
        stream.close();
        socket.close();
    }

    public static void sendUserNotification(BistroDevice bistroDevice, UserNotification userNotification, POSlibApp app) throws IOException, IllegalArgumentException, JSONException {
        Socket socket = new Socket();
        socket.setSoTimeout(20 * 1000);
        socket.connect(new InetSocketAddress(bistroDevice.getIP(), Integer.parseInt("4999")), 10 * 1000);
        DataOutputStream stream = new DataOutputStream(socket.getOutputStream());

        int destinationTerminalShortId = Integer.parseInt(app.getTerminalShortId());

        AppSendConnectionUtils.sendBroadcast(app, stream, BroadcastMessageType.userNotification, "4999");
        AppSendConnectionUtils.sendUserNotification(app, stream, userNotification, destinationTerminalShortId);
        AppSendConnectionUtils.end(stream);

        stream.flush();
        stream.close();
        socket.close();
    }

    /**
     * When the pusher connection is up, only a sync_on_demand broadcast intent is sent and
     * userNotification is not passed on directly. Otherwise the notification goes to each
     * connected device over the local network.
     */
    public static void sendUserNotificationToOtherDevices(final POSlibApp app, final UserNotification userNotification) {
        if( app.isPusherConnected() ) {
            app.sendBroadcast(new Intent("sync_on_demand"));
        } else {
            List<BistroDevice> devicesToSend = app.getConnectedToNetworkDevices();

            if (devicesToSend != null) {
                try {
                    if (devicesToSend != null && !devicesToSend.isEmpty()) {
                        for (final BistroDevice bistroDevice : devicesToSend) {
                            SyncDeviceSignalingThread.getExecutor().execute(() -> sendUserNotificationSafely(bistroDevice, userNotification, app));
                        }
                    }
                } catch (Exception e) {
                    Log.e(PBLAppConnectionUtils.class.getName(), e.toString(), e);
                }
            }
        }
    }

}
