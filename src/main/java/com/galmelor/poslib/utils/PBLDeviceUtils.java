/*
 * Static helpers that find the peripherals configured for one terminal and drive them by sending
 * actions to the app's printer service. Most lookups build a WHERE clause from the active,
 * selected, device_type, protocol and terminal_short_id columns and pass it to DeviceTableWelroRia
 * or PrinterTableWelroRia, with the terminal id passed through escapeSqlValue first. Start, stop
 * and disconnect requests put the Device in a Bundle under bundle_device and go out through
 * sendPrinterIntent, so the receiving service does the device work. Customer-display messages go
 * out to network, Bluetooth and local-socket targets, with the network and Bluetooth sends queued
 * on the CFD executor from SyncDevicesContentThread.
 */
package com.galmelor.poslib.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.nfc.NfcManager;
import android.os.Bundle;
import android.util.Pair;

import com.google.gson.Gson;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.PrinterCommands;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.db.beans.Order;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.enums.PaymentTerminalCount;
import com.galmelor.poslib.enums.Target;
import com.galmelor.poslib.interfaces.OnPrinterAndDeviceUsbListener;
import com.galmelor.poslib.sync.SendBTCFDResponseThread;
import com.galmelor.poslib.sync.SendBTCFDThread;
import com.galmelor.poslib.sync.SendCFDThread;
import com.galmelor.poslib.sync.SyncDevicesContentThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.welroria.generated.DeviceTableWelroRia;
import org.welroria.generated.PrinterTableWelroRia;

public class PBLDeviceUtils implements Constants, PrinterCommands {

    /**
     * Filled once by the static block below when the class loads and held in one shared ArrayList,
     * so any code that adds to it changes what every reader of the list sees.
     */
    public static final List<Pair<Integer, Integer>> DEVICE_BLACKLIST = new ArrayList<>();
    public static final Gson GSON = new Gson();

    static {
        DEVICE_BLACKLIST.add(new Pair<>(0x0408, 0x3003));
        DEVICE_BLACKLIST.add(new Pair<>(0x0424, 0xec00));
        DEVICE_BLACKLIST.add(new Pair<>(0x13D3, 0x3362));
        DEVICE_BLACKLIST.add(new Pair<>(0x227D, 0x0103));
        DEVICE_BLACKLIST.add(new Pair<>(0x05E3, 0x0610));
        DEVICE_BLACKLIST.add(new Pair<>(0x1D6B, 0x0002));
        DEVICE_BLACKLIST.add(new Pair<>(0x0BDA, 0x573E));
        DEVICE_BLACKLIST.add(new Pair<>(0x25AA, 0x8882));
        DEVICE_BLACKLIST.add(new Pair<>(0x2149, 0x36B2));
    }

    /**
     * Bridge through which most device actions in this class reach the service via the same
     * POSlibApp entry point; the scale connect path in connectWithDevice starts its service
     * directly instead.
     */
    public static void sendPrinterIntent(String action, Bundle bundle, POSlibApp context) {
        context.sendPrinterIntents(action, bundle);
    }

    /**
     * Persists tmpDevice with the current date only when isDeviceAdded finds no match in the
     * supplied list, so the caller must pass the devices already stored for duplicates to be
     * skipped. Unlike persistDevice, it sends no change broadcast.
     */
    public static void addDevice(Context context, Device tmpDevice, List<Device> devices){
        if(!isDeviceAdded(tmpDevice, context, devices))
            tmpDevice.persistWithTime(PBLDateUtils.getDate());
    }

    /**
     * Barcode, card reader, pan and nfc devices go through startDeviceThread without the check
     * flag. A scale instead gets an explicit service start with the weight-check action. Any other
     * type, such as qr_code or payment_terminal, is ignored here.
     */
    public static void connectWithDevice(POSlibApp app, Device device){
        switch (device.getType()){
            case barcode:
            case card_reader:
            case pan:
            case nfc:
                startDeviceThread(app, device);
                break;
            case scale:
                Intent scaleIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bundle_device", device);

                // setClass makes the intent explicit, so it is delivered to the service class
                // returned by app.getPrinterService() rather than resolved by action.
                scaleIntent.setAction("org.railwaymen.galmelor.printer.ACTION_WEIGHT_THREAD_CHECK")
                        .setClass(app, app.getPrinterService())
                        .putExtras(bundle);

                app.startService(scaleIntent);
                break;
        }
    }

