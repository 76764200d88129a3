package com.galmelor.emenu.settings.printing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.SettingsActivity;
import com.galmelor.emenu.settings.printing.utils.AbstractSettingsFragment;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.AbstractDevice;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.DeviceConnectionType;

public class AddHttpServicePrinterFragment extends AbstractSettingsFragment implements Constants {

    @BindView (R.id.printer_protocol)
    Spinner spinnerProtocol;

    @BindView (R.id.textview_protocol_port)
    TextView protocolPort;

    @BindView (R.id.edittext_printer_ip)
    EditText deviceIp;

    @BindView (R.id.edittext_printer_name)
    EditText deviceName;

    @BindView (R.id.add_printer)
    ImageButton addButton;

    /**
     * The spinner shows its items in this order; each entry must resolve through
     * Printer.Protocol.valueOf after hyphens become underscores.
     */
    public static final String[] protocolNames = new String[] { Printer.Protocol.FLINK.name(),
            Printer.Protocol.ASPA.name() };

    /**
     * Null until the spinner reports a selection; buildUrl and onAddClick both read it.
     */
    public Printer.Protocol protocol;

    private void onAddClick(View view) {
        String ip = deviceIp.getText().toString();
        // An invalid address returns silently and leaves the form unchanged.
        if (!isValidIp4Address(ip)) {
            return;
        }
        // The second constructor argument is null, and the device gets its address only through
        // setDeviceAddress below.
        AbstractDevice device = new Printer(deviceName.getText()
                .toString(), null, DeviceConnectionType.http_service, protocol, getApp().getCurrentLocation()
                .getOrganizationId(), getApp().getTerminalShortId(), ((SettingsActivity) requireContext()).user);
        device.setDeviceAddress(buildUrl(ip));
        ((SettingsActivity) requireContext()).onDeviceSerialIdRetrieveListener(device);
        ((SettingsActivity) requireActivity()).injectSettingsFragment(new MainDevicesFragment(), true);
    }

    public final String buildUrl(String ip) {
        return "http://" + ip + ':' + protocol.getNetworkPort();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the selected protocol across configuration changes.
        this.setRetainInstance(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_tm_settings_printer_http_service,
                container, false);
        // Must run before any bound field is touched; it fills spinnerProtocol, protocolPort,
        // deviceIp, deviceName and addButton from rootView.
        ButterKnife.bind(this, rootView);
        // The starting name matches FLINK, the first spinner entry, before the listener has run.
        deviceName.setText(Printer.Protocol.FLINK.name());
        ArrayAdapter <String> spinnerArrayAdapter = new ArrayAdapter <>(getActivity(), R.layout.spinner_tm_item,
                android.R.id.text1,
                protocolNames);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_tm_settings_dropdown_item);
        spinnerProtocol.setAdapter(spinnerArrayAdapter);
        spinnerProtocol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView <?> adapterView, View view, int position,
                    long id) {
                // Reads the selected text instead of the position and maps "-" to "_" before
                // valueOf, so "FLINK" resolves unchanged.
                protocol = Printer.Protocol.valueOf(spinnerProtocol.getSelectedItem()
                        .toString()
                        .replace("-", "_"));
                protocolPort.setText(String.valueOf(protocol.getNetworkPort()));
                deviceName.setText(protocol.name());
            }

            @Override
            public void onNothingSelected(AdapterView <?> adapterView) {
                // Only clears the port text; protocol keeps its previous value.
                protocolPort.setText("");
            }
        });

        addButton.setOnClickListener(this :: onAddClick);

        return rootView;
    }
}
