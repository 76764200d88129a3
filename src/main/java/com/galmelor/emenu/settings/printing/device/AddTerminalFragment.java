/*
 * Lets the user pick a payment terminal protocol, find or enter a terminal for it, and hand the
 * resulting Device to SettingsActivity. The spinner's selection listener, set up in onCreateView,
 * decides which panels and buttons show and whether refresh is enabled. Refresh runs
 * startDiscovery, which either lists Bluetooth devices already paired with the phone for TellaLix,
 * or subscribes this fragment to a DiscoverTerminalTask whose results come back through
 * onDiscoverPrinters. The discovering flag is shared by startDiscovery, onDiscoverPrinters,
 * isRunning and setRunning, and results that arrive while it is false are dropped. Manual add
 * probes an IPv4 address on a pool thread and posts back to the main thread before it touches any
 * views.
 */
package com.galmelor.emenu.settings.printing.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellalix.cardeasemobile.CardEaseMobile;
import com.tellalix.cardeasemobile.CardEaseMobileErrorCode;
import com.tellalix.cardeasemobile.CardEaseMobileProperties;
import com.tellalix.cardeasemobile.ICardEaseMobileInitialisationListener;
import com.google.android.material.textfield.TextInputLayout;
import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.SettingsActivity;
import com.galmelor.emenu.settings.printing.MainDevicesFragment;
import com.galmelor.emenu.settings.printing.utils.AbstractSettingsFragment;
import com.galmelor.emenu.settings.printing.utils.NetworkTerminalAdapter;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.interfaces.OnDiscoverPrintersListener;
import com.galmelor.poslib.tasks.DiscoverTerminalTask;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.DiscoverResult;
import com.galmelor.poslib.utils.PBLDeviceUtils;
import com.galmelor.poslib.utils.PBLUtils;
import com.fenvevo.merchant.api.SumUpAPI;
import com.fenvevo.merchant.api.SumUpLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressLint("MissingPermission")
public class AddTerminalFragment extends AbstractSettingsFragment implements Constants, OnDiscoverPrintersListener {

    /**
     * These are the spinner entries, and their order sets the spinner positions. Each entry must
     * be the exact name of a TerminalProtocol constant, because every handler turns the selected
     * text back into the enum with valueOf.
     */
    public static final String[] protocolNames = new String[]{
            Device.TerminalProtocol.ELAVON.name(),
            Device.TerminalProtocol.PeP.name(),
            Device.TerminalProtocol.FirstData.name(),
            Device.TerminalProtocol.TellaLix.name(),
            Device.TerminalProtocol.eService.name(),
            Device.TerminalProtocol.SumUp.name(),
            Device.TerminalProtocol.PAX_PeP.name(),
            Device.TerminalProtocol.PAX_ELAVON.name()
    };

    /**
     * Request code sent with the Bluetooth enable intent in startDiscovery.
     */
    public static final int REQUEST_ENABLE_BT = 1;
    /**
     * Set by startDiscovery and cleared by onDiscoverPrinters, by the Bluetooth-disabled branch or
     * by setRunning(false). While it is false, onDiscoverPrinters ignores any result that arrives.
     */
    public boolean discovering;
    /**
     * onCreateView uses this as the progress bar's starting maximum, and setMax replaces it later.
     */
    protected int maxprogress;
    public View rootView;

    @BindView(R.id.connected_usb_printer_list)
    ListView printerList;

    @BindView(R.id.button_setting_refresh_devices)
    Button buttonRefresh;

    @BindView(R.id.printer_protocol)
    Spinner spinnerProtocol;

    @BindView(R.id.textview_protocol_port)
    TextView protocolPort;

    @BindView(R.id.textview_protocol_port_label)
    TextView protocolPortLabel;

    @BindView(R.id.search_progress)
    ProgressBar progress;

    @BindView(R.id.edit_pos_id)
    EditText editText;

    @BindView(R.id.edit_pos_id_container)
    @Nullable
    TextInputLayout editTextContainer;

    @BindView(R.id.edit_login)
    EditText editLogin;

    @BindView(R.id.edit_password)
    EditText editPassword;

    @BindView(R.id.paymax_layout)
    View paymaxLayout;

    @BindView(R.id.button_login)
    Button buttonLogin;

    @BindView(R.id.edit_password_input)
    @Nullable
    TextInputLayout paswordInput;

