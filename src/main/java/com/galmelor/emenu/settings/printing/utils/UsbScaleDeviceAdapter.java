/*
 * Lists attached USB devices as rows where the user can type a name and pick a scale protocol,
 * then register the device as a scale. getView builds each row once, with a holder that keeps its
 * widgets and the UsbDevice currently bound to it. The row and its add button share one
 * AddWeightListener, which reads the holder back from the clicked view's tag. It passes the
 * device, name and protocol to the serial-number listener, then shows the devices screen again.
 */
package com.galmelor.emenu.settings.printing.utils;

import android.hardware.usb.UsbDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.SettingsActivity;
import com.galmelor.emenu.settings.printing.MainDevicesFragment;
import com.galmelor.poslib.db.Constants;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.ArrayList;

public class UsbScaleDeviceAdapter extends ArrayAdapter<UsbDevice> implements Constants {

    public static final String LOG_TAG = "UsbScaleDeviceAdapter";
    public LayoutInflater inflater;
    public SettingsActivity settingsActivity;
    /**
     * Called once per add click with the device, the chosen name, the protocol and
     * DeviceType.scale.
     */
    public OnObtainDeviceSerialNumberListener serialNumberListener;
    /**
     * One instance serves every row, because each click finds its row through the view tag rather
     * than through listener state.
     */
    public AddWeightListener addWeightListener;

    public UsbScaleDeviceAdapter(SettingsActivity activity, OnObtainDeviceSerialNumberListener serialNumberListener,
                                 int textViewResourceId, ArrayList<UsbDevice> usbDevices) {
        super(activity, textViewResourceId, usbDevices);
        inflater = LayoutInflater.from(activity);
        this.serialNumberListener = serialNumberListener;
        this.addWeightListener = new AddWeightListener();
        this.settingsActivity = activity;
    }

    @Override
    @NonNull
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        USBDeviceHolder holder;

        // Widgets and the protocol spinner adapter are set up only when a row is first inflated;
        // recycled rows reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_tm_settings_usb_weight_device_item, parent, false);
            holder = new USBDeviceHolder();
            holder.rootView = convertView;
            holder.idText = (TextView) convertView.findViewById(R.id.usbdevice_id);
            holder.addButton = (ImageButton) convertView.findViewById(R.id.add_printer);
            holder.nameEdit = (EditText) convertView.findViewById(R.id.edittext_printer_name);
            holder.protocolSpinner = (Spinner) convertView.findViewById(R.id.scale_protocol);

            ArrayAdapter<String> protocolAdapter = new ArrayAdapter<>(settingsActivity, R.layout.spinner_tm_item, android.R.id.text1, PBLUtils.getEnumNames(Device.ScaleProtocol.class));
            protocolAdapter.setDropDownViewResource(R.layout.spinner_tm_settings_dropdown_item);
            holder.protocolSpinner.setAdapter(protocolAdapter);

            // The button and the row root both carry the holder as tag, so AddWeightListener can
            // cast getTag() whichever of the two is clicked.
            holder.addButton.setTag(holder);
            convertView.setTag(holder);
        } else {
            holder = (USBDeviceHolder) convertView.getTag();
        }

        UsbDevice usbDevice = getItem(position);
        // The device reference and listeners are refreshed on every bind, so a recycled row acts
        // on the device now at this position.
        if (usbDevice != null) {
            holder.idText.setText(String.valueOf(usbDevice.getDeviceId()));
            holder.device = usbDevice;
            holder.rootView.setOnClickListener(addWeightListener);
            holder.addButton.setOnClickListener(addWeightListener);
        }

        return convertView;
    }

    /**
     * Replaces the whole list contents before redrawing, unlike the inherited no-argument version,
     * which only redraws.
     */
    public void notifyDataSetChanged(ArrayList<UsbDevice> usbDevices) {
        this.clear();
        this.addAll(usbDevices);
        super.notifyDataSetChanged();
    }

    public class AddWeightListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            USBDeviceHolder usbDeviceHolder = (USBDeviceHolder) view.getTag();
            String name = usbDeviceHolder.nameEdit.getText().toString();
            // The selected spinner position indexes ScaleProtocol.values() directly, so the
            // spinner entries must follow the enum's declaration order; position 0 maps to the
            // first constant.
            Device.ScaleProtocol scaleProtocol = Device.ScaleProtocol.values()[usbDeviceHolder.protocolSpinner.getSelectedItemPosition()];
            // A blank name field falls back to the localized default USB scale label.
            if (!name.equals("") && usbDeviceHolder.device != null) {
                serialNumberListener.onRequestSerialIdListener(usbDeviceHolder.device, name, scaleProtocol, DeviceType.scale);
            } else {
                serialNumberListener.onRequestSerialIdListener(usbDeviceHolder.device, getContext().getString(R.string.setting_printing_label_usb_weight), scaleProtocol, DeviceType.scale);
            }

            // Once the request is handed off, a new MainDevicesFragment is shown.
            settingsActivity.injectSettingsFragment(new MainDevicesFragment(), true);
        }
    }

    /**
     * Per-row state kept in the row's tag: the widgets plus the UsbDevice last bound to that row.
     */
    public class USBDeviceHolder {
        public View rootView;
        public TextView idText;
        public ImageButton addButton;
        public EditText nameEdit;
        public UsbDevice device;
        public Spinner protocolSpinner;
    }
}
