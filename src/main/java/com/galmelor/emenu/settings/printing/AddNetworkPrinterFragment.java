/*
 * Lets the user find network printers for a chosen protocol and save one as a printer. The refresh
 * button starts a DiscoverPrintersTask for the protocol picked in the spinner, then locks the
 * spinner and button until onDiscoverPrinters arrives. Found devices are shown and stored per
 * protocol, and selecting a protocol reloads its stored list. Manual adding probes the typed
 * address on the app's thread pool. Back on the main thread it builds a BistroDevice, turns it
 * into a Printer for SettingsActivity, and returns to MainDevicesFragment. The running flag ties
 * each result to the search that started it.
 */
package com.galmelor.emenu.settings.printing;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.SettingsActivity;
import com.galmelor.emenu.settings.printing.utils.AbstractSettingsFragment;
import com.galmelor.emenu.settings.printing.utils.NetworkPrinterAdapter;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.interfaces.OnDiscoverPrintersListener;
import com.galmelor.poslib.tasks.DiscoverPrintersTask;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.DiscoverResult;
import com.galmelor.poslib.utils.PBLPreferencesUtils;
import com.galmelor.poslib.utils.PBLUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddNetworkPrinterFragment extends AbstractSettingsFragment implements OnDiscoverPrintersListener, Constants {
    public static String TAG = "AddNetworkPrinterFragment";
    /**
     * Kept in the fragment so that onCreateView can give a newly inflated progress bar the maximum
     * set earlier through setMaxProgress; it stays 0 until that is called.
     */
    protected int maxprogress;
    public ArrayList devices;
    @BindView(R.id.connected_usb_printer_list)
    ListView printerList;
    @BindView(R.id.button_setting_refresh_devices)
    Button buttonRefresh;
    @BindView(R.id.printer_protocol)
    Spinner spinnerProtocol;
    @BindView(R.id.textview_protocol_port)
    TextView protocolPort;
    public NetworkPrinterAdapter adapter;
    public DiscoverPrintersTask discoverTask;
    @BindView(R.id.search_progress)
    ProgressBar progress;
    public View rootView;
    /**
     * The spinner offers these enum names in this order. Every reader of the spinner turns the
     * selected text back into a Printer.Protocol with valueOf, and the same text keys the stored
     * device lists.
     */
    public static final String[] protocolNames = {Printer.Protocol.ESCPOS.name(), Printer.Protocol.NOVITUS.name(), Printer.Protocol.NOVITUS_ONLINE.name(), Printer.Protocol.POSNET_ONLINE.name(), Printer.Protocol.POSNET.name(), Printer.Protocol.THERMAL.name(), Printer.Protocol.STAR.name(), Printer.Protocol.POSNET_P.name(), Printer.Protocol.EXORIGO.name()};
    /**
     * True from startDiscovery until onDiscoverPrinters has handled its result; results that
     * arrive while it is false are ignored.
     */
    public boolean running;

    private void startDiscovery(View view) {
        // Hyphens become underscores before valueOf, which throws IllegalArgumentException for a
        // name that is not a constant.
        Printer.Protocol protocol = Printer.Protocol.valueOf(spinnerProtocol.getSelectedItem().toString().replace("-", "_"));
        discoverTask = new DiscoverPrintersTask(getApp().getTerminalShortId(), protocol);
        // Button and spinner stay disabled so that a second search or a protocol change cannot
        // start while this one runs; onDiscoverPrinters enables both again.
        buttonRefresh.setEnabled(false);
        running = true;
        progress.setVisibility(View.VISIBLE);
        // STAR searches show an indeterminate bar; the other protocols show a bar moved by
        // publishProgress up to the maximum given through setMax.
        progress.setIndeterminate(protocol.equals(Printer.Protocol.STAR));
        adapter.setProtocol(protocol);
        spinnerProtocol.setEnabled(false);
        // Subscribing comes last, once running is true and the adapter has the protocol, so a
        // result delivered to onDiscoverPrinters passes its running check.
        discoverTask.subscribe(this);
    }

    public int getMaxProgress() {
        return progress.getMax();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as running, discoverTask and maxprogress across
        // a configuration change, while onCreateView builds the views and adapter anew each time.
        this.setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings_printer_network_tm, container, false);
        ButterKnife.bind(this, rootView);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape gets 200 pixels of padding on each side of the list; portrait keeps the
            // layout's own padding.
            printerList.setPadding(200, 0, 200, 0);
        }
        // Each view creation starts from an empty list and a new adapter over it.
        devices = new ArrayList();
        adapter = new NetworkPrinterAdapter((SettingsActivity) requireContext(), 1, devices);
        progress.setMax(maxprogress);
        progress.setProgress(0);
        progress.setVisibility(View.GONE);
        buttonRefresh.setEnabled(true);
        spinnerProtocol.setEnabled(true);
        printerList.setAdapter(adapter);
        // While the adapter is empty, the list shows the manual-add layout in its place.
        printerList.setEmptyView(rootView.findViewById(R.id.add_manually_main_layout));
        buttonRefresh.setOnClickListener((view) -> {
            startDiscovery(view);
        });
        ArrayAdapter protocolAdapter = new ArrayAdapter(getBaseActivity(), R.layout.spinner_tm_item, android.R.id.text1, protocolNames);
        protocolAdapter.setDropDownViewResource(R.layout.spinner_tm_settings_dropdown_item);
        spinnerProtocol.setAdapter(protocolAdapter);
        spinnerProtocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView adapterView, View view, int i, long l) {
                // Selecting a protocol shows its network port and replaces the list with the
                // devices that storeDevices last saved for that protocol.
                Printer.Protocol protocol = Printer.Protocol.valueOf(spinnerProtocol.getSelectedItem().toString().replace("-", "_"));
                protocolPort.setText(String.valueOf(protocol.getNetworkPort()));
                devices = new ArrayList(loadSavedDevices());
                adapter.setProtocol(protocol);
                adapter.notifyDataSetChanged(devices);
            }

            @Override
            public void onNothingSelected(AdapterView adapterView) {
                protocolPort.setText("");
            }
        });
        return rootView;
    }

    @Override
    public void onDiscoverPrinters(DiscoverResult discoverResult) {
        if (!running) {
            return;
        }
        // The UI is unlocked and the bar reset before the result is looked at, so this also
        // happens for a null result.
        buttonRefresh.setEnabled(true);
        progress.setVisibility(View.GONE);
        progress.setProgress(0);
        publishProgress(0);
        spinnerProtocol.setEnabled(true);
        // A non-null result is shown and stored under the selected protocol's text, where
        // selecting that protocol later finds it again.
        if (discoverResult != null) {
            adapter.notifyDataSetChanged(discoverResult.getDevices());
            storeDevices(discoverResult.getDevices());
        } else {
            Printer.Protocol protocol = Printer.Protocol.valueOf(spinnerProtocol.getSelectedItem().toString().replace("-", "_"));
            if (protocol.equals(Printer.Protocol.STAR)) {
            }
        }
        running = false;
    }

    @OnClick(R.id.add_printer)
    public void onManuallyAddClick() {
        // The address is read here on the main thread, because views must not be touched from the
        // pool thread below.
        EditText ipEditText = rootView.findViewById(R.id.manually_add_layout).findViewById(R.id.edittext_printer_ip);
        String ip = ipEditText.getText().toString();
        final Printer.Protocol protocol = Printer.Protocol.valueOf(spinnerProtocol.getSelectedItem().toString().replace("-", "_"));
        getApp().getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PBLUtils.setThreadName(this);
                // Because of the && order, DiscoverPrintersTask.isPrinter probes the network only
                // for a non-empty address that isValidIp4Address accepts; any other input gives
                // false.
                final boolean isPrinter = !ip.isEmpty() && isValidIp4Address(ip) && DiscoverPrintersTask.isPrinter(ip, protocol);
                // The result is handled on the main thread, and only while this screen is still added.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!isAdded()) {
                        return;
                    }
                    // Only a confirmed printer is saved, but in either case the screen then
                    // returns to MainDevicesFragment.
                    if (isPrinter) {
                        Matcher matcher = Pattern.compile("(\\d+\\D\\d+)(\\D\\d+\\D\\d+)").matcher(ip);
                        if (matcher.matches()) {
                            BistroDevice device = new BistroDevice("net" + matcher.group(2), ip, protocol.getNetworkPort(), getApp().getTerminalShortId());
                            savePrinter(protocol, device, ip);
                        } else {
                            // An address the pattern does not match is named from its last dot
                            // onward, e.g. "10.0.5" gives "net.5".
                            BistroDevice device = new BistroDevice("net" + ip.substring(ip.lastIndexOf(".")), ip, protocol.getNetworkPort(), getApp().getTerminalShortId());
                            savePrinter(protocol, device, ip);
                        }
                    }
                    ((SettingsActivity) requireActivity()).injectSettingsFragment(new MainDevicesFragment(), true);
                });
            }
        });
    }

    /**
     * Builds a Printer for a network device and passes it to
     * SettingsActivity.onDeviceSerialIdRetrieveListener. A typed name wins over the device name,
     * and a null protocol becomes ESCPOS. The owner is the activity's user or, when that is null,
     * the current cashier.
     */
    public final void savePrinter(Printer.Protocol protocol, BistroDevice device, String ip) {
        Printer printer;
        EditText nameEditText = rootView.findViewById(R.id.manually_add_layout).findViewById(R.id.edittext_printer_name);
        String name = nameEditText.getText().toString();
        if (name.isEmpty()) {
            printer = new Printer(device.getName(), null, DeviceConnectionType.net, protocol == null ? Printer.Protocol.ESCPOS : protocol, getApp().getCurrentLocation().getOrganizationId(), getApp().getTerminalShortId(), ((SettingsActivity) requireContext()).user != null ? ((SettingsActivity) requireContext()).user : getApp().getCurrentCashier());
        } else {
            printer = new Printer(name, null, DeviceConnectionType.net, protocol == null ? Printer.Protocol.ESCPOS : protocol, getApp().getCurrentLocation().getOrganizationId(), getApp().getTerminalShortId(), ((SettingsActivity) requireContext()).user != null ? ((SettingsActivity) requireContext()).user : getApp().getCurrentCashier());
        }
        printer.setOrganizationId(getApp().getCurrentLocation().getOrganizationId());
        printer.setDeviceAddress(ip.contains("TCP:") ? ip.replace("TCP:", "") : ip);
        ((SettingsActivity) requireContext()).onDeviceSerialIdRetrieveListener(printer);
    }

    @Override
    public void publishProgress(int value) {
        // onDiscoverPrinters calls this with 0 to clear the bar after a search.
        progress.setProgress(value);
    }

    /**
     * Saves the toString() form of each non-null device in a set under the selected spinner text.
     * Equal strings are kept once, and a write failure is only logged.
     */
    public final void storeDevices(List devices) {
        Set<String> devicesJSON = new HashSet<>();
        for (BistroDevice device : (List<BistroDevice>) devices) {
            if (device != null) {
                devicesJSON.add(device.toString());
            }
        }
        try {
            PBLPreferencesUtils.putSetOfNetworkPrinters(spinnerProtocol.getSelectedItem().toString(), devicesJSON);
        } catch (IOException e) {
            Log.e(TAG, e.toString(), e);
        }
    }

    /**
     * Reads the set saved by storeDevices for the selected spinner text and parses each string as
     * BistroDevice JSON with Gson, reading dates as "dd-MMM-yyyy HH:mm:ss". A read failure is
     * logged and gives an empty list, and the order follows the set's iteration.
     */
    public final List loadSavedDevices() {
        Set<String> devicesJSON = null;
        try {
            devicesJSON = PBLPreferencesUtils.getSetOfNetworkPrinters(spinnerProtocol.getSelectedItem().toString());
        } catch (Exception e) {
            Log.e(TAG, e.toString(), e);
        }
        List devices = new CopyOnWriteArrayList();
        if (devicesJSON != null) {
            Gson gson = new GsonBuilder().setDateFormat("dd-MMM-yyyy HH:mm:ss").create();
            for (String deviceJSON : devicesJSON) {
                devices.add(gson.fromJson(deviceJSON, BistroDevice.class));
            }
        }
        return devices;
    }

    @Override
    public void setMax(int max) {
        // Sets only the bar's maximum, whereas setMaxProgress also remembers it for views created
        // later.
        progress.setMax(max);
    }

    public void setMaxProgress(int max) {
        this.maxprogress = max;
        this.progress.setMax(this.maxprogress);
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
