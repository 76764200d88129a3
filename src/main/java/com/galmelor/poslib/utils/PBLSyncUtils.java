/*
 * Sends order print events to every device in the app's network device list, encoding all events
 * into one JSON array string and posting it to each device as a separate task on the
 * SyncDeviceSignalingThread executor. sendToAllDevices does nothing while the device list is null
 * or a pusher connection is up, and moves the work off the caller's thread. A bad host, location
 * problem or I/O error removes that device through removeInactiveDevice; other exceptions are only
 * logged.
 */
package com.galmelor.poslib.utils;

import android.util.Log;

import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.OrderPrintEvent;
import com.galmelor.poslib.exceptions.LocationProblemException;
import com.galmelor.poslib.printer.app.PBAppConnectionUtils;
import com.galmelor.poslib.sync.SyncDeviceSignalingThread;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONArray;

public class PBLSyncUtils {
    public static final String logTag = "PBLSyncUtils";

    public static void sendToAllDevices(final POSlibApp main, final List<OrderPrintEvent> events) {
        if (main.getConnectedToNetworkDevices() == null
            || main.isPusherConnected())
        {
            return;
        }
        // An empty event list starts no thread.
        if (!events.isEmpty()) {
            new Thread(() -> {
                sendToNetworkDevices(main, events);
            }).start();
        }
    }

    public static void sendToNetworkDevices(POSlibApp main, List events) {
        // Checked again here because this public method may be called without going through
        // sendToAllDevices.
        final List<BistroDevice> devices = main.getConnectedToNetworkDevices();
        if (devices != null && !devices.isEmpty()) {
            try {
                JSONArray array = new JSONArray();
                for (Object event : events) {
                    // Every element must be an OrderPrintEvent; anything else fails the cast, and
                    // the catch then skips sending to all devices.
                    array.put(((OrderPrintEvent) event).toJSONObject());
                }
                final String eventsData = array.toString();
                if (eventsData.length() != 0) {
                    // Each device gets its own task sharing the same string, so a failure for one
                    // device does not stop sends to the others.
                    for (BistroDevice device: devices) {
                        SyncDeviceSignalingThread
                                .getExecutor().execute(() -> sendPrintEventToDevice(device, eventsData, main));
                    }
                }
            } catch (Exception ex) {
                Log.e(logTag, ex.toString(), ex);
            }
        }
    }

    public static void sendPrintEventToDevice(BistroDevice device, String eventsData, POSlibApp main) {
        try {
            PBAppConnectionUtils.sendOrderPrintEvent(device, eventsData, main);

        } catch (UnknownHostException ex) {
            Log.e(logTag, "bad url or network unavailable", ex);
            main.removeInactiveDevice(device);
        } catch (LocationProblemException ex) {
            Log.e(logTag, "unable to send OrderPrintEvent", ex);
            main.removeInactiveDevice(device);
        } catch (IOException ex) {
            main.removeInactiveDevice(device);
            Log.e(logTag, "unable to send OrderPrintEvent", ex);
        } catch (Exception ex) {
            // Any other error is logged but leaves the device in the list.
            Log.e(logTag, "unable to send OrderPrintEvent", ex);
        }
    }
}