    @BindView(R.id.edit_login_input)
    @Nullable
    TextInputLayout loginInput;

    @BindView(R.id.button_sumup)
    Button buttonSumUp;

    @BindView(R.id.button_pax)
    Button buttonPAX;

    public NetworkTerminalAdapter printerAdapter;
    /**
     * Raw list handed to printerAdapter when it is built. loadBondedDevices clears and refills it
     * and then notifies the adapter, and each protocol change passes it back through
     * notifyDataSetChanged(devices).
     */
    public ArrayList devices;
    /**
     * Holds the task from the last search. Each refresh for a protocol other than TellaLix
     * replaces it with a new one.
     */
    public DiscoverTerminalTask discoverTask;

    /**
     * Only the TellaLix protocol acts on this button, and only when both the terminal id and the
     * transaction key are non-empty; other protocols do nothing.
     */
    @OnClick(R.id.button_login)
    public void login() {
        // The selected text always comes from protocolNames, so valueOf finds a matching constant.
        Device.TerminalProtocol protocol = Device.TerminalProtocol.valueOf(spinnerProtocol.getSelectedItem().toString());

        if (protocol == Device.TerminalProtocol.TellaLix) {
            if (!TextUtils.isEmpty(editLogin.getText()) && !TextUtils.isEmpty(editPassword.getText())) {
                try {
                    CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();

                    // The credentials go into the test slots, with live mode off. The spinner
                    // listener reads these same fields back to pre-fill the form.
                    properties.setLiveMode(false);
                    properties.setTestCardEaseTerminalId(editLogin.getText().toString());
                    properties.setTestTransactionKey(editPassword.getText().toString());

                    // Refresh stays disabled for TellaLix until this save succeeds; if it
                    // throws, the error is only logged and the login panel stays open.
                    properties.save();

                    paymaxLayout.setVisibility(View.GONE);
                    buttonRefresh.setEnabled(true);
                } catch (Exception e) {
                    Log.e(POSlibApp.LOG_TAG, e.toString(), e);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the fragment instance across configuration changes, so fields such as discovering
        // and discoverTask survive while the views are rebuilt in onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tm_settings_terminal_network, container, false);
        ButterKnife.bind(this, rootView);

        // In landscape the list gets 200px of side padding. The manual-add panel gets the same
        // padding only when isTm() is false.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            printerList.setPadding(200, 0, 200, 0);
            if (!isTm()) {
                rootView.findViewById(R.id.add_manually_main_layout).setPadding(200, 0, 200, 0);
            }
        }

        // A new list and a new adapter are made on every view creation, so a rebuilt view starts
        // with an empty list.
        devices = new ArrayList();

        printerAdapter = new NetworkTerminalAdapter((SettingsActivity) requireActivity(), 1, devices);

        progress.setMax(maxprogress);

        // Refresh starts disabled, and the spinner's selection listener decides whether to enable
        // it for the chosen protocol.
        buttonRefresh.setEnabled(false);
        spinnerProtocol.setEnabled(true);

        printerList.setAdapter(printerAdapter);
        // The manual-add panel also serves as the list's empty view, while the selection listener
        // sets its visibility directly on each protocol change.
        printerList.setEmptyView(rootView.findViewById(R.id.add_manually_main_layout));

        buttonRefresh.setOnClickListener(view -> startDiscovery(view));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getBaseActivity(), R.layout.spinner_tm_item, android.R.id.text1, protocolNames);

        adapter.setDropDownViewResource(R.layout.spinner_tm_settings_dropdown_item);

        spinnerProtocol.setAdapter(adapter);
        spinnerProtocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: selecting ELAVON hides the POS id field and the login panel, enables
                // refresh, shows the port and shows the manual-add panel. Selecting SumUp hides
                // the port and shows only the SumUp button, with refresh disabled.
                Device.TerminalProtocol protocol = Device.TerminalProtocol.valueOf(spinnerProtocol.getSelectedItem().toString());
                protocolPort.setText(String.valueOf(protocol.getNetworkPort()));
                printerAdapter.setProtocol(protocol);
                printerAdapter.notifyDataSetChanged(devices);

                // Only PeP shows the POS id field. Its text is passed to DiscoverTerminalTask and
                // to getTerminal in manual add.
                if (protocol == Device.TerminalProtocol.PeP) {
                    editText.setVisibility(View.VISIBLE);
                    if (editTextContainer != null) {
                        editTextContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    editText.setVisibility(View.GONE);
                    if (editTextContainer != null) {
                        editTextContainer.setVisibility(View.GONE);
                    }
                }

                // TellaLix needs credentials before it can search, so refresh stays disabled until
                // login() saves them.
                if (protocol == Device.TerminalProtocol.TellaLix) {
                    paymaxLayout.setVisibility(View.VISIBLE);
                    buttonRefresh.setEnabled(false);
                    buttonSumUp.setVisibility(View.GONE);
                    buttonPAX.setVisibility(View.GONE);
                    // On the isTm() layout the hints go on the TextInputLayout wrappers and are
                    // cleared from the inner fields. The null check is needed because those
                    // wrappers are optional bindings that some layouts lack.
                    if (isTm()) {
                        if (loginInput != null && paswordInput != null) {
                            loginInput.setHint(getString(R.string.credit_terminal_id));
                            paswordInput.setHint(getString(R.string.credit_transaction_key));
                            editLogin.setHint(null);
                            editPassword.setHint(null);
                        }
                    } else {
                        editLogin.setHint(R.string.credit_terminal_id);
                        editPassword.setHint(R.string.credit_transaction_key);
                    }
                    buttonLogin.setText(R.string.credit_login_title);
                    // If CardEaseMobile is not yet initialised, initialisation starts with a
                    // listener, and the fields are filled from the stored properties only after it
                    // reports success. Otherwise they are filled at once.
                    if (!CardEaseMobile.isInitialised()) {
                        ICardEaseMobileInitialisationListener initListener = new ICardEaseMobileInitialisationListener() {
                            @Override
                            public void newPasswordRequired() {
                                // Both password callbacks answer with the current location's id as
                                // the password.
                                CardEaseMobile.setPassword(getApp().getCurrentLocation().getId().toString(), getApp());
                            }

                            @Override
                            public void passwordRequired(int remainingAttempts) {
                                CardEaseMobile.setPassword(getApp().getCurrentLocation().getId().toString(), getApp());
                            }

                            @Override
                            public void cemInitialisationCompleted(boolean success, CardEaseMobileErrorCode.StorageErrorCode errorCode) {
                                if (success) {
                                    // The update is posted to the main looper because views may
                                    // only be changed on the main thread.
                                    new Handler(Looper.getMainLooper()).post(() -> reloadCredentials());
                                }
                            }

                            private void reloadCredentials() {
                                // The fragment may have been detached while initialisation was
                                // running, so the view writes only happen while it is still added.
                                if (isAdded()) {
                                    CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();

                                    editLogin.setText(properties.getTestCardEaseTerminalId());
                                    editPassword.setText(properties.getTestTransactionKey());
                                }
                            }
                        };

                        CardEaseMobile.initialise(initListener, getApp(), getString(R.string.app_name));

                    } else {
                        CardEaseMobileProperties properties = CardEaseMobileProperties.fetch();

                        editLogin.setText(properties.getTestCardEaseTerminalId());
                        editPassword.setText(properties.getTestTransactionKey());
                    }
                } else if (protocol == Device.TerminalProtocol.SumUp) {
                    // SumUp and the two PAX protocols are added through their own buttons instead
                    // of a search, so refresh stays disabled.
                    paymaxLayout.setVisibility(View.GONE);
                    buttonRefresh.setEnabled(false);
                    buttonSumUp.setVisibility(View.VISIBLE);
                    buttonPAX.setVisibility(View.GONE);
                } else if (protocol == Device.TerminalProtocol.PAX_ELAVON || protocol == Device.TerminalProtocol.PAX_PeP) {
                    paymaxLayout.setVisibility(View.GONE);
                    buttonRefresh.setEnabled(false);
                    buttonSumUp.setVisibility(View.GONE);
                    buttonPAX.setVisibility(View.VISIBLE);
                } else {
                    // The remaining protocols, ELAVON, PeP, FirstData and eService, are found by
                    // network search, so refresh is enabled for them.
                    paymaxLayout.setVisibility(View.GONE);
                    buttonRefresh.setEnabled(true);
                    buttonPAX.setVisibility(View.GONE);
                }
                if (protocol == Device.TerminalProtocol.TellaLix || protocol == Device.TerminalProtocol.SumUp || protocol == Device.TerminalProtocol.PAX) {
                    protocolPort.setVisibility(View.GONE);
                    protocolPortLabel.setVisibility(View.GONE);
                } else {
                    protocolPort.setVisibility(View.VISIBLE);
                    protocolPortLabel.setVisibility(View.VISIBLE);
                }

                rootView.findViewById(R.id.add_manually_main_layout).setVisibility(protocol == Device.TerminalProtocol.ELAVON || protocol == Device.TerminalProtocol.FirstData || protocol == Device.TerminalProtocol.eService ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Only the port text is cleared here, and the panels keep their last state.
                protocolPort.setText("");
            }
        });

        return rootView;
    }

