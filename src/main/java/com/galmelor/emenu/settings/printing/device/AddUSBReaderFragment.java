/*
 * Lists the USB devices attached to the host SettingsActivity's UsbManager so the user can pick a
 * scanner, reusing the printer-add layout with scanner texts. onCreateView copies the manager's
 * device map into a list, passes it through clearBlacklistedDevices and hands it to a
 * UsbDeviceReaderAdapter that backs the ListView. The refresh button repeats the same read and
 * filter, then pushes the new list into that same adapter.
 */
package com.galmelor.emenu.settings.printing.device;

import android.content.res.Configuration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.SettingsActivity;
import com.galmelor.emenu.settings.printing.utils.AbstractSettingsFragment;
import com.galmelor.emenu.settings.printing.utils.UsbDeviceReaderAdapter;
import com.galmelor.poslib.db.Constants;

import java.util.ArrayList;

public class AddUSBReaderFragment extends AbstractSettingsFragment implements Constants {

    @BindView(R.id.textview_setting_title)
    TextView textLabel;
    @BindView(R.id.connected_usb_printer_list)
    ListView            printerList;
    @BindView(R.id.no_printer_to_add)
    TextView            textNoPrinter;
    /**
     * Kept in a field so the refresh listener can reach the adapter created in onCreateView; it is
     * replaced each time the view is rebuilt.
     */
    public UsbDeviceReaderAdapter usbDeviceAdapter;
    public Button                 refreshButton;

    public UsbDeviceReaderAdapter getUsbDeviceAdapter() {
        return usbDeviceAdapter;
    }

    public void setUsbDeviceAdapter(UsbDeviceReaderAdapter usbDeviceAdapter) {
        this.usbDeviceAdapter = usbDeviceAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes; the view is still rebuilt, so
        // onCreateView creates a new adapter each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tm_settings_printer_new_add, container, false);
        ButterKnife.bind(this, view);
        textNoPrinter.setText(R.string.print_no_scanners_to_add);
        textLabel.setText(R.string.setting_printing_label_add_scanner_usb);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape only: 50 raw pixels of side padding, not scaled for screen density.
            printerList.setPadding(50, 0, 50, 0);
        }
        // Casting the host to SettingsActivity means this fragment only works inside that
        // activity; the attached devices are copied into a new list, which is filtered before
        // display.
        UsbManager               mUsbManager       = ((SettingsActivity) getActivity()).getManager();
        ArrayList<UsbDevice>     usbDevicesToAdd   = new ArrayList<>(mUsbManager.getDeviceList().values());
        clearBlacklistedDevices(usbDevicesToAdd);
        UsbDeviceReaderAdapter   adapter           = new UsbDeviceReaderAdapter((SettingsActivity) requireActivity(), (SettingsActivity) requireActivity(), 1, usbDevicesToAdd);
        this.setUsbDeviceAdapter(adapter);
        printerList.setAdapter(adapter);
        // When the adapter is empty the list is hidden and the no-scanners text is shown instead.
        printerList.setEmptyView(view.findViewById(R.id.no_printer_to_add));
        refreshButton = view.findViewById(R.id.button_setting_refresh_devices);
        refreshButton.setText(getString(R.string.setting_printing_scanners_command_refresh));
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the attached devices on each click, so newly plugged or removed devices
                // show up; the list is filtered the same way as at creation.
                ArrayList<UsbDevice>     usbDevicesToAdd   = new ArrayList<>(((SettingsActivity) getActivity()).getManager().getDeviceList().values());
                clearBlacklistedDevices(usbDevicesToAdd);
                usbDeviceAdapter.notifyDataSetChanged(usbDevicesToAdd);
            }
        });
        return view;
    }

}
