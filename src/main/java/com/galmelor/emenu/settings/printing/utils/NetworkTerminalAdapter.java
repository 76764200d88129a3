/*
 * Lists discovered network devices and turns a tapped row into a payment-terminal Device bean for
 * the activity, which serves as the OnObtainDeviceSerialNumberListener. Rows are recycled through
 * a holder tagged on the row and its add button. The holder also keeps the row's BistroDevice, so
 * the click handler can read its name. The protocol set by setProtocol chooses the click path.
 * TellaLix saves CardEaseMobileProperties and reuses or creates a Bluetooth terminal record. Other
 * protocols create a network terminal at the typed address.
 */
package com.galmelor.emenu.settings.printing.utils;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tellalix.cardeasemobile.CardEaseMobileProperties;
import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.SettingsActivity;
import com.galmelor.poslib.db.beans.Device;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.enums.DeviceType;
import com.galmelor.poslib.utils.BistroDevice;

import java.util.ArrayList;
import java.util.List;

import org.welroria.generated.DeviceTableWelroRia;

public class NetworkTerminalAdapter extends ArrayAdapter<BistroDevice>{

	public OnObtainDeviceSerialNumberListener listener;
	public LayoutInflater inflater;
	public Device.TerminalProtocol protocol;
	public AddPrinterListener printerListener;
	public SettingsActivity activity;

	public NetworkTerminalAdapter(SettingsActivity activity, int resource, ArrayList<BistroDevice> objects) {
		super(activity, resource, objects);

		inflater = LayoutInflater.from(activity);
		this.listener = activity;
		printerListener = new AddPrinterListener();
		this.activity = activity;
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		NetworkDeviceHolder holder;
		if (convertView == null) 
		{
			convertView = inflater.inflate(
					R.layout.listview_settings_network_device_item_tm, parent, false);
			holder = new NetworkDeviceHolder();
			holder.rootView = convertView;
			holder.addPrinter = convertView.findViewById(R.id.add_printer);
			holder.nameView = convertView.findViewById(R.id.edittext_printer_name);
			holder.ipView = convertView.findViewById(R.id.edittext_printer_ip);
			holder.addPrinter.setTag(holder);
			convertView.setTag(holder);
		}
		else {
			holder = (NetworkDeviceHolder) convertView.getTag();
		}
		BistroDevice device = getItem(position);
		if (device != null) {
			holder.nameView.setText(device.getName());
			holder.ipView.setText(device.getIP());
			holder.addPrinter.setOnClickListener(printerListener);

			// Set on every bind, so a recycled row points at its current item; the click handler
			// reads its name for TellaLix and PeP.
			holder.device = device;
			holder.rootView.setOnClickListener(printerListener);
		}
		return convertView;
	}

	public void notifyDataSetChanged(List<BistroDevice> devices){
		clear();
		addAll(devices);
		super.notifyDataSetChanged();
	}

	/**
	 * Must be called before any click, since both click paths call protocol.name().
	 */
	public void setProtocol(Device.TerminalProtocol protocol) {
		this.protocol = protocol;
	}
	
	public class NetworkDeviceHolder {
		public View rootView;
		public ImageButton addPrinter;
		public EditText nameView;
		public BistroDevice device;
		public TextView ipView;
	}

	
	public class AddPrinterListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			final NetworkDeviceHolder holder = (NetworkDeviceHolder) v.getTag();
			// A click on a row with an empty name does nothing.
			if(!holder.nameView.getText().toString().equals("")) {
				String address = holder.ipView.getText().toString();
				// The cleaned address is used only by the non-TellaLix branch.
				if (address.contains("TCP:")) address = address.replace("TCP:", "");
				if(protocol == Device.TerminalProtocol.TellaLix){
					try {
						// Turns live mode off and sets the pin pad to the row device's name,
						// saving both before the Device is built.
						CardEaseMobileProperties props = CardEaseMobileProperties.fetch();
						props.setLiveMode(false);
						props.setPinPad(holder.device.getName());
						props.save();

						// Reuse the existing active TellaLix terminal for this till, if there is one
						Device device = DeviceTableWelroRia.getFirst("active=1 AND device_type='" + DeviceType.payment_terminal.name() + "' AND terminal_short_id='" +
								activity.getApps().getTerminalShortId() + "' AND protocol='" + Device.TerminalProtocol.TellaLix.name() + "'", null);
						// With no match a new Bluetooth terminal is created; a match is updated in
						// place below.
						if(device == null)
							device = new Device(holder.device.getName(), holder.nameView.getText().toString(),
									DeviceConnectionType.bluetooth, DeviceType.payment_terminal, protocol.name(), 0, activity.getApps().getTerminalShortId());
						// The row device's name serves as address and as serial number.
						device.setDeviceAddress(holder.device.getName());
						device.setDeviceName(holder.nameView.getText().toString());
						device.setDeviceSerialNumber(holder.device.getName());
						// Marked selected and connected before it is handed to the listener.
						device.setSelected(true);
						device.setConnected(true);
						listener.onDeviceSerialIdRetrieveListener(device);
					} catch (Exception e) {
						// Any failure from the properties, the query or the Device setters is only
						// logged; the listener gets no call in that case.
						Log.e(NetworkTerminalAdapter.class.getSimpleName(), e.toString(), e);
					}

				}else {
					Device device = new Device(address, holder.nameView.getText().toString(),
							DeviceConnectionType.net, DeviceType.payment_terminal, protocol.name(), 0, activity.getApps().getTerminalShortId());
					// Only PeP terminals take a serial number from the row device's name; other
					// protocols leave it unset.
					if (protocol == Device.TerminalProtocol.PeP) {
						device.setDeviceSerialNumber(holder.device.getName());
					}
					device.setSelected(true);
					device.setConnected(true);
					listener.onDeviceSerialIdRetrieveListener(device);
				}
			}
		}
	}


}
