/*
 * Finds POSfiscal devices on the local network and adds one as a printer. Refresh empties the list
 * and sends a hello_fiscal UDP broadcast to port 5004. Answers arrive as "action_new_posfiscal"
 * intents, which posfiscalReceiver catches only between onResume and onPause. Each answer becomes
 * a BistroDevice, is added to the list on the main thread, and is answered with a TCP handshake to
 * the device's port 5005. Manual adding registers the typed address with the POSfiscal service,
 * then saves a POSFISCAL printer and goes back to MainDevicesFragment.
 */
package com.galmelor.emenu.settings.printing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.SettingsActivity;
import com.galmelor.emenu.settings.printing.utils.AbstractSettingsFragment;
import com.galmelor.emenu.settings.printing.utils.NetworkPrinterAdapter;
import com.galmelor.emenu.settings.printing.utils.NetworkTerminalAdapter;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.BroadcastMessageType;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.printer.connections.POSfiscalServiceConnection;
import com.galmelor.poslib.sync.BroadcastObject;
import com.galmelor.poslib.sync.SyncDevicesUtils;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.PBLDeviceUtils;
import com.galmelor.poslib.utils.PBLNetworkUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

public class AddPOSFiscalPrinterFragment extends AbstractSettingsFragment implements Constants {
    @BindView(R.id.layout_refresh_container)
    View layoutContainer;
    @BindView(R.id.textview_setting_title)
    TextView textLabel;
    @BindView(R.id.no_printer_to_add)
    TextView textNoPrinter;
    public static final String TAG = "AddPOSFiscalPrinterFragment";
    @BindView(R.id.edittext_printer_ip)
    EditText addManuallyPrinterIp;
    @BindView(R.id.edittext_printer_name)
    EditText addManuallyPrinterName;
    /**
     * Holds the found devices; the adapter is built over its own empty list and is shown this one
     * through notifyDataSetChanged.
     */
    public ArrayList devices;
    @BindView(R.id.connected_usb_printer_list)
    ListView printerList;
    public NetworkPrinterAdapter adapter;
    public View rootView;

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Runs only on the main thread, posted from addBroadcastObject, because it changes the list
     * the adapter shows.
     */
    private void addDevice(BistroDevice device) {
        devices.add(device);
        adapter.notifyDataSetChanged(devices);
    }

    /**
     * The list is emptied before the broadcast, so only devices that answer this hello are shown.
     */
    private void clearAndDiscover(View view) {
        devices.clear();
        adapter.notifyDataSetChanged(devices);
        broadcastHello();

    }

    /**
     * Calls are serialized on the fragment's lock. A packet that does not parse, or whose server
     * socket is not a number, is dropped without a log and gets no handshake. The device is named
     * by the sender's terminal short id and reached at its ip and server-socket port.
     */
    public synchronized void addBroadcastObject(String packet) {
        try {
            BroadcastObject broadcastObject = SyncDevicesUtils.getGson().fromJson(packet, BroadcastObject.class);
            BistroDevice device = new BistroDevice(broadcastObject.getTerminalShortId(), broadcastObject.getIp(), Integer.parseInt(broadcastObject.getServerSocket()), getApp().getTerminalShortId());
            Log.e(TAG, "broadcastObject: " + broadcastObject);
            // The list change is queued on the main looper while the handshake starts its own
            // thread, so neither waits for the other.
            new Handler(Looper.getMainLooper()).post(() -> addDevice(device));
            sendHandshake(broadcastObject);
        } catch (Exception e) {

        }
    }