    /**
     * Walks this terminal's active devices and acts only on those marked selected. Card readers,
     * barcodes and pans start directly, and scales go through connectWithDevice to get the check
     * action. Nfc devices start only when connected over Bluetooth, so a selected nfc device on
     * another connection stays idle here even though connectWithDevice alone would start it.
     */
    public static void connectWithDevices(POSlibApp app) {
        List<Device> devices = getAddedDevices(app.getTerminalShortId());
        for (Device d : devices) {
            if (!d.isSelected())
                continue;

            if (d.getType() == DeviceType.card_reader || d.getType() == DeviceType.barcode || d.getType() == DeviceType.pan) {
                startDeviceThread(app, d);
            } else if (d.getType() == DeviceType.scale) {
                connectWithDevice(app, d);
            } else if (d.getType() == DeviceType.nfc){
                if(d.getConnectionType() == DeviceConnectionType.bluetooth){
                    connectWithDevice(app, d);
                }
            }
        }
    }

    /**
     * Only asks the service to disconnect the scale carried in the bundle; a null device sends no
     * intent at all.
     */
    public static void disconnectScale(POSlibApp app, Device device){
        if(device != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_device", device);
            sendPrinterIntent("org.railwaymen.galmelor.printer.ACTION_WEIGHT_THREAD_DISCONNECT", bundle, app);
        }
    }

    /**
     * Returns every active device row of one terminal, selected or not. Most other lookups here
     * narrow this same filter with selected, type or protocol conditions.
     */
    public static List<Device> getAddedDevices(String terminalShortId) {
        String where = "active=1 AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "' ";
        return DeviceTableWelroRia.get(where, null);
    }

    /**
     * Ignores the selected flag, unlike the same-protocol lookup without All in its name, so a
     * terminal that is configured but not selected is still returned.
     */
    public static Device getAllFiservPaymentTerminal(String terminalShortId) {
        String where = "active=1 AND device_type='" + DeviceType.payment_terminal + "' AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "' AND protocol ='" + Device.TerminalProtocol.FiservSoftPos.name() + "' ";
        return DeviceTableWelroRia.getFirst(where, null);
    }

    /**
     * Requires selected=1 and returns all matching terminals as a list rather than only the first.
     */
    public static List<Device> getAllFrobTerminal(String terminalShortId) {
        String where = "active=1 AND selected=1 AND device_type='" + DeviceType.payment_terminal + "' AND protocol='" + Device.TerminalProtocol.FROB + "' AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "' ";
        return DeviceTableWelroRia.get(where, null);
    }

    /**
     * Matches any of three protocol values with an OR group and does not check selection. The
     * parentheses matter because SQL binds AND tighter than OR; without them, the last two
     * protocol tests would match rows from any terminal, active or not.
     */
    public static Device getAllPAXPaymentTerminal(String terminalShortId) {
        String where = "active=1 AND device_type='" + DeviceType.payment_terminal + "' AND terminal_short_id='" + escapeSqlValue(terminalShortId) +
                "' AND (protocol ='" + Device.TerminalProtocol.PAX.name() + "' OR protocol ='" + Device.TerminalProtocol.PAX_ELAVON.name() + "' OR protocol ='" + Device.TerminalProtocol.PAX_PeP.name() + "')";
        return DeviceTableWelroRia.getFirst(where, null);
    }

    /**
     * Reads the printer table rather than the device table and filters on the printer's type
     * column, compared against a connection type value, instead of device_type.
     */
    public static Printer getAllPAXPrinter(String terminalShortId) {
        String where = "active=1 AND type='" + DeviceConnectionType.pax_socket + "' AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "' ";
        return PrinterTableWelroRia.getFirst(where, null);
    }

    public static Device getAllSumUpPaymentTerminal(String terminalShortId) {
        String where = "active=1 AND device_type='" + DeviceType.payment_terminal + "' AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "' AND protocol ='" + Device.TerminalProtocol.SumUp.name() + "' ";
        return DeviceTableWelroRia.getFirst(where, null);
    }

