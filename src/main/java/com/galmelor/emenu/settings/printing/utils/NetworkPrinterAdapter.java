/*
 * Lists discovered network devices in rows with editable name and address fields, and turns a
 * tapped row into a network Printer bean for the activity, which serves as the
 * OnObtainDeviceSerialNumberListener. getView recycles rows through a holder stored as the tag of
 * both the row and its add button. One shared AddPrinterListener can therefore read the row's
 * fields from whichever view was clicked. The protocol set by setProtocol chooses the path on
 * click. POSFISCAL registers with the fiscal service on the thread pool and builds the printer on
 * the main thread afterwards. Any other protocol, or ESCPOS when none is set, builds the printer
 * at once.
 */
package com.galmelor.emenu.settings.printing.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galmelor.emenu.R;
import com.galmelor.emenu.activities.SettingsActivity;
import com.galmelor.emenu.settings.printing.MainDevicesFragment;
import com.galmelor.poslib.POSlibApp;
import com.galmelor.poslib.db.beans.Printer;
import com.galmelor.poslib.enums.DeviceConnectionType;
import com.galmelor.poslib.printer.connections.POSfiscalServiceConnection;
import com.galmelor.poslib.utils.BistroDevice;
import com.galmelor.poslib.utils.PBLUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkPrinterAdapter extends ArrayAdapter<BistroDevice>{

	public OnObtainDeviceSerialNumberListener listener;
	public LayoutInflater inflater;
	public Printer.Protocol protocol;
	public AddPrinterListener printerListener;
	public SettingsActivity activity;

	/**
	 * The activity serves as context, as result listener, and as host for fragment navigation.
	 */
	public NetworkPrinterAdapter(SettingsActivity activity, int resource, ArrayList<BistroDevice> objects) {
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
		// Child views are looked up only when a row is first inflated; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) 
		{
			convertView = inflater.inflate(
					R.layout.listview_settings_network_device_item_tm, parent, false);
			holder = new NetworkDeviceHolder();
			holder.rootView = convertView;
			holder.addPrinter = convertView.findViewById(R.id.add_printer);
			holder.nameView = convertView.findViewById(R.id.edittext_printer_name);
			holder.ipView = convertView.findViewById(R.id.edittext_printer_ip);
			// Tagging the button as well as the row lets onClick cast v.getTag() whichever of the
			// two was clicked.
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
			// One listener instance serves every row, because it takes its data from the clicked
			// view's holder.
			holder.addPrinter.setOnClickListener(printerListener);
			holder.rootView.setOnClickListener(printerListener);
		}
		return convertView;
	}

	/**
	 * Replaces the whole content of the adapter with the given list, then refreshes the attached
	 * list.
	 */
	public void notifyDataSetChanged(List<BistroDevice> devices){
		clear();
		addAll(devices);
		super.notifyDataSetChanged();
	}

	/**
	 * Read at click time, so a change here affects the next click on any row.
	 */
	public void setProtocol(Printer.Protocol protocol) {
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
			NetworkDeviceHolder holder = (NetworkDeviceHolder) v.getTag();
			// A click on a row with an empty name does nothing.
			if(!holder.nameView.getText().toString().equals("")) {
				// Navigation happens before the printer exists; on the POSFISCAL path the bean
				// reaches the listener later from the posted callback.
				activity.injectSettingsFragment(new MainDevicesFragment(), true);
				if (protocol == Printer.Protocol.POSFISCAL) {
					// Both click targets are disabled while registration runs; restoreButtons
					// re-enables them only on failure.
					holder.addPrinter.setEnabled(false);
					holder.rootView.setEnabled(false);
					// Removes every "TCP:" occurrence, so "TCP:host" becomes "host".
					final String ip = holder.ipView.getText().toString().replace("TCP:", "");
					// Register with the POSfiscal service off the main thread, then report back on it
					activity.getApps().getThreadPoolExecutor()
							.execute(new Runnable() {
								@Override
								public void run() {
									PBLUtils.setThreadName(this);
									try {
										// Blocks this pool thread while it registers with the app
										// name and terminal short id; the returned string becomes
										// the printer's credentials.
										String creds = POSfiscalServiceConnection.registerDevice(ip, activity.getString(R.string.app_name), activity.getApps().getTerminalShortId());
										// finishRegistration reads views and calls the listener,
										// so it is posted to the main looper.
										new Handler(Looper.getMainLooper()).post(()-> finishRegistration(holder, ip, creds));
									} catch (Exception e) {
										// Any exception from registration is logged and the
										// buttons are restored; the listener gets no call in that
										// case.
										Log.e(NetworkTerminalAdapter.class.getSimpleName(), e.toString(), e);
										new Handler(Looper.getMainLooper()).post(()-> restoreButtons(holder));

									}
								}

								private void finishRegistration(NetworkDeviceHolder holder, String ip, String creds) {
									// The name is read again here, after registration, and
									// "POSfiscal" is used if the field is now empty.
									Printer printer = new Printer(holder.nameView.getText().toString().isEmpty() ? "POSfiscal" :
											holder.nameView.getText().toString(), null, DeviceConnectionType.net, Printer.Protocol.POSFISCAL,
											activity.getApps().getCurrentLocation().getOrganizationId(), activity.getApps().getTerminalShortId(), activity.user);
									// Sets the organization id again from the application's
									// current location, after the constructor has been given one.
									printer.setOrganizationId(((POSlibApp) getContext().getApplicationContext()).getCurrentLocation().getOrganizationId());
									printer.setDeviceAddress(ip);
									printer.setPosfiscalCredentials(creds);
									listener.onDeviceSerialIdRetrieveListener(printer);
								}

								public void restoreButtons(NetworkDeviceHolder holder) {
									holder.addPrinter.setEnabled(true);
									holder.rootView.setEnabled(true);
								}
							});
				} else {
					// A null protocol falls back to ESCPOS.
					Printer printer = new Printer(holder.nameView.getText().toString(), null,
							DeviceConnectionType.net, protocol != null ? protocol : Printer.Protocol.ESCPOS,
							activity.getApps().getCurrentLocation().getOrganizationId(),
							activity.getApps().getTerminalShortId(), activity.user);
					printer.setOrganizationId(((POSlibApp) getContext().getApplicationContext()).getCurrentLocation().getOrganizationId());
					String address = holder.ipView.getText().toString();
					if (address.contains("TCP:")) address = address.replace("TCP:", "");
					printer.setDeviceAddress(address);

					listener.onDeviceSerialIdRetrieveListener(printer);
				}
			}
		}
	}


}
