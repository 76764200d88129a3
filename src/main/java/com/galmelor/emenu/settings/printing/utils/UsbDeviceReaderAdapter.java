/*
 * Lists attached USB devices so the user can register one as a scanner-type device: PAN, card
 * reader or barcode. It builds its rows like the printer adapter, but fills the spinner with
 * scanner protocols. On click it chooses a DeviceType from the protocol and reports it through the
 * smart-card serial-number callback. It then broadcasts a change action and returns to the devices
 * fragment.
 */
package com.galmelor.emenu.settings.printing.utils;

import android.content.Intent;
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

import java.util.ArrayList;

public class UsbDeviceReaderAdapter extends ArrayAdapter<UsbDevice> implements Constants {

  public LayoutInflater inflater;
  public OnObtainDeviceSerialNumberListener serialNumberListener;
  public AddPrinterListener addPrinterListener;
  public SettingsActivity activity;

  public UsbDeviceReaderAdapter(SettingsActivity activity, OnObtainDeviceSerialNumberListener serialNumberListener, int layoutId, ArrayList<UsbDevice> devices) {
    super(activity, layoutId, devices);
    inflater = LayoutInflater.from(activity);
    this.serialNumberListener = serialNumberListener;
    addPrinterListener = new AddPrinterListener();
    this.activity = activity;
  }

  @Override
  @NonNull
  public View getView(int position, View convertView, @NonNull ViewGroup parent) {
    USBDeviceHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.listview_tm_settings_usb_device_item, parent, false);
      holder = new USBDeviceHolder();
      holder.view = convertView;
      holder.idText = convertView.findViewById(R.id.usbdevice_id);
      holder.addButton = convertView.findViewById(R.id.add_printer);
      holder.nameEdit = convertView.findViewById(R.id.edittext_printer_name);
      holder.protocolSpinner = convertView.findViewById(R.id.printer_protocol);
      // Protocol labels come from Device.ScannerProtocol for the current app, and the click
      // handler parses them back with fromString on the same app. The two must stay in step, or a
      // selected label will not round-trip.
      ArrayAdapter<String> protocolAdapter = new ArrayAdapter<>(activity, R.layout.spinner_tm_item, android.R.id.text1, Device.ScannerProtocol.getScannerProtocols(activity.getApps()));
      protocolAdapter.setDropDownViewResource(R.layout.spinner_tm_settings_dropdown_item);
      holder.protocolSpinner.setAdapter(protocolAdapter);
      convertView.setTag(holder);
      // The holder is tagged on both the row and the button, so the shared listener works from
      // either view.
      holder.addButton.setTag(holder);
    } else {
      holder = (USBDeviceHolder) convertView.getTag();
    }

    UsbDevice device = getItem(position);
    if (device != null) {
      // The hint is set on every bind, so the shared printer row layout always prompts for a
      // reader name here.
      holder.nameEdit.setHint(R.string.add_reader_hint);
      holder.idText.setText(String.valueOf(device.getDeviceId()));
      holder.device = device;
      holder.view.setOnClickListener(addPrinterListener);
      holder.addButton.setOnClickListener(addPrinterListener);
    }
    return convertView;
  }

  /**
   * Clears the list, adds the new devices and redraws; an empty list leaves no rows.
   */
  public void notifyDataSetChanged(ArrayList<UsbDevice> devices) {
    clear();
    addAll(devices);
    super.notifyDataSetChanged();
  }

  public class USBDeviceHolder {
    public View view;
    public TextView idText;
    public ImageButton addButton;
    public EditText nameEdit;
    public Spinner protocolSpinner;
    public UsbDevice device;
  }

  public class AddPrinterListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
      USBDeviceHolder holder = (USBDeviceHolder) v.getTag();
      String name = holder.nameEdit.getText().toString();
      // The selected label is converted back to a protocol through the app-aware fromString, not
      // by an enum valueOf.
      Device.ScannerProtocol protocol = Device.ScannerProtocol.fromString(activity.getApps(), holder.protocolSpinner.getSelectedItem().toString());
      DeviceType type;
      // PAN maps to the pan type and CARDS to card_reader. Any other protocol value, whatever
      // fromString returned, is registered as barcode.
      if (protocol == Device.ScannerProtocol.PAN) {
        type = DeviceType.pan;
      } else if (protocol == Device.ScannerProtocol.CARDS) {
        type = DeviceType.card_reader;
      } else {
        type = DeviceType.barcode;
      }
      // An empty name is replaced by the string resource for a USB smart card name. A null device
      // takes the same branch and is still passed on.
      if (name.equals("") || holder.device == null) {
        serialNumberListener.onSmartCardRequestSerialIdListener(holder.device, getContext().getString(R.string.setting_label_usb_smart_card_name), protocol, type);
      } else {
        serialNumberListener.onSmartCardRequestSerialIdListener(holder.device, name, protocol, type);
      }
      // Broadcasts the "action_printer_changes" action before the fragment switch, so receivers
      // hear of the change even though this adapter is for readers.
      activity.sendBroadcast(new Intent("action_printer_changes"));
      // Passes false here, where the printer adapter passes true, when returning to the devices
      // fragment.
      activity.injectSettingsFragment(new MainDevicesFragment(), false);
    }

  }
}