    /**
     * Returns the default Bluetooth adapter's address, or null on hardware where getDefaultAdapter
     * reports no adapter.
     */
    public static String getBTAddress() {
        BluetoothAdapter mBT = BluetoothAdapter.getDefaultAdapter();
        if (null != mBT) {
            return mBT.getAddress();
        } else {
            return null;
        }
    }

    /**
     * Does a linear scan over getAddedDevices, comparing the string form of each device id with
     * id. The first match wins, and a null id matches nothing, so the method returns null.
     */
    public static Device getDevice(String id, String terminalShortId) {
        for (Device d : getAddedDevices(terminalShortId)) {
            if (d.getId().toString().equals(id))
                return d;
        }
        return null;
    }

    /**
     * Sends the get-devices action with an empty bundle through the printer-intent path.
     * refreshDevices uses the same action name but sends it as a plain broadcast.
     */
    public static void getDevicesConnectedBluetoothDevices(POSlibApp context){
        Bundle bundle = new Bundle();
        sendPrinterIntent("org.railwaymen.galmelor.printer.ACTION_GET_DEVICES", bundle, context);
    }

    public static Device getFiservPaymentTerminal(String terminalShortId) {
        String where = "active=1 AND selected=1 AND device_type='" + DeviceType.payment_terminal + "' AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "' AND protocol ='" + Device.TerminalProtocol.FiservSoftPos.name() + "' ";
        return DeviceTableWelroRia.getFirst(where, null);
    }

    public static Device getITCardPaymentTerminal(String terminalShortId) {
        String where = "active=1 AND device_type='" + DeviceType.payment_terminal + "' AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "' AND protocol ='" + Device.TerminalProtocol.ITCARD.name() + "' ";
        return DeviceTableWelroRia.getFirst(where, null);
    }

    /**
     * The isActive check repeats the active=1 filter already applied by getAddedDevices. Only
     * caller and payment_terminal types are kept, in the order the query returns them.
     */
    public static List<Device> getNetworkDevices(POSlibApp app) {
        List<Device> returnDevices = new ArrayList<>();
        for (Device device : getAddedDevices(app.getTerminalShortId())) {
            if (!device.isActive())
                continue;

            if (device.getType() == DeviceType.caller
                    || device.getType() == DeviceType.payment_terminal) {
                returnDevices.add(device);
            }
        }
        return returnDevices;
    }

    /**
     * Unlike its All counterpart, this matches a single protocol value and requires selected=1.
     */
    public static Device getPAXPaymentTerminal(String terminalShortId) {
        String where = "active=1 AND selected=1 AND device_type='" + DeviceType.payment_terminal + "' AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "' AND protocol ='" + Device.TerminalProtocol.PAX_PeP.name() + "' ";
        return DeviceTableWelroRia.getFirst(where, null);
    }

    /**
     * Returns a selected payment terminal of any protocol. When several are selected, getFirst
     * decides which one comes back; getPaymentTerminals returns them all.
     */
    public static Device getPaymentTerminal(String terminalShortId) {
        String where = "active=1 AND selected=1 AND device_type='" + DeviceType.payment_terminal + "' AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "'";
        return DeviceTableWelroRia.getFirst(where, null);
    }

    public static List<Device> getPaymentTerminals(String terminalShortId) {
        String where = "active=1 AND selected=1 AND device_type='" + DeviceType.payment_terminal + "' AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "'";
        return DeviceTableWelroRia.get(where, null);
    }

    public static Device getPepSoftPosPaymentTerminal(String terminalShortId) {
        String where = "active=1 AND selected=1 AND device_type='" + DeviceType.payment_terminal + "' AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "' AND protocol ='" + Device.TerminalProtocol.PePSoftPos.name() + "' ";
        return DeviceTableWelroRia.getFirst(where, null);
    }

    public static List<Device> getSelectedBarcode(String terminalShortId) {
        String where = "active=1 AND selected =1 AND device_type='" + DeviceType.barcode + "' AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "' ";
        return DeviceTableWelroRia.get(where, null);
    }