    /**
     * Lists devices already paired with this phone; no Bluetooth scan is run. Each one gets the
     * TellaLix port and keeps its BluetoothDevice as a tag.
     */
    private void loadBondedDevices(BluetoothAdapter bluetooth) {

        // This runs from a posted Runnable, so the fragment may have been detached by the time it
        // runs.
        if (!isAdded()) {
            return;
        }

        List<BistroDevice> devices = new ArrayList<>();
        Set<BluetoothDevice> bondedDevices = bluetooth.getBondedDevices();

        for (BluetoothDevice device : bondedDevices) {
            // Each entry takes its name and address from the paired device, the TellaLix network
            // port, and this terminal's short id.
            BistroDevice bistroDevice = new BistroDevice(device.getName(), device.getAddress(), Device.TerminalProtocol.TellaLix.getNetworkPort(), getApp().getTerminalShortId());
            bistroDevice.setTag(device);
            devices.add(bistroDevice);
        }
        // The list handed to the adapter is cleared and refilled rather than replaced, and then
        // the adapter is notified.
        this.devices.clear();
        this.devices.addAll(devices);
        printerAdapter.notifyDataSetChanged();
    }

    private void startDiscovery(View v) {
        Device.TerminalProtocol protocol = Device.TerminalProtocol.valueOf(spinnerProtocol.getSelectedItem().toString());
        // Discovery is marked as running, and the spinner and refresh are locked.
        // onDiscoverPrinters or the Bluetooth-off branch below unlocks them.
        discovering = true;
        printerAdapter.setProtocol(protocol);

        spinnerProtocol.setEnabled(false);
        buttonRefresh.setEnabled(false);

        if (protocol == Device.TerminalProtocol.TellaLix) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if(bluetoothAdapter == null) {
                return;
            }
            // When Bluetooth is off, the system is asked to enable it, and the controls are reset
            // at once just as after a finished search.
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

                buttonRefresh.setEnabled(true);
                progress.setVisibility(View.GONE);
                progress.setProgress(0);
                publishProgress(0);
                spinnerProtocol.setEnabled(true);

                discovering = false;
            } else {
                // Bluetooth is on, so the paired devices are loaded on a later pass of the main
                // loop.
                new Handler(Looper.getMainLooper()).post(() -> loadBondedDevices(bluetoothAdapter));
            }
        } else {
            progress.setVisibility(View.VISIBLE);
            progress.setIndeterminate(false);

            // The POS id text is passed to the task. Because this fragment subscribes as its
            // listener, progress arrives through publishProgress and setMax, and results arrive
            // through onDiscoverPrinters.
            discoverTask = new DiscoverTerminalTask(getApp(), protocol, editText.getText().toString());

            discoverTask.subscribe(this);
        }

    }

    public boolean isRunning() {
        return discovering;
    }

    /**
     * Builds a payment-terminal Device of connection type net for a probed terminal and passes it
     * to SettingsActivity, marked as selected and connected.
     */
    public final void saveNetworkDevice(BistroDevice networkDevice, String uri, Device.TerminalProtocol protocol) {
        Device devicePrinter;
        EditText devicePrinterName = rootView.findViewById(R.id.manually_add_layout).findViewById(R.id.edittext_printer_name);

        String printerName = devicePrinterName.getText().toString();

        // The name comes from the manual-add name field, or from the found device's name when that
        // field is empty. Example: an empty field with a found device named T1 gives T1, and
        // typing Bar gives Bar.
        devicePrinter = new Device(uri, printerName.isEmpty() ? networkDevice.getName() : printerName,
                DeviceConnectionType.net, DeviceType.payment_terminal, protocol.name(), 0, getApp().getTerminalShortId());

        devicePrinter.setSelected(true);
        devicePrinter.setConnected(true);

        ((SettingsActivity) requireActivity()).onDeviceSerialIdRetrieveListener(devicePrinter);
    }

    @Override
    public void onDiscoverPrinters(DiscoverResult discoveredPrinters) {
        // A result that arrives after setRunning(false), or after a reset, is dropped here.
        if (!discovering) {
            return;
        }

        // Unlocks the controls that startDiscovery locked and zeroes the progress bar before the
        // results are shown.
        buttonRefresh.setEnabled(true);
        progress.setVisibility(View.GONE);
        progress.setProgress(0);
        publishProgress(0);
        spinnerProtocol.setEnabled(true);

        // A null result still ends the search, and the list keeps what it showed before.
        if (discoveredPrinters != null) {
            printerAdapter.notifyDataSetChanged(discoveredPrinters.getDevices());
        }
        discovering = false;
    }

    @OnClick(R.id.add_printer)
    public void onManuallyAddClick() {
        View manuallyAddLayout = rootView.findViewById(R.id.manually_add_layout);
        EditText devicePrinterIP = manuallyAddLayout.findViewById(R.id.edittext_printer_ip);

        Device.TerminalProtocol protocol = Device.TerminalProtocol.valueOf(spinnerProtocol.getSelectedItem().toString());

        // The IP text is read here on the main thread, before the work moves to the pool.
        String ip = devicePrinterIP.getText().toString();

        getApp().getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                PBLUtils.setThreadName(this);

                BistroDevice networkDevice = null;
                // An empty or non-IPv4 entry skips the probe and leaves networkDevice null. The
                // fragment then goes back to MainDevicesFragment without saving anything.
                if (!ip.isEmpty() && isValidIp4Address(ip)) {
                    networkDevice = DiscoverTerminalTask.getTerminal(ip, editText.getText().toString(), protocol, getApp());
                }
                final BistroDevice foundDevice = networkDevice;
                // The result is applied on the main thread, and isAdded guards against the
                // fragment having been detached during the probe.
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (!isAdded()) {
                        return;
                    }
                    if (foundDevice != null) {
                        saveNetworkDevice(foundDevice, ip, protocol);
                    }
                    ((SettingsActivity) requireActivity()).injectSettingsFragment(new MainDevicesFragment(), true);
                });
            }
        });
    }

    @OnClick(R.id.button_pax)
    public void onPAXAdd() {
        Device.TerminalProtocol protocol = Device.TerminalProtocol.valueOf(spinnerProtocol.getSelectedItem().toString());
        // Looks up a PAX device with the terminal's short id. If none comes back, it creates a
        // local_socket device named PAX. Either way, the device then takes the chosen PAX_PeP or
        // PAX_ELAVON protocol.
        Device paxDevice = PBLDeviceUtils.getAllPAXPaymentTerminal(getApp().getTerminalShortId());

        if (paxDevice == null) {
            paxDevice = new Device(
                    Device.TerminalProtocol.PAX.name(),
                    Device.TerminalProtocol.PAX.name(),
                    DeviceConnectionType.local_socket,
                    DeviceType.payment_terminal,
                    Device.TerminalProtocol.PAX.name(),
                    0,
                    getApp().getTerminalShortId());
        }

        paxDevice.setProtocol(protocol.name());
        paxDevice.setSelected(true);
        paxDevice.setConnected(true);

        ((SettingsActivity) requireActivity()).onDeviceSerialIdRetrieveListener(paxDevice);
    }

    @OnClick(R.id.button_sumup)
    public void onSumUpAdd() {
        SumUpLogin sumupLogin = SumUpLogin.builder("YOUR_SUMUP_AFFILIATE_KEY").build();

        // The SumUp button opens the login screen when the user is not logged in, and the payment
        // settings screen once they are.
        if (!SumUpAPI.isLoggedIn()) {
            SumUpAPI.openLoginActivity(getBaseActivity(), sumupLogin, 9525);
        } else {
            SumUpAPI.openPaymentSettingsActivity(getBaseActivity(), 9527);
        }
    }

    @Override
    public void publishProgress(int progress) {
        // Called by the subscribed task to move the bar, and also used to zero it when a search
        // ends.
        this.progress.setProgress(progress);
    }

    @Override
    public void setMax(int max) {
        progress.setMax(max);
    }

    /**
     * Lets other code stop a search. onDiscoverPrinters then drops any result that still arrives.
     */
    public void setRunning(boolean isRunning) {
        discovering = isRunning;
    }
}