    /**
     * Sends one UDP broadcast from a new thread, since Android does not allow socket work on the
     * main thread.
     */
    public final void broadcastHello() {
        Thread broadcastThread = new Thread() {
            @Override
            public void run() {
                InetAddress broadCastAddress = PBLNetworkUtils.getLocalBroadcastAddress();
                if (broadCastAddress != null) {
                    DatagramSocket broadcastSocket = null;
                    try {
                        // The socket is created unbound so that setReuseAddress applies before
                        // binding; the send then binds it to a free port.
                        broadcastSocket = new DatagramSocket(null);
                        broadcastSocket.setReuseAddress(true);
                        broadcastSocket.setSoTimeout(10000);
                        broadcastSocket.setBroadcast(true);
                        // The hello carries this device's address, 5003 as its port, the terminal
                        // short id and the location id, serialized through toString().
                        byte[] sendData = new BroadcastObject(PBLNetworkUtils.getIPAddress(true), String.valueOf(5003), getApp().getTerminalShortId(), BroadcastMessageType.hello_fiscal, getApp().getLocationId(), new ArrayList<>(), null, getApp()).toString().getBytes();
                        DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, broadCastAddress, 5004);
                        // A packet over 1024 bytes is only logged and never sent, so such a hello
                        // finds no devices.
                        if (sendPacket.getLength() > 1024) {
                            Log.e(getLogTag(), "packet too large to send (" + sendPacket.getLength() + " bytes)");
                        } else {
                            broadcastSocket.send(sendPacket);
                            Log.i(getLogTag(), "send packet");
                        }
                        // The finally block closes the socket again on every path; closing an
                        // already closed DatagramSocket has no effect.
                        broadcastSocket.close();
                    } catch (Exception e) {
                        Log.e(getLogTag(), "network devices service error", e);
                    } finally {
                        if (broadcastSocket != null) {
                            broadcastSocket.close();
                        }
                    }
                } else {
                    // With no broadcast address nothing is sent, and the list stays empty.
                    Log.d(getLogTag(), "No interface IPv4 UP");
                }
            }
        };
        broadcastThread.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this object, and with it posfiscalReceiver, across
        // configuration changes.
        this.setRetainInstance(true);
    }

    /** The printers' answers to broadcastHello, as SyncDevicesUtils.sendFiscalBroadcast hands them on. */
    public final BroadcastReceiver posfiscalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            addBroadcastObject(intent.getStringExtra("bundle_posfiscal"));
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered on the application context as RECEIVER_NOT_EXPORTED, so other
        // apps cannot deliver to it, and it is registered only while the fragment is resumed.
        getApp().registerReceiver(posfiscalReceiver, new IntentFilter("action_new_posfiscal"), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        // Each onPause undoes the registration made in onResume, because unregistering a receiver
        // that is not registered throws.
        getApp().unregisterReceiver(posfiscalReceiver);
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings_printer_network_tm, container, false);
        ButterKnife.bind(this, rootView);
        textNoPrinter.setText(R.string.print_no_printers_to_add);
        textLabel.setText(R.string.setting_printing_label_add_posfiscal);
        // The shared network layout is reused with its own texts, its refresh container hidden and
        // the protocol fixed to POSFISCAL.
        layoutContainer.setVisibility(View.GONE);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            printerList.setPadding(200, 0, 200, 0);
        }
        devices = new ArrayList();
        adapter = new NetworkPrinterAdapter((SettingsActivity) requireContext(), 1, new ArrayList<BistroDevice>());
        adapter.setProtocol(Printer.Protocol.POSFISCAL);
        printerList.setAdapter(adapter);
        printerList.setEmptyView(rootView.findViewById(R.id.add_manually_main_layout));
        // The refresh button is looked up directly, since no field is bound to it here.
        final Button buttonRefreshDevices = rootView.findViewById(R.id.button_setting_refresh_devices);
        buttonRefreshDevices.setText(getString(R.string.setting_printing_printers_command_refresh));
        buttonRefreshDevices.setOnClickListener((view) -> {
            clearAndDiscover(view);
        });
        return rootView;
    }

    @OnClick(R.id.add_printer)
    public void onManuallyAddClick() {
        // Both fields are read on the main thread before the work moves to the pool thread.
        String ip = addManuallyPrinterIp.getText().toString();
        String name = addManuallyPrinterName.getText().toString();
        getApp().getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PBLUtils.setThreadName(this);
                try {
                    // Registration is tried only for a non-empty address that isValidIp4Address
                    // accepts; otherwise nothing is saved, but the screen still returns to
                    // MainDevicesFragment.
                    if (!ip.isEmpty() && isValidIp4Address(ip)) {
                        // The returned serial becomes the printer's POSfiscal credentials; if this
                        // call throws, the exception is logged and the save is skipped.
                        String deviceSerial = POSfiscalServiceConnection.registerDevice(ip, getString(R.string.app_name), getApp().getTerminalShortId());
                        // Both posts go to the same main looper in order, so the save runs before
                        // the navigation posted after it.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            if (isAdded()) savePosfiscalPrinter(name, ip, deviceSerial);
                        });
                    }
                } catch (Exception e) {
                    Log.e(NetworkTerminalAdapter.class.getSimpleName(), e.toString(), e);
                }
                // Posted like the save, and skipped once this screen is no longer added.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (isAdded()) ((SettingsActivity) requireActivity()).injectSettingsFragment(new MainDevicesFragment(), true);
                });
            }

            // Names the printer "POSfiscal" when no name was typed, and gives it the activity's
            // user as owner, falling back to the current cashier.
            private void savePosfiscalPrinter(String name, String ip, String deviceSerial) {
                Printer printer;
                if (name.isEmpty()) {
                    printer = new Printer("POSfiscal", null, DeviceConnectionType.net, Printer.Protocol.POSFISCAL, getApp().getCurrentLocation().getOrganizationId(), getApp().getTerminalShortId(), ((SettingsActivity) requireContext()).user != null ? ((SettingsActivity) requireContext()).user : getApp().getCurrentCashier());
                } else {
                    printer = new Printer(name, null, DeviceConnectionType.net, Printer.Protocol.POSFISCAL, getApp().getCurrentLocation().getOrganizationId(), getApp().getTerminalShortId(), ((SettingsActivity) requireContext()).user != null ? ((SettingsActivity) requireContext()).user : getApp().getCurrentCashier());
                }
                printer.setOrganizationId(getBaseActivity().getApp().getCurrentLocation().getOrganizationId());
                printer.setDeviceAddress(ip);
                printer.setPosfiscalCredentials(deviceSerial);
                ((SettingsActivity) requireContext()).onDeviceSerialIdRetrieveListener(printer);
            }
        });
    }

    /**
     * Connects over TCP to the answering device on port 5005, waiting at most 3 seconds. It then
     * writes one handShake message in UTF-8 with this device's address, port 4999 and Bluetooth
     * address. Failures are only logged.
     */
    public final void sendHandshake(BroadcastObject broadcastObject) {
        Thread handshakeThread = new Thread() {
            @Override
            public void run() {
                try {
                    Socket socket = new Socket();
                    socket.setSoTimeout(20000);
                    socket.connect(new InetSocketAddress(broadcastObject.getIp(), 5005), 3000);
                    DataOutputStream doutput = new DataOutputStream(socket.getOutputStream());
                    String ip = PBLNetworkUtils.getIPAddress(true);
                    byte[] buffer = new BroadcastObject(ip, "4999", getApp().getTerminalShortId(), BroadcastMessageType.handShake, getApp().getLocationId(), new ArrayList<>(), PBLDeviceUtils.getBTAddress(), getApp()).toString().getBytes("UTF8");
                    doutput.write(buffer, 0, buffer.length);
                    doutput.flush();
                    // Closing the stream also closes the socket, so the close that follows has no
                    // further effect.
                    doutput.close();
                    socket.close();
                } catch (Exception e) {
                    Log.e(AddPOSFiscalPrinterFragment.class.getName(), e.toString(), e);
                }
            }
        };
        handshakeThread.start();
    }
}