    public static List<Device> getSelectedCFD(String terminalShortId) {
        String where = "active=1 AND selected =1 AND device_type='" + DeviceType.cfd + "' AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "' ";
        return DeviceTableWelroRia.get(where, null);
    }

    /**
     * Uses the same filter as getAddedDevices plus selected=1, across every device type.
     */
    public static List<Device> getSelectedDevices(String terminalShortId) {
        String where = "active=1 AND selected =1 AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "' ";
        return DeviceTableWelroRia.get(where, null);
    }

    public static List<Device> getSelectedScale(String terminalShortId) {
        String where = "active=1 AND selected =1 AND device_type='" + DeviceType.scale + "' AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "' ";
        return DeviceTableWelroRia.get(where, null);
    }

    public static Device getSumUpPaymentTerminal(String terminalShortId) {
        String where = "active=1 AND selected=1 AND device_type='" + DeviceType.payment_terminal + "' AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "' AND protocol ='" + Device.TerminalProtocol.SumUp.name() + "' ";
        return DeviceTableWelroRia.getFirst(where, null);
    }

    /**
     * Returns the first attached USB device whose product id and vendor id both equal the
     * listener's, in the map's iteration order, or null when none matches.
     */
    public static UsbDevice getUsbDevice(POSlibApp app, OnPrinterAndDeviceUsbListener listener,
            UsbManager manager) {
        final HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        for (UsbDevice device : deviceList.values()) {
            if ((device.getProductId() == listener.getProductId() && device.getVendorId() == listener.getVendorId())) {
                return device;
            }
        }
        return null;
    }

    public static Device getVivaPaymentTerminal(String terminalShortId) {
        String where = "active=1 AND device_type='" + DeviceType.payment_terminal + "' AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "' AND protocol ='" + Device.TerminalProtocol.VivaWalletSoftPos.name() + "' ";
        return DeviceTableWelroRia.getFirst(where, null);
    }

    /**
     * True when at least one active, selected CFD exists for the terminal. It runs the same query
     * as getSelectedCFD and only tests the result for emptiness.
     */
    public static boolean isCFD(String terminalShortId) {
        String where = "active=1 AND selected =1 AND device_type='" + DeviceType.cfd + "' AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "' ";
        return !DeviceTableWelroRia.get(where, null).isEmpty();
    }

    /**
     * Scans with Device.isSameDevice and returns true at the first match. An empty list yields
     * false.
     */
    public static boolean isDeviceAdded(Device tmpDevice, Context context, List<Device> devices){
        for(Device device : devices){
            if(tmpDevice.isSameDevice(device))
                return true;
        }
        return false;
    }

    /**
     * For delivery orders, returns skip when the delivery-skip-card-payment preference is on,
     * without querying the database. Otherwise the count comes from the overload that takes only
     * the terminal id.
     */
    public static PaymentTerminalCount isPaymentTerminal(String terminalShortId, Order order) {
        if (PBLPreferencesUtils.isDeliverySkipCardPayment() && order.getTarget() == Target.delivery) {
            return PaymentTerminalCount.skip;
        } else {
            return isPaymentTerminal(terminalShortId);
        }
    }

    /**
     * An enabled built-in NFC adapter counts as a reader before any database lookup, so the
     * terminal id only matters when NFC is absent or off. Otherwise, at least one selected nfc,
     * barcode or card_reader row must exist. The parentheses keep the OR group inside the active
     * and terminal conditions.
     */
    public static boolean isReader(String terminalShortId, POSlibApp app) {
        NfcManager manager = (NfcManager) app.getSystemService(Context.NFC_SERVICE);
        if (manager != null && manager.getDefaultAdapter() != null && manager.getDefaultAdapter().isEnabled()) {
            return true;
        }
        String where = "active=1 AND selected=1 AND (device_type='" + DeviceType.nfc
                + "' OR device_type='" + DeviceType.barcode
                + "' OR device_type='" + DeviceType.card_reader + "')"
                + " AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "'";
        return DeviceTableWelroRia.getFirst(where, null) != null;
    }

    /**
     * Saves the device with the current date stamp, then broadcasts a devices-changed action with
     * no extras so that listening components can reload.
     */
    public static void persistDevice(Context context, Device device) {
        device.persistWithTime(PBLDateUtils.getDate());
        Intent notifyIntent = new Intent("action_devices_changes");
        context.sendBroadcast(notifyIntent);
    }

