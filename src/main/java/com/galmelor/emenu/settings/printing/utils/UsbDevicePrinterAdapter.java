/*
 * Lists attached USB devices so the user can register one as a printer. Each row shows the device
 * id, a name field, a protocol spinner and an add button. A shared click listener reads the row's
 * holder, hands the device, name and protocol to the serial-number listener, then returns to the
 * devices fragment.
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
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.ArrayList;

/**
 * Implements Constants only to inherit its values; none is used directly here.
 */
public class UsbDevicePrinterAdapter extends ArrayAdapter<UsbDevice> implements Constants {

  public LayoutInflater inflater;
  public OnObtainDeviceSerialNumberListener serialNumberListener;
  public AddPrinterListener addPrinterListener;
  public SettingsActivity activity;

  /**
   * The layoutId passes to ArrayAdapter, but getView always inflates its own row layout.
   */
  public UsbDevicePrinterAdapter(SettingsActivity activity, OnObtainDeviceSerialNumberListener serialNumberListener,  int layoutId, ArrayList<UsbDevice> devices) {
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
    // A new row builds its holder and protocol spinner once; a recycled row reuses them, so the
    // spinner keeps whatever was selected before.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.listview_tm_settings_usb_device_item, parent, false);
      holder = new USBDeviceHolder();
      holder.view = convertView;
      holder.idText = convertView.findViewById(R.id.usbdevice_id);
      holder.addButton = convertView.findViewById(R.id.add_printer);
      holder.nameEdit = convertView.findViewById(R.id.edittext_printer_name);
      holder.protocolSpinner = convertView.findViewById(R.id.printer_protocol);
      // The spinner lists the Printer.Protocol names as returned by PBLUtils.getEnumNames.
      ArrayAdapter<String> protocolAdapter = new ArrayAdapter<>(activity, R.layout.spinner_tm_item,
          android.R.id.text1, PBLUtils.getEnumNames(Printer.Protocol.class));
      protocolAdapter.setDropDownViewResource(R.layout.spinner_tm_settings_dropdown_item);
      holder.protocolSpinner.setAdapter(protocolAdapter);
      // Both the button and the row carry the holder as their tag. The shared listener can
      // therefore recover the row from whichever view was clicked.
      holder.addButton.setTag(holder);
      convertView.setTag(holder);
    } else {
      holder = (USBDeviceHolder) convertView.getTag();
    }

    UsbDevice device = getItem(position);
    if (device != null) {
      holder.idText.setText(String.valueOf(device.getDeviceId()));
      holder.device = device;
      // Listeners are reattached on every bind. holder.device is updated for recycled rows, so a
      // click always acts on the device currently shown.
      holder.view.setOnClickListener(addPrinterListener);
      holder.addButton.setOnClickListener(addPrinterListener);
    }
    return convertView;
  }

  /**
   * Replaces the whole list with the given devices and then refreshes the view. An empty list
   * clears all rows.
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
      // Dashes in the selected label are turned into underscores before the enum lookup. valueOf
      // throws IllegalArgumentException when the result matches no constant.
      Printer.Protocol protocol = Printer.Protocol.valueOf(holder.protocolSpinner.getSelectedItem().toString().replace("-", "_"));
      // With an empty name, the string resource for a USB printer label is used instead. The same
      // branch also runs when the holder has no device, and it still passes that device along.
      if (name.equals("") || holder.device == null) {
        serialNumberListener.onRequestSerialIdListener(holder.device, getContext().getString(R.string.setting_printing_label_usb_printer), protocol, DeviceType.printer);
      } else {
        serialNumberListener.onRequestSerialIdListener(holder.device, name, protocol, DeviceType.printer);
      }
      // Switches back to the devices fragment after every add click, whichever branch ran.
      activity.injectSettingsFragment(new MainDevicesFragment(), true);
    }

  }
}