    /**
     * Sends the same action name as getDevicesConnectedBluetoothDevices, but as a context
     * broadcast rather than through sendPrinterIntent.
     */
    public static void refreshDevices(POSlibApp context){
        Intent notifyIntent = new Intent("org.railwaymen.galmelor.printer.ACTION_GET_DEVICES");
        context.sendBroadcast(notifyIntent);
    }

    /**
     * Does nothing unless the terminal has selected CFD rows. Each net CFD is matched by name
     * against the devices currently connected over the network, and each match gets a
     * SendCFDThread. Bluetooth CFDs get a SendBTCFDThread with no name matching. Two CFD rows with
     * the same name each queue a send to the same network device.
     */
    public static void sendCFDMessage(String message, POSlibApp app) {
        List<Device> cfdDevices = PBLDeviceUtils.getSelectedCFD(app.getTerminalShortId());
        if (!cfdDevices.isEmpty()) {
            // Copies the connected devices into a new list, so later changes to the app's list do
            // not affect these loops.
            List<BistroDevice> deviceList = new ArrayList<>(app.getConnectedToNetworkDevices());
            for (Device device : cfdDevices) {
                for (BistroDevice bistroDevice : deviceList) {
                    if (device.getConnectionType() == DeviceConnectionType.net && bistroDevice.getName().equals(device.getDeviceName())) {
                        SyncDevicesContentThread.getExecutorForCfd().submit(new SendCFDThread(message, bistroDevice, app));
                    }
                }
            }
            for (Device device : cfdDevices) {
                if (device.getConnectionType() == DeviceConnectionType.bluetooth) {
                    SyncDevicesContentThread.getExecutorForCfd().submit(new SendBTCFDThread(message, device, app));
                }
            }
        }
    }

    public static void startDeviceThread(POSlibApp app, Device device){
        startDeviceThread(app, device, false);
    }

    /**
     * Uses the same type-to-action mapping as startDeviceThread, but picks stop actions. Card
     * readers and pans choose the Bluetooth or wired stop by connection type, barcode and scale
     * have one action each, and nfc maps only for a Bluetooth ACR1255U reader. A null device sends
     * nothing, and qr_code has no stop case here.
     */
    public static void stopDeviceThread(POSlibApp app, Device device){
        if(device != null) {
            Bundle bundle = new Bundle();
            String intent = null;
            switch (device.getType()) {
                case card_reader:
                case pan:
                    if (DeviceConnectionType.bluetooth == device.getConnectionType()) {
                        intent = "org.railwaymen.galmelor.printer.ACTION_CARD_READER_BT_THREAD_STOP";
                    } else {
                        intent = "org.railwaymen.galmelor.printer.ACTION_CARD_READER_THREAD_STOP";
                    }
                    break;
                case barcode:
                    intent = "org.railwaymen.galmelor.printer.ACTION_BARCODE_THREAD_STOP";
                    break;
                case scale:
                    intent = "org.railwaymen.galmelor.printer.ACTION_WEIGHT_THREAD_STOP";
                    break;
                case nfc:
                    if (DeviceConnectionType.bluetooth == device.getConnectionType()
                            && Device.ScannerProtocol.ACR1255U.name().equals(device.getProtocol())) {
                        intent = "org.railwaymen.galmelor.printer.ACTION_CARD_ACR1255_BT_THREAD_STOP";
                    }
                    break;
            }
            bundle.putSerializable("bundle_device", device);
            sendPrinterIntent(intent, bundle, app);
        }
    }

    /**
     * Picks the start action from type and connection. For example, a card_reader on bluetooth
     * gets the Bluetooth card-reader start, and on any other connection the plain one. When
     * withCheck is true, a boolean extra keyed by the barcode check action name is added for every
     * type, not only barcodes. The device always goes in under bundle_device.
     */
    public static void startDeviceThread(POSlibApp app, Device device, boolean withCheck){
        String intent = null;
        Bundle bundle = new Bundle();
        switch (device.getType()){
            case card_reader:
            case pan:
                if(DeviceConnectionType.bluetooth == device.getConnectionType()){
                    intent = "org.railwaymen.galmelor.printer.ACTION_CARD_READER_BT_THREAD_START";
                } else{
                    intent = "org.railwaymen.galmelor.printer.ACTION_CARD_READER_THREAD_START";
                }
                break;
            case scale:
                intent = "org.railwaymen.galmelor.printer.ACTION_WEIGHT_THREAD_START";
                break;
            case barcode:
                intent = "org.railwaymen.galmelor.printer.ACTION_BARCODE_THREAD_START";
                break;
            case qr_code:
                intent = "org.railwaymen.galmelor.printer.ACTION_QR_CODE_THREAD_START";
                break;
            case nfc:
                if(DeviceConnectionType.bluetooth == device.getConnectionType()
                        && Device.ScannerProtocol.ACR1255U.name().equals(device.getProtocol())){
                    intent = "org.railwaymen.galmelor.printer.ACTION_CARD_ACR1255_BT_THREAD_START";
                }
                break;
        }
        if(withCheck) {
            bundle.putBoolean("org.railwaymen.galmelor.printer.ACTION_BARCODE_THREAD_CHECK", true);
        }
        bundle.putSerializable("bundle_device", device);
        sendPrinterIntent(intent, bundle, app);
    }

    /**
     * Runs the same scan as isDeviceAdded but returns the matching device from the list instead of
     * a flag, or null when nothing matches.
     */
    public static Device getDevice(Device tmpDevice, Context context, List<Device> devices) {
        for(Device device : devices){
            if(tmpDevice.isSameDevice(device))
                return device;
        }
        return null;
    }

    /**
     * Maps the number of active, selected payment terminals to none for 0, one for 1 and few for 2
     * or more; for example, three matching rows give few.
     */
    public static PaymentTerminalCount isPaymentTerminal(String terminalShortId) {
        String where = "active=1 AND selected=1 AND device_type='" + DeviceType.payment_terminal + "' AND terminal_short_id='" + escapeSqlValue(terminalShortId) + "'";
        List<Device> result = DeviceTableWelroRia.get(where, null);
        if (result.isEmpty())
            return PaymentTerminalCount.none;
        else if (result.size() == 1)
            return PaymentTerminalCount.one;
        else
            return PaymentTerminalCount.few;
    }

    /**
     * Sends to one named destination. Any connected network device whose name equals destination
     * gets a SendCFDThread, whether or not CFD rows exist. When destination is this terminal's own
     * short id, each selected local_socket CFD also triggers an in-app broadcast carrying the
     * message and the terminal id, so two such rows broadcast twice.
     */
    public static void sendCFDMessage(String message, String destination, POSlibApp app) {
        List<BistroDevice> deviceList = new ArrayList<>(app.getConnectedToNetworkDevices());
        for (BistroDevice bistroDevice : deviceList) {
            if (bistroDevice.getName().equals(destination)) {
                SyncDevicesContentThread.getExecutorForCfd().submit(new SendCFDThread(message, bistroDevice, app));
            }
        }

        List<Device> cfdDevices = PBLDeviceUtils.getSelectedCFD(app.getTerminalShortId());
        if(!cfdDevices.isEmpty()){
            for(Device device : cfdDevices){
                if(device.getConnectionType() == DeviceConnectionType.local_socket
                        && app.getTerminalShortId().equals(destination)){
                    Intent intentRespond = new Intent();
                    intentRespond.putExtra("bundle_object", message);
                    intentRespond.putExtra("terminal_short_id", app.getTerminalShortId());
                    intentRespond.setAction("action_cfd_event");
                    app.sendBroadcast(intentRespond);
                }
            }
        }
    }

    /**
     * Queues a SendBTCFDResponseThread for the given, already open socket on the CFD executor.
     */
    public static void sendCFDMessage(String message, BluetoothSocket socket, POSlibApp app) {
        SyncDevicesContentThread.getExecutorForCfd().submit(new SendBTCFDResponseThread(message, socket, app));
    }

    // Doubles single quotes so the value cannot break out of a quoted SQL literal; null stays "null".
    private static String escapeSqlValue(String value) {
        return String.valueOf(value).replace("'", "''");
    }
}
